#!/bin/sh
# Build step (run by pom.xml in generate-sources, from the project root): puts each AAR's
# classes into target/classes, so they are on the compile and test class paths; has aapt
# build R for the app and for every library with resources (they read their own R); writes
# the resource APK and the test_config.properties through which Robolectric reads it.
# $1: the framework-res.apk that aapt compiles against.
set -e
t=$PWD/target
res=''; pkgs=''; sep=''
mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
for a in "$t"/aar/*.aar; do
    d=$t/aar-x/$(basename "$a" .aar)
    rm -rf "$d"; unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qqo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'; fi
    if [ -d "$d/res" ]; then
        # aapt knows ids only in the older form <item type="id" name="..."/>.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
        res="$res -S $d/res"
        pkgs="$pkgs$sep$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"; sep=:
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets --extra-packages "$pkgs" -I "$1" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.alvezo.kunyou.carbrand
PROPS
