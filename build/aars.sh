#!/bin/sh
# Unpack AARs (copied by maven-dependency-plugin into target/aars/{main,test}) and run aapt.
set -e
cd "$(dirname "$0")/.."
B=$PWD/target
rm -rf "$B/aar-x" "$B/generated-sources/r"
mkdir -p "$B/aar-x" "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r"
RES=""; PKGS="com.rs.ccxhcyy.com"
unpack() { # $1=aar $2=dir for classes
  d="$B/aar-x/$(basename "$1" .aar)"
  unzip -qo "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  true
}
for a in "$B"/aars/main/*.aar; do
  unpack "$a" "$B/classes"
  d="$B/aar-x/$(basename "$a" .aar)"
  if [ -d "$d/res" ]; then
    RES="$RES -S $d/res"
    # aapt v1 does not know the <id name=".."/> shorthand that aapt2-built AARs use
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  fi
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
# AARs still built against the old support library (e.g. SmartRefreshLayout) need jetifying
"${JAVA_HOME:+$JAVA_HOME/bin/}java" build/Jetify.java "$B/classes"
for a in "$B"/aars/test/*.aar; do [ -f "$a" ] && unpack "$a" "$B/test-classes"; done
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$PKGS" -J "$B/generated-sources/r" -F "$B/resources.ap_"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.rs.dhb
EOP
