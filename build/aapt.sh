#!/usr/bin/env bash
# Builds an app's resource APK and its R classes with Debian's aapt:
# the app's res/ first, every unpacked AAR's res/ as an overlay, and an R for each AAR's package.
# usage: build/aapt.sh APP_DIR AAR_DIR R_PACKAGE
set -euo pipefail
app=$1 aars=$2 pkg=$3
res=(-S "$app/res") extra=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && extra+=("$p")
done
assets=()
[ -d "$app/assets" ] && assets=(-A "$app/assets")
rm -rf "$app/target/generated-sources/r"
mkdir -p "$app/target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$app/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}" \
  -J "$app/target/generated-sources/r" --custom-package "$pkg" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" \
  -F "$app/target/resources.ap_"
