"""Checks README's list of first-commit files left out of the build against the build's lists.

Usage: python3 build/check_out_list.py [--strict]   (from the repository root)

Reads the first commit's files under src/main/java (git), the files the build compiles (what
build/pick_sources.py links from build/sources/*.txt) and the entries of README's section
"First-commit files not in the build". An entry is a name in backticks before the first ": " of
a bullet (a colon at a line's end counts too), relative to src/main/java: a file (`{a,b}` alternatives and `*` in the file name allowed),
a bare file name in the folder of the path before it in the same bullet, or a folder (`dir/` or
`dir/*`) that covers its own files (not those of its subfolders).

Prints each first-commit file that is neither in the build nor covered by README ("missing"), each
README entry naming a file that is in the build or no first-commit file ("stale"), and the
first-commit files no longer in the tree (an `A.2.kt` whose members moved into `A.kt`).
Exits 1 when a file is missing, or with --strict also when an entry is stale; else 0 (also when the
clone has no full history to read the first commit from).
"""
import fnmatch, os, re, subprocess, sys, tempfile

ROOT = 'src/main/java/'
SECTION = '## First-commit files not in the build'


def first_commit_files():
    first = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True,
                           check=True).stdout.split()[-1]
    names = subprocess.run(['git', 'ls-tree', '-r', '--name-only', first, ROOT], capture_output=True,
                           text=True, check=True).stdout.split('\n')
    return {n[len(ROOT):] for n in names if n.startswith(ROOT)}


def built_files():
    with tempfile.TemporaryDirectory() as out:
        subprocess.run([sys.executable, 'build/pick_sources.py', 'build/sources', out], check=True,
                       stdout=subprocess.DEVNULL)
        return {os.path.relpath(os.path.join(d, f), out) for d, _, fs in os.walk(out) for f in fs}


def expand(name):
    m = re.search(r'\{([^{}]*)\}', name)
    if not m:
        return [name]
    return [x for alt in m.group(1).split(',') for x in expand(name[:m.start()] + alt + name[m.end():])]


def readme_entries():
    """(bullet's first line, entry) for each entry of the section's bullets."""
    text = open('README.md').read()
    start = text.index(SECTION) + len(SECTION)
    end = text.find('\n## ', start)
    bullets = re.split(r'\n- ', text[start:end if end >= 0 else None])[1:]
    for bullet in bullets:
        head, folder = bullet, None
        # The entries come before the first colon outside backticks that a space or line end follows.
        parts = re.split(r'(`[^`]*`)', bullet)
        for i, part in enumerate(parts):
            colon = None if part.startswith('`') else re.search(r':\s', part)
            if colon:
                head = ''.join(parts[:i]) + part[:colon.start()]
                break
        for token in re.findall(r'`([^`]*)`', head):
            for name in expand(token.strip()):
                if '/' in name:
                    folder = name.rsplit('/', 1)[0]
                elif folder is not None and name.endswith(('.kt', '.java')):
                    name = folder + '/' + name
                else:
                    continue
                if name.endswith(('.kt', '.java', '/', '/*')):
                    yield bullet.split('\n', 1)[0][:70], name


def main():
    strict = '--strict' in sys.argv[1:]
    shallow = subprocess.run(['git', 'rev-parse', '--is-shallow-repository'], capture_output=True, text=True)
    if shallow.returncode != 0 or shallow.stdout.strip() != 'false':
        print('check_out_list: no full git history here (the first commit is needed); not checked')
        return 0
    first, built = first_commit_files(), built_files()
    gone = sorted(f for f in first if not os.path.exists(ROOT + f))
    out = {f for f in first if f not in built and os.path.exists(ROOT + f)}
    covered, stale = set(), []
    for where, name in readme_entries():
        if name.endswith(('/', '/*')):
            folder = name.rstrip('*').rstrip('/')
            files = {f for f in first if os.path.dirname(f) == folder}
            hits = files & out
            if not hits:
                stale.append((name, 'no first-commit file of this folder is out of the build', where))
        else:
            hits = {f for f in first if fnmatch.fnmatchcase(f, name) and '/' not in f[len(os.path.dirname(name)) + 1:]}
            if not hits:
                stale.append((name, 'no such first-commit file', where))
            elif not hits & out:
                stale.append((name, 'in the build', where))
            hits &= out
        covered |= hits
    missing = sorted(out - covered)
    for name in missing:
        print(f'missing from README (not in the build): {name}')
    for name, why, where in stale:
        print(f'stale README entry: {name} ({why}) in "- {where}"')
    if gone:
        print(f'first-commit files no longer in the tree (merged into another file): {", ".join(gone)}')
    print(f'{len(first)} first-commit files: {len(first & built)} in the build, {len(out)} out '
          f'({len(out) - len(missing)} named in README, {len(missing)} missing), {len(gone)} gone; '
          f'{len(stale)} stale README entries')
    return 1 if missing or (strict and stale) else 0


if __name__ == '__main__':
    sys.exit(main())
