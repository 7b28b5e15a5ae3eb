#!/bin/bash
# Unpacks the AAR dependencies (their classes go into target/classes), then compiles the app's resources with
# theirs into target/resources.ap_ and writes R for the AAR packages.
set -e
cd "$(dirname "$0")"
out=target; mkdir -p $out/classes $out/generated-sources/r $out/test-classes/com/android/tools
res=(-S src/main/res); pk=(); assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
for a in $out/aars/*.aar; do
  d=$out/aar/$(basename "$a" .aar); rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$a" 'classes.jar' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $out/classes -x 'META-INF/*'
  # Debian's aapt knows no <id name="x"/> shorthand (lifecycle 2.3, savedstate 1.1): spell it as an item
  [ -d "$d/res/values" ] && sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#' "$d"/res/values/*.xml
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pk+=("$p")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F $out/resources.ap_ -J $out/generated-sources/r --extra-packages "$(IFS=:; echo "${pk[*]}")"
cat > $out/test-classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.quaromex.android
EOP
