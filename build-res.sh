#!/usr/bin/env bash
# Runs in generate-sources, after maven-dependency-plugin copied every AAR to $T/aar-files:
# unzips each AAR, puts its classes on the class path (target/classes), compiles the app's and
# the AARs' resources with aapt into R.java files and the resources apk, and writes the
# test_config.properties through which Robolectric finds them.
set -euo pipefail
T="$1"; B="$(cd "$T/.." && pwd)"
AARS="$T/aars"; GEN="$T/generated-sources/r"; CFG="$T/generated-test-resources/robolectric/com/android/tools"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
[ -f "$FRAMEWORK" ] && command -v aapt >/dev/null || { echo "missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$AARS"; mkdir -p "$AARS" "$T/classes" "$GEN" "$CFG"
res_args=(-S "$B/src/main/res"); pkgs=()
for a in "$T"/aar-files/*.aar; do
  d="$AARS/$(basename "$a" .aar)"
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
rm -rf "$T/classes/META-INF"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$FRAMEWORK" -J "$GEN" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -F "$T/resources.ap_"
cat > "$CFG/test_config.properties" <<CFG
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=mcp.pipphotoeditor
CFG
