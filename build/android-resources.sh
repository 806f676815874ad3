#!/usr/bin/env bash
# Unpacks the AARs, runs aapt over the app's and the libraries' resources, writes the R classes and
# Robolectric's test_config.properties. Argument: the build directory.
set -euo pipefail
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
X=$T/aar-x
JETIFY="rxlifecycle-components refresh-layout-kernel"
mkdir -p "$T/classes" "$T/test-classes" "$X" "$T/generated-sources/r"
for scope in compile runtime provided test; do
  [ -d "$T/aar/$scope" ] || continue
  for aar in "$T/aar/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    d=$X/$scope-$name
    if [ ! -f "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
      for j in $JETIFY; do
        case $name in $j-*)
          java -cp "$T/jetifier/*" "$B/build/Jetify.java" "$d/classes.jar" "$d/classes-x.jar"
          mv "$d/classes-x.jar" "$d/classes.jar";;
        esac
      done
      touch "$d/.done"
    fi
    dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest"; done
    echo "$scope $name" >> "$X/list.tmp"
  done
done
sort -u "$X/list.tmp" > "$X/list"; rm -f "$X/list.tmp"

# aapt v1 reads what aapt2 wrote only after these rewrites.
RES=$T/aar-res; rm -rf "$RES"; mkdir -p "$RES"
ARGS=(); PKGS=()
while read -r scope name; do
  d=$X/$scope-$name
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -s "$d/R.txt" ] && PKGS+=("$pkg:$d/R.txt")
  [ -d "$d/res" ] || continue
  [ -n "$(ls -A "$d/res")" ] || continue
  r=$RES/$scope-$name; cp -r "$d/res" "$r"
  rm -rf "$r"/*-v3[0-9]*
  find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  find "$r" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  ARGS+=(-S "$r")
done < "$X/list"
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
GEN=$T/generated-sources/r; rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$B/src/main/res" "${ARGS[@]}" "${ASSETS[@]}" \
  -J "$GEN" -F "$T/resources.ap_"
APPR=$GEN/com/dralenix/android/xinmeng/R.java
sed -i 's/public static final class/public static class/' "$APPR"
# Every library package (and the project's own magicasakura copy) reads the app's merged R through its own R.
PKGS+=("com.bilibili.magicasakura:")
for p in "${PKGS[@]}"; do
  pkg=${p%%:*}; txt=${p#*:}
  [ "$pkg" = com.dralenix.android.xinmeng ] && continue
  dir=$GEN/${pkg//.//}; [ -f "$dir/R.java" ] && continue
  mkdir -p "$dir"
  if [ -n "$txt" ]; then types=$(awk '{print $2}' "$txt" | sort -u); else types=$(grep -o 'public static class [a-z]*' "$APPR" | awk '{print $4}'); fi
  { echo "package $pkg;"; echo "public final class R {"
    for t in $types; do echo "  public static class $t extends com.dralenix.android.xinmeng.R.$t {}"; done
    echo "}"; } > "$dir/R.java"
done
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.dralenix.android.xinmeng
P
