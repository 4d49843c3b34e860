#!/bin/bash
# Links the files of src/main/java that build/sources.txt names (one path a line, relative to
# src/main/java; '#' starts a comment) into target/selected-src, the tree that the compilers read.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target/selected-src
rm -rf $T; mkdir -p $T
sed -e 's/#.*//' -e 's/[[:space:]]*$//' build/sources.txt | while read -r f; do
  [ -n "$f" ] || continue
  [ -f "src/main/java/$f" ] || { echo "build/sources.txt: no such file: $f" >&2; exit 1; }
  mkdir -p "$T/$(dirname "$f")"; ln -sfn "$(pwd)/src/main/java/$f" "$T/$f"
done
