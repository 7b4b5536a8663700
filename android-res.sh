#!/usr/bin/env bash
# Links the Android resources for the Maven build: unpacks each AAR (classes into the classes folder,
# res/ for aapt), runs Debian's aapt to make the R classes and resources.ap_, and points Robolectric at them.
set -euo pipefail
T=$(cd "$1" && pwd)
B=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(-S "$B/src/main/res")
pkgs=com.galremex.auto
for aar in "$T"/aars/*.aar; do
  d=${aar%.aar}
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
    done
    touch "$d/.unpacked"
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
# stand-ins under stubs/ may bring resources (stubs/<lib>/res) and an R package (stubs/<lib>/AndroidManifest.xml)
for r in "$B"/stubs/*/res; do [ -d "$r" ] && res+=(-S "$r"); done
for m in "$B"/stubs/*/AndroidManifest.xml; do
  [ -f "$m" ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)"
done
rm -rf "$T/generated-sources/r"/*
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$pkgs" -F "$T/resources.ap_"
# the first commit holds its own Manifest.java
rm -f "$T"/generated-sources/r/com/galremex/*/Manifest.java
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$T/resources.ap_" "$B/src/main/AndroidManifest.xml" \
  > "$T/test-classes/com/android/tools/test_config.properties"
