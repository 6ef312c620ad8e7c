#!/bin/bash
# Unpacks the AARs that Maven resolved (target/aars.txt), puts their classes on the
# class path (target/classes) and makes R with Debian's aapt from the project's and
# the libraries' resources.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/generated-sources/r $T/aapt
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/aapt $T/assets
res_args=()
packages=()
unpack() { # aar, classes dir
    local aar=$1 dir=$T/aar/$(basename "$1" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*' || true
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' || true; done
    true
}
for aar in $(tr ':' ' ' < $T/aars.txt); do
    unpack "$aar" $T/classes
    dir=$T/aar/$(basename "$aar" .aar)
    if [ -d "$dir/res" ]; then
        # Debian's aapt v1 rejects three forms in these libraries' resources
        find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
            -e 's#<id name="([^"]*)"( ?/>|></id>)#<item type="id" name="\1"/>#g' {} +
        find "$dir/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 perl -0pi -e \
            's#(<declare-styleable\b.*?</declare-styleable>)#my $s=$1; $s=~s/<attr\b[^>]*name="android:[^>]*>/my $a=$&; $a=~s{\s+format="[^"]*"}{}; $a/ge; $s#gse'
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$dir/res")
    fi
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." $T/assets/
    if [ -s "$dir/R.txt" ]; then
        packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1))
    fi
done
for aar in $(tr ':' ' ' < $T/test-aars.txt 2>/dev/null); do unpack "$aar" $T/test-classes; done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res -S stubs/lib/res "${res_args[@]}" \
    -A $T/assets \
    -J $T/generated-sources/r --custom-package com --extra-packages "$extra" \
    -F $T/aapt/resources.ap_
