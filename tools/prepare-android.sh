#!/usr/bin/env bash
# Unpacks the Android libraries (AAR, apklib) that Maven copied to target/libs, runs aapt over the app's
# and the libraries' resources, and writes Robolectric's test_config.properties.
set -euo pipefail
base=$1; target=$2
libs=$target/libs; x=$target/aar
mkdir -p "$x" "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=(); packages=()
for f in "$libs"/*.aar; do
  name=$(basename "$f" .aar); d=$x/$name
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; touch "$d"; fi
  if [ -f "$d/classes.jar" ]; then
    case $name in androidx.test*) out=$target/test-aar-classes ;; *) out=$target/classes ;; esac
    unzip -qqo "$d/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [[ $name != androidx.test* ]]; then
    res_args+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for f in "$libs"/*.apklib; do
  d=$target/apklib
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$f" -d "$d"
    # Its ICS shim narrows a method that today's LinearLayout declares protected: widen it so it compiles.
    sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' "$d/src/com/viewpagerindicator/IcsLinearLayout.java"
  fi
  res_args+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.letv.autoapk
PROPS
