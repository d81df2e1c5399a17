#!/usr/bin/env bash
# Build step run by Maven (generate-sources): links the first-commit files listed in
# build/sources/*.txt into target/selected-src, unpacks the AARs' classes, makes R and the
# resource APK with Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
PKG="$1"
T=target
FW=/usr/share/android-framework-res/framework-res.apk

# 1. Selected sources: a line names a file or a folder (its .kt/.java files); "!path" leaves one out.
rm -rf "$T/selected-src"; mkdir -p "$T/selected-src"
python3 build/pick_sources.py build/sources "$T/selected-src"

# 2. AAR classes (test AARs go to the test class path).
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes"
for aar in "$T"/aars/*.aar; do
  n=$(basename "$aar" .aar); d="$T/aar-x/$n"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  fi
  dest="$T/classes"; case "$n" in androidx.test.*) dest="$T/test-classes";; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
  done
done
rm -f "$T/classes/module-info.class" "$T/test-classes/module-info.class"

# 3. Resources: R for the app and every library package, and the resource APK.
python3 build/fixres.py "$T/aar-x" "$T/aar-res" "$FW"
RES_ARGS=(-S src/main/res)
PKGS=()
for d in "$T"/aar-res/*/; do
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  PKGS+=("$(cat "$d/package")")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  "${RES_ARGS[@]}" "${ASSETS[@]}" -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$EXTRA:fm.aimi.android"

# 4. Robolectric reads the manifest and resource APK from here.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_assets=$(pwd)/src/main/assets
android_custom_package=$PKG
PROPS
