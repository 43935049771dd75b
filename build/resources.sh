#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aar-files onto the class path and links the app's
# resources with theirs into R (Debian's aapt), and builds the panel-graphic stand-in package.
# Called by the pom; $1 is the framework-res.apk.
set -euo pipefail
res_apk="$1"
t=target
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
sources=()
packages=(com.norletor.board.commonui com.norletor.commonnetwork)
for aar in $t/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
    if [ "$name" = monitor ]; then
        # androidx.test:monitor comes with Robolectric: test classes only
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $t/test-classes
        continue
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $t/classes
    if [ -d "$dir/res" ]; then
        sources+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${sources[@]}" \
    -I "$res_apk" --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
# The panel-graphic package's stand-in: another app's resources, installed by the start and tests
aapt package -f -M stubs/panelgraphic/AndroidManifest.xml -S stubs/panelgraphic/res -I "$res_apk" \
    -F $t/panelgraphic.apk
