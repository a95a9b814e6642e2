#!/usr/bin/env bash
# Unpacks each AAR that Maven copied, makes R and the resource package with Debian's aapt from the app's res/ and each unpacked AAR's res/,
# gathers the AARs' classes.jar into one class folder, and writes Robolectric's test_config.properties.
set -euo pipefail
out=$(realpath -m "$1")
cd "$(dirname "$0")/.."
rm -rf "$out/aars" "$out/aar-classes" "$out/generated-sources/r"
mkdir -p "$out/aar-classes" "$out/generated-sources/r" "$out/test-config/com/android/tools"
res=(-S src/main/res)
pkgs=()
for file in "$out"/aar-files/*.aar; do
  aar="$out/aars/$(basename "$file" .aar)"
  mkdir -p "$aar" && (cd "$aar" && unzip -qo "$file")
  [ -f "$aar/classes.jar" ] && (cd "$out/aar-classes" && unzip -qo "$aar/classes.jar")
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -d "$aar/res" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  -F "$out/resources.ap_" --extra-packages "$extra"
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.syrerel.temples
PROPS
