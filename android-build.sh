#!/usr/bin/env bash
# Android resource step, run by Maven (exec-maven-plugin, generate-sources) after
# maven-dependency-plugin has copied the AARs into target/aar/main (compile/runtime) and target/aar/test.
#   1. R.java (hand-written, kept) -> aapt2 --stable-ids file, so the app's ids stay fixed
#   2. aapt2 compile every AAR's res/ and src/main/res; aapt2 link them against framework-res.apk
#      into target/aapt2/resources.apk (+ assets), generating the libraries' R.java
#   3. AAR classes.jar contents -> target/classes (main) and target/test-classes (test-only AARs)
#   4. Robolectric's com/android/tools/test_config.properties
# usage: android-build.sh <basedir> <build dir>
set -euo pipefail
BASE=$1 T=$2
APP_PKG=com.elnevik.manphotosuit
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT2=${AAPT2:-aapt2}
OUT=$T/aapt2 GEN=$T/generated-sources/aapt2
rm -rf "$OUT" "$GEN"
mkdir -p "$OUT/flat" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

# 0. unzip each AAR next to itself: target/aar/main/appcompat-1.3.1.aar -> target/aar/main/appcompat-1.3.1/
for a in "$T"/aar/*/*.aar; do rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"; done

# 1. stable ids from the kept R.java: "pkg:type/name = 0x7f......"
#    (style names lose their dots in R.java, so '_' is turned back into '.' for styles)
awk -v pkg="$APP_PKG" '
  /static final class [a-z_]+/ { match($0, /class [a-z_]+/); type = substr($0, RSTART + 6, RLENGTH - 6) }
  /static final int [A-Za-z0-9_]+ *= *0x[0-9a-fA-F]+ *;/ {
    line = $0; sub(/.*static final int /, "", line); split(line, kv, /[ =;]+/)
    name = kv[1]; if (type == "style") gsub(/_/, ".", name)
    printf "%s:%s/%s = %s\n", pkg, type, name, kv[2]
  }' "$BASE/src/main/java/${APP_PKG//.//}/R.java" > "$OUT/stable-ids.txt"

# 2. resources
overlays=() pkgs=()
for aar in "$T"/aar/main/*/; do
  aar=${aar%/} name=$(basename "$aar")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    "$AAPT2" compile --dir "$aar/res" -o "$OUT/flat/$name.zip"
    overlays+=(-R "$OUT/flat/$name.zip")
  fi
  if [ -s "$aar/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
"$AAPT2" compile --dir "$BASE/src/main/res" -o "$OUT/flat/app.zip"
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
"$AAPT2" link -o "$OUT/resources.apk" -I "$FW" \
  --manifest "$BASE/src/main/AndroidManifest.xml" "${assets[@]}" \
  "${overlays[@]}" -R "$OUT/flat/app.zip" --auto-add-overlay \
  --stable-ids "$OUT/stable-ids.txt" --emit-ids "$OUT/emitted-ids.txt" \
  --java "$GEN" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  --output-text-symbols "$OUT/R.txt"
rm "$GEN/${APP_PKG//.//}/R.java"   # the hand-written R.java is the app's R class

# 3. AAR classes onto the class paths (Maven never puts an .aar there)
unpack() { for j in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
  [ -f "$j" ] && unzip -qo "$j" -d "$2" -x "META-INF/*" "module-info.class" 2>/dev/null || true; done; true; }
unpack "$T/aar/main" "$T/classes"
[ -d "$T/aar/test" ] && unpack "$T/aar/test" "$T/test-classes"

# 4. Robolectric (binary resources): manifest, resources and assets all come from the linked apk
echo "android_resource_apk=$OUT/resources.apk" > "$T/test-classes/com/android/tools/test_config.properties"
echo "android-build.sh: linked $OUT/resources.apk (${#pkgs[@]} library R packages)"
