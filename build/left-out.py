#!/usr/bin/env python3
# Lists the first commit's .java files under src/main/java that no module compiled: a file dir/Name.java counts
# as built when some module's target/classes holds dir/Name.class compiled from a source file named Name.java
# (the class file's SourceFile attribute), so a top-level file `Outer$Inner.java` is not taken for the nested
# class `Outer$Inner` of Outer.java. Run after `mvn test` (or `mvn compile`).
# usage: build/left-out.py
import os, subprocess

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
first = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], cwd=root, capture_output=True,
                       text=True).stdout.split()[-1]
files = subprocess.run(['git', 'ls-tree', '-r', '--name-only', first, 'src/main/java'], cwd=root,
                       capture_output=True, text=True).stdout.split('\n')
outputs = [os.path.join(root, m, 'target/classes') for m in ('common', 'phone', 'tv')]
for f in sorted(x for x in files if x.endswith('.java')):
    rel = f[len('src/main/java/'):-len('.java')]
    name = os.path.basename(rel) + '.java'
    built = False
    for out in outputs:
        c = os.path.join(out, rel + '.class')
        if os.path.exists(c) and name.encode('utf-8') in open(c, 'rb').read():
            built = True
            break
    if not built:
        print(rel + '.java')
