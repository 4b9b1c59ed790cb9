#!/usr/bin/env bash
# Runs at generate-sources: unpacks the AARs that Maven copied to target/aar, puts their classes on
# the class path (target/classes), and links the app's and the AARs' res with Debian's aapt into
# R classes and resources.apk (read by Robolectric).
# Argument: framework-res.apk.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
target=target
classes=$target/classes
gen=$target/generated-sources/r

mkdir -p "$classes" "$gen" "$target/test-classes/com/android/tools"
res_args=()
packages=()
for file in "$target"/aar/*.aar "$target"/aar/*.jar; do
  aar=${file%.*}
  if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then
    rm -rf "$aar"; mkdir -p "$aar"
    case $file in *.aar) unzip -qo "$file" -d "$aar" ;; *) cp "$file" "$aar/classes.jar" ;; esac
    # Debian's aapt knows no <id> tag, no format on android: attrs in a styleable and no id used
    # before its @+id: spell them its way.
    [ -d "$aar/res" ] && find "$aar/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g' {} +
  fi
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$classes" -x 'META-INF/*'
  # Kotlin finds top-level functions (lifecycleScope, ...) through the jar's .kotlin_module.
  [ -f "$aar/classes.jar" ] && { unzip -qo "$aar/classes.jar" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || true; }
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'; done
  if [ -f "$aar/AndroidManifest.xml" ] && [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
packages+=(com.ixrevan.sns)
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" -J "$gen" -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.apk
android_custom_package=com.grandmarkets
PROPS
