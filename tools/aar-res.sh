#!/bin/sh
# Resource pipeline of one module (see README "Build"): unpacks every AAR that
# maven-dependency-plugin copied to target/aar-files, puts its classes on the class path
# (target/classes), rewrites its resources for Debian's aapt 1, then links them with the
# module's own res into target/resources.ap_ and writes R.java for every package named.
# usage: aar-res.sh MODULE_DIR MANIFEST_PACKAGE "extra:r:packages" [APPLICATION_ID]
set -e
M=$(cd "$1" && pwd); PKG=$2; EXTRA=$3; APPID=${4:-$2}
T=${OUT:-$M/target}
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=""; PKGS="$EXTRA"
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' 'module-info.class' 2>/dev/null || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' 'module-info.class' 2>/dev/null || true; done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"[ ]*/>|<item type="id" name="\1"/>|g' \
      -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' \
      -e 's|<attr format="[^"]*" \(name="android:[^"]*"\)|<attr \1|g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
    RES="$RES -S $d/res"
    [ -n "$p" ] && PKGS="$PKGS:$p"
  fi
done
PKGS=$(echo "$PKGS" | tr ':' '\n' | grep -v "^$PKG\$" | grep . | sort -u | paste -sd: -)
# As a phone build's merged manifest: package = application id, which names the resource table
# (android.resource URIs, getResourcePackageName); R stays in the namespace PKG (--custom-package).
sed "s|package=\"$PKG\"|package=\"$APPID\"|" "$M/src/main/AndroidManifest.xml" > "$T/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$T/AndroidManifest.xml" -S "$M/src/main/res" $RES \
  $( [ -d "$M/src/main/assets" ] && echo -A "$M/src/main/assets" ) \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --custom-package "$PKG" --extra-packages "$PKGS"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$T/AndroidManifest.xml
android_custom_package=$PKG
PROPS
