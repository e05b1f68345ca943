#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied to target/aar: puts each AAR's
# classes on the class path (target/classes; target/test-classes for the test-only ones in
# target/aar/test) and links the app's resources with theirs through aapt, into R.java for every
# package with resources and into target/resources.ap_, which Robolectric loads.
set -e
cd "$(dirname "$0")"
t=target
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=
for aar in $t/aar/*.aar $t/aar/test/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  out=$t/classes
  [[ $aar == */test/* ]] && out=$t/test-classes
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "${pkgs#:}" -F $t/resources.ap_
echo "android_resource_apk=$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
