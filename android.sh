#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that the dependency plugin copied to
# target/aar (the app's into target/classes, test-only ones into target/test-classes), makes R with
# Debian's aapt and points Robolectric at the resource package.
set -euo pipefail
t=target
mkdir -p $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=() pkgs=()
for f in $t/aar/app/*.aar; do
  d=$t/aar/app/$(basename "$f" .aar)
  rm -rf "$d" && unzip -qo "$f" -d "$d" && unzip -qo "$d/classes.jar" -d $t/classes
  if [ -f "$d/res/values/values.xml" ]; then sed -i 's/<id name=/<item type="id" name=/' "$d/res/values/values.xml"; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
for f in $t/aar/test/*.aar; do
  if [ ! -f "$t/aar/app/$(basename "$f")" ]; then unzip -p "$f" classes.jar > $t/aar/classes.jar && unzip -qo $t/aar/classes.jar -d $t/test-classes; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > $t/test-classes/com/android/tools/test_config.properties
