#!/usr/bin/env bash
# Unpacks every AAR that Maven copied to <build>/aar-files: its classes.jar (and libs/*.jar) go
# onto the class path in <build>/classes, its res/ is linked with src/main/res through Debian's
# aapt, which writes R.java for the app and for each AAR's package (final ids) and the resource
# package that Robolectric loads.
# Usage: link-resources.sh <build directory>
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r

args=(-S "$root/src/main/res")
packages=()
mkdir -p "$target/classes"
for file in "$target"/aar-files/*.aar; do
    aar=$target/aars/$(basename "$file" .aar)
    if [ ! -d "$aar" ]; then
        mkdir -p "$aar"
        (cd "$aar" && jar xf "$file")
        for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
        done
    fi
    if [ -d "$aar/res" ]; then
        args+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
rm -rf "$target/classes/META-INF"

rm -rf "$gen"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -I "$framework" "${args[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -A "$root/src/main/assets" -J "$gen" -F "$target/resources.ap_"

# Where Robolectric finds the linked resources, the manifest and the assets.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.welrovik.instagrids
PROPERTIES
