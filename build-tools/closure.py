#!/usr/bin/env python3
"""Used by prune.py. Given left-out.txt in ROOT, adds every source file (src/main/java and stubs/) that
names a class whose file is left out (by import, or by simple name in the same package), until nothing
changes. Prints how many it added."""
import os, re, sys
ROOT = sys.argv[1]
SRC = os.path.join(ROOT, "src/main/java")
STUBS = os.path.join(ROOT, "stubs")
LIST = os.path.join(ROOT, "left-out.txt")
left = set(l.strip() for l in open(LIST) if l.strip())
files = {}
for base in (SRC, STUBS):
    for d, _, fs in os.walk(base):
        for f in fs:
            if f.endswith((".java", ".kt")):
                rel = os.path.relpath(os.path.join(d, f), base)
                files.setdefault(rel, os.path.join(d, f))
def cls(rel):
    return rel.rsplit(".", 1)[0].replace("/", ".")
texts = {}
for rel, path in files.items():
    if "/R$" in rel: continue
    try: text = open(path, encoding="utf-8", errors="replace").read()
    except OSError: continue
    # Comments and string literals name no class.
    texts[rel] = re.sub(r'/\*.*?\*/|//[^\n]*|"(?:\\.|[^"\\\n])*"', " ", text, flags=re.S)
pkg_of = {rel: os.path.dirname(rel) for rel in texts}
by_pkg = {}
for rel in texts: by_pkg.setdefault(pkg_of[rel], []).append(rel)
imp = re.compile(r"^\s*import\s+(?:static\s+)?([\w.]+)", re.M)
imports = {rel: set(imp.findall(t)) for rel, t in texts.items()}
def is_out(rel):
    return rel in left or any(rel.startswith(p[:-2]) for p in wild if p.endswith("/**"))
wild = [p for p in left if "*" in p]
added = set()
changed = True
out = set(r for r in texts if is_out(r))
while changed:
    changed = False
    # A class that a built file still provides (a Java copy beside a left-out Kotlin one, or a Kotlin file's
    # @file:JvmName facade) is not missing.
    provided = set(cls(r) for r in texts if r not in out)
    provided |= set(pkg_of[r].replace("/", ".") + "." + n for r in texts if r not in out
                    for n in re.findall(r'@file:JvmName\("(\w+)"\)', texts[r][:2000]))
    outcls = {cls(r): r for r in out if cls(r) not in provided}
    outsimple = {}
    for r in out:
        if cls(r) not in provided: outsimple.setdefault(pkg_of[r], set()).add(os.path.basename(r).rsplit(".",1)[0])
    for rel, t in texts.items():
        if rel in out: continue
        hit = any(i in outcls or i.rsplit(".",1)[0] in outcls for i in imports[rel])
        if not hit:
            names = outsimple.get(pkg_of[rel])
            if names and any(re.search(r"\b" + re.escape(n) + r"\b", t) for n in names): hit = True
        if hit:
            out.add(rel); added.add(rel); changed = True
with open(LIST, "w") as f: f.write("\n".join(sorted(left | added)) + "\n")
print(f"closure added {len(added)}")
