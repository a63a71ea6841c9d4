#!/usr/bin/env bash
# Builds target/filtered-src: src/main/java as symbolic links, less the first commit's files
# that are left out of the build (pom.xml's <left-out> list, paths below src/main/java).
# kotlin-maven-plugin has no exclude parameter, so both compilers read this tree instead.
set -euo pipefail
BASE=$(cd "$1" && pwd); T=$2; LIST=${3:-}
rm -rf "$T/filtered-src"; mkdir -p "$T"
cp -rs "$BASE/src/main/java" "$T/filtered-src"
for f in $LIST; do
  [ -e "$T/filtered-src/$f" ] || [ -L "$T/filtered-src/$f" ] || { echo "left-out path not found: $f" >&2; exit 1; }
  rm -rf "${T:?}/filtered-src/$f"
done
