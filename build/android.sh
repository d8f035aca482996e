#!/usr/bin/env bash
# Android build steps Maven has no plugin for: puts each AAR's classes on the class path,
# relocates Gson's sources, makes R (final ids) and the resource package with Debian's aapt, and writes Robolectric's
# test_config.properties. Run by exec-maven-plugin in generate-sources; $1 is target/.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/exploded"
res_args=() pkgs=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/exploded/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  out="$target/classes"
  case "$name" in androidx.test*) out="$target/test-classes" ;; esac
  if [ -f "$dir/classes.jar" ]; then unzip -qqo "$dir/classes.jar" -d "$out"; fi
  for jar in "$dir"/libs/*.jar; do if [ -f "$jar" ]; then unzip -qqo "$jar" -d "$out"; fi; done
  case "$name" in androidx.test*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
# The framework's widget and share packages read R of their own package.
pkgs+=(com.qualerel.widget com.qualerel.share)
extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" "${asset_args[@]}" \
  -J "$target/generated-sources/r" "${extra[@]}" -F "$target/resources.ap_"
# Gson relocated to com.google.mytcjson, the name the code imports it under (as a shade would).
gson="$target/generated-sources/gson"
if [ ! -d "$gson/com/google/mytcjson" ]; then
  rm -rf "$gson" "$target/shade/gson" && mkdir -p "$gson/com/google" "$target/shade/gson"
  unzip -qqo "$target"/shade/gson-*-sources.jar -d "$target/shade/gson"
  mv "$target/shade/gson/com/google/gson" "$gson/com/google/mytcjson"
  find "$gson" -name '*.java' -exec sed -i 's/com\.google\.gson/com.google.mytcjson/g' {} +
fi
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lanvedor
PROPS
