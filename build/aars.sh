#!/bin/bash
# Unpacks the AAR libraries that Maven copied to target/aars: their classes go into
# target/classes (so the compilers and tests see them), their resources are linked with the
# app's own by aapt into R classes and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
# the libraries are unpacked once a clean build; later builds only link the resources again
fresh=; [ -f $T/aar/.unpacked ] && [ -f $T/classes/.unpacked ] || fresh=1
[ -z "$fresh" ] || rm -rf $T/aar
stamp=$(find src/main/res $(ls -d src/main/assets 2>/dev/null) src/main/AndroidManifest.xml -type f | sort | xargs md5sum | md5sum)
if [ -z "$fresh" ] && [ "$stamp" = "$(cat $T/aar/.linked 2>/dev/null)" ] && [ -f $T/resources.ap_ ]; then exit 0; fi
rm -rf $T/generated-sources/r; mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=() pkgs=()
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  if [ -n "$fresh" ]; then
    mkdir -p "$d"; (cd "$d" && unzip -qo "../../../$f" classes.jar 'res/*' AndroidManifest.xml 2>/dev/null || true)
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
if [ -n "$fresh" ]; then python3 build/fixres.py $T/aar/*/res; touch $T/aar/.unpacked $T/classes/.unpacked; fi
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --no-crunch --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${assets[@]}" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
P
echo "$stamp" > $T/aar/.linked
