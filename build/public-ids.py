#!/usr/bin/env python3
# Rewrites tv/res/values/public.xml (and the pinned ids in tv/res/values/ids.xml): every resource name
# that tv/res defines and that the first commit's R lists (src/main/java/tv/galsania/edu/art/R.java,
# R$*.java and loadingstate/R$*.java, which stay out of the build) is pinned to the value listed there,
# so the raw ids in the TV code keep meaning the same resource. Run it after adding TV resources.
# usage: build/public-ids.py
import glob, os, re

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(root, 'src/main/java')
res = os.path.join(root, 'tv/res')

first = {}
for f in glob.glob(src + '/tv/galsania/edu/art/R$*.java') + glob.glob(src + '/loadingstate/R$*.java'):
    t = re.search(r'R\$(\w+)\.java', f).group(1)
    for m in re.finditer(r'public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', open(f).read()):
        first[(t, m.group(1))] = int(m.group(2), 0)
kind = None
for line in open(src + '/tv/galsania/edu/art/R.java').read().splitlines():
    c = re.search(r'static final class (\w+)', line)
    if c:
        kind = c.group(1)
        continue
    m = re.search(r'public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
    if m and kind:
        first[(kind, m.group(1))] = int(m.group(2), 0)

defined = set()
for d in os.listdir(res):
    t = d.split('-')[0]
    for f in os.listdir(os.path.join(res, d)):
        path = os.path.join(res, d, f)
        if t == 'values':
            if f in ('public.xml', 'ids.xml'):
                continue
            for m in re.finditer(r'<(string|color|dimen|bool|integer|style|string-array|array|item|drawable|attr)\b([^>]*)name="([^"]+)"', open(path).read()):
                tag, attrs, name = m.groups()
                if tag == 'item':
                    tm = re.search(r'type="(\w+)"', attrs)
                    if not tm:
                        continue
                    tag = tm.group(1)
                if tag == 'string-array':
                    tag = 'array'
                if tag == 'style':
                    name = name.replace('.', '_')
                defined.add((tag, name))
        else:
            defined.add((t, os.path.splitext(f.replace('.9.png', '.png'))[0]))
        if t == 'layout':
            for m in re.finditer(r'@\+id/(\w+)', open(path).read()):
                defined.add(('id', m.group(1)))

pins = ['    <public type="%s" name="%s" id="0x%08x" />' % (t, n, first[(t, n)]) for (t, n) in sorted(defined) if (t, n) in first]
with open(res + '/values/public.xml', 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by build/public-ids.py: each name that res/ defines and the first commit\'s R lists,\n'
              '     pinned to the value it lists there, so the raw ids in the code keep meaning the same resource. -->\n'
              '<resources>\n' + '\n'.join(pins) + '\n</resources>\n')
ids = ['move_to'] + sorted(n for (t, n) in defined if t == 'id' and (t, n) in first)
with open(res + '/values/ids.xml', 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Ids the layouts give with @+id and public.xml pins (aapt wants pinned ids declared here). -->\n'
              '<resources>\n' + ''.join('    <item type="id" name="%s" />\n' % n for n in ids) + '</resources>\n')
print(len(pins), 'pins')
