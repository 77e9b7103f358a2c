#!/usr/bin/env bash
# Run from target/ by the build (pom.xml, generate-sources): unpacks the AARs copied to aar/,
# puts their classes in classes/ (Robolectric's own AARs in test-aar/classes/), makes R for the app,
# its modules and every AAR with resources, and the resource apk (with the app's assets) that
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
base=$1
framework=$2
mkdir -p classes gen test-classes/com/android/tools
res=()
for a in aar/*.aar; do
    rm -rf "${a%.aar}" && unzip -qo "$a" -d "${a%.aar}"
done
packages=com.obbeza.base_common:com.obbeza.m_gradeandlogin:com.obbeza.m_share:com.obbeza.m_updateversion
for d in aar/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d classes -x 'META-INF/*'
    done
    if [ -d "$d"res ]; then
        res+=(-S "$d"res)
        packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -n 1)
    fi
done
for a in test-aar/*.aar; do
    unzip -p "$a" classes.jar > test-aar/classes.jar && unzip -qo test-aar/classes.jar -d test-aar/classes -x 'META-INF/*'
done
aapt package -f -m -J gen -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -A "$base/src/main/assets" "${res[@]}" \
    --auto-add-overlay --extra-packages "$packages" -I "$framework" -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.obbeza.m_main
PROPS
