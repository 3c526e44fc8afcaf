#!/usr/bin/env bash
# Build step run by Maven (generate-sources): what the Android Gradle plugin would do.
#  1. target/src: src/main/java less the files listed in build-excludes.txt.
#  2. the classes of every AAR in target/aars unpacked into target/classes (test-only ones into
#     target/test-classes): Maven puts no AAR on a class path.
#  3. the AARs' res/ made readable for Debian's aapt (API 29), then one aapt run over the app's
#     and the libraries' resources: target/resources.ap_ and an R class for every package.
#  4. com/android/tools/test_config.properties, which tells Robolectric where they are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
test_only="monitor"

rm -rf "$t/src"
mkdir -p "$t/src" "$t/classes" "$t/test-classes/com/android/tools" "$t/aar" "$t/generated-sources/r"
cp -r "$base/src/main/java/." "$t/src/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$base/build-excludes.txt" | while read -r f; do
  [ -n "$f" ] && rm -f "$t/src/$f"
done

packages=()
lib_res=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    out=$t/classes
    [[ $name == $test_only-* ]] && out=$t/test-classes
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ -d "$dir/res" ]; then
      # aapt of API 29 reads neither the newest qualifiers nor these forms
      find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\).*' -exec rm -rf {} +
      find "$dir/res" -name '*.xml' -exec perl -pi -e \
        's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
         s#<attr format="[^"]*" (name="android:)#<attr $1#g; s#(<attr name="android:[^"]*") format="[^"]*"#$1#g;
         s#"\@id/#"\@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [[ $name == $test_only-* ]] && continue
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && lib_res+=(-S "$dir/res")
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${lib_res[@]}" "${assets[@]}" \
  -I "$framework" -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=fr.obrilio.esante.wallet.ciba
EOF
