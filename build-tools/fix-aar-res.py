#!/usr/bin/env python3
"""Rewrites the values files of unpacked AARs into the form Debian's aapt (v1) reads: an <id name=".."/>
tag becomes <item type="id" name=".."/>, an <attr> repeated inside one declare-styleable is kept once,
a framework attr (android:x) loses the format it may not redefine, android:lStar (API 31, newer than
Debian's framework-res) becomes a library attr android_lStar (same R field name), and a layout's @id/x becomes @+id/x
(aapt v1 wants an id declared before it is referenced)."""
import glob, re, sys

for path in glob.glob(sys.argv[1] + "/*/res/values*/*.xml"):
    with open(path, encoding="utf-8") as f:
        text = f.read()
    fixed = re.sub(r"<id name=", '<item type="id" name=', text)

    def dedupe(match):
        seen = set()
        def keep(attr):
            name = re.search(r'name="([^"]+)"', attr.group(0)).group(1)
            if name in seen:
                return ""
            seen.add(name)
            return attr.group(0)
        return re.sub(r"<attr\b[^>]*?(/>|>.*?</attr>)", keep, match.group(0), flags=re.S)

    fixed = re.sub(r'(<attr) format="[^"]*" (name="android:)', r"\1 \2", fixed)
    fixed = fixed.replace('<attr name="android:lStar"/>', '<attr format="float" name="android_lStar"/>')
    fixed = re.sub(r"<declare-styleable\b.*?</declare-styleable>", dedupe, fixed, flags=re.S)
    if fixed != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(fixed)

for path in glob.glob(sys.argv[1] + "/*/res/layout*/*.xml"):
    with open(path, encoding="utf-8") as f:
        text = f.read()
    fixed = text.replace('="@id/', '="@+id/')
    if fixed != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(fixed)
