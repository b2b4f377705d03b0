#!/bin/bash
# Unpacks each AAR that the android-libs module copied into target/aar-files: its whole content goes to
# target/aars/<name>/ (res/ for aapt), its classes.jar and libs/*.jar are merged into target/classes.
set -euo pipefail
target=$1
rm -rf "$target/aars"
mkdir -p "$target/aars" "$target/classes"
for f in "$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  dir="$target/aars/$name"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$f")
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$target/classes" && jar xf "$j")
  done
done
python3 "$(dirname "$0")/fix-aar-res.py" "$target/aars"
# Keep the Kotlin module files: without them kotlinc finds no top-level (extension) functions.
if [ -d "$target/classes/META-INF" ]; then find "$target/classes/META-INF" -type f ! -name "*.kotlin_module" -delete; fi
rm -f "$target/classes/module-info.class"
