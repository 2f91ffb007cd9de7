#!/usr/bin/env bash
# Builds the Android side of the app; Maven runs it in generate-sources, from the project's root.
# Each AAR that copy-dependencies left in target/aars is unpacked: its classes.jar goes into
# target/classes (Maven puts no AAR on a class path), its res is compiled with aapt2. Then one
# link against Debian's framework-res.apk makes target/app.ap_ and the R classes, and
# test_config.properties tells Robolectric where that table and the manifest are.
set -euo pipefail
T=$PWD/target
rm -rf "$T/aar" "$T/flat" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/flat" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
overlays=()
packages=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    mkdir "$T/aar/$name"
    (cd "$T/aar/$name" && jar xf "$aar")
    [ -f "$T/aar/$name/classes.jar" ] && (cd "$T/classes" && jar xf "$T/aar/$name/classes.jar")
    if [ -d "$T/aar/$name/res" ]; then
        aapt2 compile --dir "$T/aar/$name/res" -o "$T/flat/$name.zip"
        overlays+=(-R "$T/flat/$name.zip")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar/$name/AndroidManifest.xml" | head -n 1)
    # androidx.cardview's R is src/main/java/androidx/cardview/R.java; no second one is made.
    [ "$package" = androidx.cardview ] || packages+=("$package")
done
aapt2 compile --dir src/main/res -o "$T/flat/app.zip"

# cardview's resources keep the ids that its R.java holds.
awk '/class (attr|color|dimen|style) /{type = $5} /class styleable /{type = ""}
     type && / int [A-Za-z_]+ = [0-9]+;/ {
         name = $5; if (type == "style") gsub(/_/, ".", name)
         printf "com.galderia.minecraft:%s/%s = 0x%08x\n", type, name, $7 + 0 }' \
    src/main/java/androidx/cardview/R.java > "$T/stable-ids.txt"

aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay "${overlays[@]}" -R "$T/flat/app.zip" \
    --stable-ids "$T/stable-ids.txt" --java "$T/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -o "$T/app.ap_"

printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$T/app.ap_" "$PWD/src/main/AndroidManifest.xml" \
    > "$T/test-classes/com/android/tools/test_config.properties"
