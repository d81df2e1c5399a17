"""Links the source files listed in build/sources/*.txt into the folder Maven compiles."""
import glob, os, sys

lists, out = sys.argv[1], sys.argv[2]
ROOT = 'src/main/java/'
chosen, dropped = set(), set()
for name in sorted(glob.glob(os.path.join(lists, '*.txt'))):
    for line in open(name):
        line = line.split('#', 1)[0].strip()
        if not line:
            continue
        target = dropped if line.startswith('!') else chosen
        path = ROOT + line.lstrip('!')
        if os.path.isdir(path):
            target.update(os.path.join(path, f) for f in os.listdir(path) if f.endswith(('.kt', '.java')))
        elif os.path.isfile(path):
            target.add(path)
        else:
            sys.exit(f'{name}: no such file or folder: {line}')
for path in sorted(chosen - dropped):
    link = os.path.join(out, path[len(ROOT):])
    os.makedirs(os.path.dirname(link), exist_ok=True)
    os.symlink(os.path.abspath(path), link)
print(f'{len(chosen - dropped)} files of src/main/java in the build')
