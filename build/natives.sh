#!/usr/bin/env bash
# Builds the native-library stand-ins (libcache.so, libupload.so, libstlport_shared.so) with gcc.
# usage: build/natives.sh SRC_DIR OUT_DIR JAVA_HOME
set -euo pipefail
src=$1 out=$2 jdk=$3
inc=$jdk/include
[ -f "$inc/jni.h" ] || inc=$(dirname "$(find /usr/lib/jvm -name jni.h | head -n 1)")
mkdir -p "$out"
for lib in cache upload stlport_shared; do
  gcc -shared -fPIC -O2 -Wall -I "$inc" -I "$inc/linux" -o "$out/lib$lib.so" "$src/$lib.c"
done
