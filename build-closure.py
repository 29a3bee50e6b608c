#!/usr/bin/env python3
# usage: python3 build-closure.py (in a checkout): re-runs mvn compile, moving every file with a compile error into build-exclude.txt with its first error, until the build passes
# drops files with compile errors from the build until kotlinc and javac pass; keeps fixed globs at the top
import re, subprocess, sys, os
os.chdir(subprocess.run(['git','rev-parse','--show-toplevel'],capture_output=True,text=True).stdout.strip())
ROOT=os.getcwd()
HEAD_MARK = '# ---- not compiling yet (file: first error) ----'
def read():
    fixed, auto = [], {}
    part = fixed
    for line in open('build-exclude.txt').read().splitlines():
        if line.strip() == HEAD_MARK: part = None; continue
        if part is not None: fixed.append(line)
        elif line.strip():
            p, _, r = line.partition('#'); auto[p.strip()] = r.strip()
    return fixed, auto
def write(fixed, auto):
    with open('build-exclude.txt', 'w') as f:
        f.write('\n'.join(fixed).rstrip('\n') + '\n\n' + HEAD_MARK + '\n')
        w = max([len(p) for p in auto] + [10])
        for p in sorted(auto): f.write(f'{p.ljust(w)}  # {auto[p]}\n')
kt = re.compile(r'file://'+re.escape(ROOT)+r'/target/src-subset/(\S+?\.(?:kt|java)):\d+:\d+ (.*)')
crash = re.compile(r'While analysing '+re.escape(ROOT)+r'/target/src-subset/(\S+?\.kt):\d+:\d+: (.*)')
jv = re.compile(r'\[ERROR\] '+re.escape(ROOT)+r'/target/src-subset/(\S+?\.(?:java|kt)):\[\d+,\d+\] (.*)')
ansi = re.compile(r'\x1b\[[0-9;]*m')
k1 = '--k1' in sys.argv  # K1 lists errors of many files at once but reports false 'Cannot access' errors; K2 is the real build
for it in range(60):
    r = subprocess.run(['mvn', '-o', '-q', 'compile'] + (['-Dkotlin.compiler.languageVersion=1.9', '-Dkotlin.compiler.apiVersion=1.9'] if k1 else []), capture_output=True, text=True)
    out = ansi.sub('', r.stdout + r.stderr)
    open(ROOT + '/target/closure-last.log', 'w').write(out)
    if r.returncode == 0:
        if k1: k1 = False; print('K1 ok, switching to K2', flush=True); continue
        print('compile OK'); break
    fixed, auto = read()
    new = {}
    for rx in (kt, crash, jv):
        for m in rx.finditer(out):
            p = m.group(1)
            if k1 and ('Cannot access' in m.group(2) or 'upertype' in m.group(2)): continue
            if p.startswith(('com/talrania/R.java',)) or not os.path.exists('src/main/java/' + p): continue
            new.setdefault(p, m.group(2)[:110].replace('#', ''))
    if not new:
        if k1: k1 = False; print('switching to K2', flush=True); continue
        print('no file errors found; see target/closure-last.log'); sys.exit(1)
    for p, m in new.items(): auto.setdefault(p, m)
    write(fixed, auto)
    print(f'iter {it}: +{len(new)} excluded, total {len(auto)}', flush=True)
