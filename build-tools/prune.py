#!/usr/bin/env python3
"""Keeps left-out.txt to the files that don't compile: builds the app module, puts every file the
compilers name in an error on the list, and builds again until the build passes.

Usage (from the project root): python3 build-tools/prune.py [extra mvn args]
A file comes back into the build by taking its line out of left-out.txt; this script then puts it back
only if it (or something it needs) still fails."""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
LIST = os.path.join(ROOT, "left-out.txt")
STAGED = "app/target/staged-src/"
FILE_ERR = re.compile(r"(?:\[ERROR\]|e:)\s+(?:file://)?(\S*?" + re.escape(STAGED) + r"(\S+?\.(?:kt|java)))[:\s]")
SUPERTYPE = re.compile(r"^\s+(?:class|interface|object|enum class) ([\w.$]+), unresolved supertypes")


def class_file(fqn):
    parts = fqn.replace("$", ".").split(".")
    for n in range(len(parts), 0, -1):
        for ext in (".java", ".kt"):
            rel = "/".join(parts[:n]) + ext
            if os.path.exists(os.path.join(SRC, rel)):
                return rel
    return None


def read_list():
    with open(LIST) as f:
        return [l.strip() for l in f if l.strip()]


def main():
    extra = sys.argv[1:]
    for round_no in range(1, 100):
        left = set(read_list())
        cmd = ["mvn", "-B", "-o", "-q", "compile", "-pl", "app"] + extra
        proc = subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True, errors="replace")
        out = proc.stdout + proc.stderr
        if proc.returncode == 0:
            print(f"round {round_no}: build passes, {len(left)} paths left out")
            return 0
        failing = set()
        for line in out.splitlines():
            m = FILE_ERR.search(line)
            if m:
                failing.add(m.group(2))
                continue
            m = SUPERTYPE.match(line)
            if m:
                rel = class_file(m.group(1))
                if rel:
                    failing.add(rel)
        failing -= left
        if not failing:
            sys.stdout.write(out[-5000:])
            print(f"round {round_no}: build fails with no file to leave out")
            return 1
        print(f"round {round_no}: leaving out {len(failing)} more files")
        with open(LIST, "w") as f:
            f.write("\n".join(sorted(left | failing)) + "\n")
        # Files that name a left-out class fail next round anyway: leave them out now.
        subprocess.run([sys.executable, os.path.join(ROOT, "build-tools/closure.py"), ROOT], check=True)
    return 1


if __name__ == "__main__":
    sys.exit(main())
