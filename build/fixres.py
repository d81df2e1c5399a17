"""Copies each unpacked AAR's resources into a form Debian's aapt (v1) reads: aapt2's
<id name=".."/> becomes <item type="id" .../>, aapt2-only elements are dropped, and android:
attributes that the API-29 framework-res lacks (e.g. android:lStar) are left out."""
import os, re, shutil, subprocess, sys

src, out, fw = sys.argv[1:4]
known_file = os.path.join(out, '.framework-attrs')
os.makedirs(out, exist_ok=True)
if not os.path.exists(known_file):
    dump = subprocess.run(['aapt', 'dump', 'resources', fw], capture_output=True, text=True).stdout
    open(known_file, 'w').write('\n'.join(sorted(set(re.findall(r'android:attr/(\w+)', dump)))))
known = set(open(known_file).read().split())


def unknown(name):
    return name not in known


def fix_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<(macro|overlayable|staging-public-group|staging-public-group-final)\b.*?</\1>', '', text, flags=re.S)
    text = re.sub(r'<attr\s+name="android:(\w+)"\s*/>', lambda m: '' if unknown(m.group(1)) else m.group(0), text)
    text = re.sub(r'<item\s+name="android:(\w+)"[^>]*>.*?</item>', lambda m: '' if unknown(m.group(1)) else m.group(0), text, flags=re.S)
    return text


def fix_xml(text):
    return re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if unknown(m.group(1)) else m.group(0), text)


for name in sorted(os.listdir(src)):
    d = os.path.join(src, name)
    man = os.path.join(d, 'AndroidManifest.xml')
    if not os.path.isfile(man) or name.startswith('androidx.test.'):
        continue
    pkg = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read()).group(1)
    dest = os.path.join(out, name)
    if os.path.exists(os.path.join(dest, 'package')):
        continue
    os.makedirs(dest, exist_ok=True)
    res = os.path.join(d, 'res')
    if os.path.isdir(res) and any(os.scandir(res)):
        for root, _, files in os.walk(res):
            rel = os.path.relpath(root, res)
            for f in files:
                s = os.path.join(root, f)
                t = os.path.join(dest, 'res', rel, f)
                os.makedirs(os.path.dirname(t), exist_ok=True)
                if f.endswith('.xml'):
                    text = open(s, encoding='utf-8').read()
                    text = fix_values(text) if rel.split(os.sep)[0].startswith('values') else fix_xml(text)
                    open(t, 'w', encoding='utf-8').write(text)
                else:
                    shutil.copy(s, t)
    open(os.path.join(dest, 'package'), 'w').write(pkg)
