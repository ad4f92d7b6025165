#!/usr/bin/env bash
# Joins the AARs (copied to target/aar-files by maven-dependency-plugin) to the build: their classes go
# into target/classes, their res/ into aapt, which makes R for the app and for each library package
# and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
out=${2:-target}
mkdir -p $out/classes $out/aar $out/generated-sources/r
res=(-S src/main/res)
packages=()
for file in $out/aar-files/*.aar; do
    aar=$out/aar/$(basename "$file" .aar)/
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/*' -d $out/classes
    done
    [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ] && res+=(-S "$aar"res)
    if [ -f "$aar"AndroidManifest.xml ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
    --extra-packages "$extra" -J $out/generated-sources/r -F $out/resources.ap_
