#!/usr/bin/env python3
"""Lists the R names the code uses (R.<type>.<name>, R$<type>.<name>, with the R package each
resolves to) and, given the generated R directory, which of them the generated R lacks.
Usage: r-uses.py <src/main/java> [<generated-sources/r>]"""
import os, re, sys, json, collections

src = sys.argv[1]
gen = sys.argv[2] if len(sys.argv) > 2 else None
TYPES = "anim|animator|array|attr|bool|color|dimen|drawable|font|fraction|id|integer|interpolator|layout|menu|mipmap|plurals|raw|string|style|styleable|transition|xml|navigation"
use_re = re.compile(r'(?<![\w$])((?:[a-z_][\w]*\.)*)(R|\w+R)\.(' + TYPES + r')\.(\w+)')
dollar_re = re.compile(r'(?<![\w.])((?:[a-z_]\w*\.)*)R\$(' + TYPES + r')\.(\w+)')
imp_re = re.compile(r'^\s*import\s+([\w.]+)\.R(?:\s+as\s+(\w+))?\s*;?\s*$', re.M)
dimp_re = re.compile(r'^\s*import\s+([\w.]+)\.R\$(\w+)\s*;', re.M)
pkg_re = re.compile(r'^\s*package\s+([\w.]+)', re.M)

uses = collections.defaultdict(set)   # (pkg,type,name) -> files
for root, _, files in os.walk(src):
    for f in files:
        if not f.endswith(('.java', '.kt')) or f.startswith('R$'):
            continue
        p = os.path.join(root, f)
        text = open(p, encoding='utf-8', errors='replace').read()
        m = pkg_re.search(text)
        pkg = m.group(1) if m else ''
        imports = {}
        for im in imp_re.finditer(text):
            imports[im.group(2) or 'R'] = im.group(1)
        dimports = {im.group(2): im.group(1) for im in dimp_re.finditer(text)}
        rel = os.path.relpath(p, src)
        for m in use_re.finditer(text):
            qual, rname, typ, name = m.groups()
            if qual:
                q = qual[:-1]
                if rname != 'R':
                    continue
                if q == 'android' or q.endswith('.android') and q.count('.') == 0:
                    continue
                rp = q
            elif rname in imports:
                rp = imports[rname]
            elif rname == 'R':
                rp = pkg
            else:
                continue
            if rp == 'android':
                continue
            uses[(rp, typ, name)].add(rel)
        for m in dollar_re.finditer(text):
            qual, typ, name = m.groups()
            rp = qual[:-1] if qual else dimports.get(typ, pkg)
            uses[(rp, typ, name)].add(rel)

if not gen:
    out = collections.defaultdict(lambda: collections.defaultdict(list))
    for (rp, typ, name), fs in sorted(uses.items()):
        out[typ][name].append(sorted(fs)[0])
    json.dump({'uses': [[rp, t, n, sorted(fs)] for (rp, t, n), fs in sorted(uses.items())]}, sys.stdout, indent=0)
    sys.exit(0)

# Compare with the generated R.java files.
have = {}
cls_re = re.compile(r'public static final class (\w+) \{(.*?)\n    \}', re.S)
field_re = re.compile(r'public static (?:final )?int(?:\[\])? (\w+)\s*=')
for root, _, files in os.walk(gen):
    for f in files:
        if f == 'R.java':
            text = open(os.path.join(root, f)).read()
            rp = pkg_re.search(text).group(1)
            have[rp] = {(c, n) for c, body in cls_re.findall(text) for n in field_re.findall(body)}
missing = 0
nopkg = collections.defaultdict(int)
for (rp, typ, name), fs in sorted(uses.items()):
    if rp not in have:
        nopkg[rp] += 1
        continue
    if (typ, name) not in have[rp]:
        missing += 1
        print('missing %s.R.%s.%s  (%s)' % (rp, typ, name, sorted(fs)[0]))
for rp, n in sorted(nopkg.items()):
    print('no R generated for package %s (%d uses)' % (rp, n))
print('%d uses, %d missing, %d packages without R' % (len(uses), missing, len(nopkg)))
sys.exit(1 if missing or nopkg else 0)
