#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources):
#   tools/android-prepare.sh <basedir> <build dir> <app package>
# - unpacks each AAR copied to <build>/aars/{main,all} by maven-dependency-plugin:
#     classes.jar + libs/*.jar  -> <build>/classes      (main AARs: on compile + test class paths)
#                               -> <build>/test-classes (test-only AARs, e.g. androidx.test:monitor)
# - runs aapt 1 over src/main/res + every main AAR's res/ against the framework-res.apk of Debian's
#   android-framework-res: R.java for the app and (via --extra-packages) for every AAR package,
#   and <build>/resources.ap_ (binary resources for Robolectric)
# - writes <build>/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
base=$1; build=$2; pkg=$3
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-prepare: needs Debian's aapt and android-framework-res: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
# unzip if present, else the JDK's jar tool
xunzip() { if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else mkdir -p "$2" && (cd "$2" && jar xf "$1"); fi; }

ex=$build/aars/exploded
rm -rf "$ex" "$build/generated-sources/r"
mkdir -p "$ex" "$build/classes" "$build/test-classes/com/android/tools" "$build/generated-sources/r"

lib_res=(); lib_pkgs=(); lib_manifests=()
for aar in "$build"/aars/all/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d=$ex/$name
  mkdir -p "$d"
  xunzip "$aar" "$d"
  if [ -f "$build/aars/main/$name.aar" ]; then dest=$build/classes; main=1; else dest=$build/test-classes; main=0; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then xunzip "$j" "$dest"; fi
  done
  if [ $main = 1 ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    lib_manifests+=("$d/AndroidManifest.xml")
    [ -n "$p" ] && [ "$p" != "$pkg" ] && lib_pkgs+=("$p")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # AAPT2-only syntax -> aapt 1: <id name="x"/>  ->  <item type="id" name="x"/>
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id (name="[^"]*")[[:space:]]*/>#<item type="id" \1/>#g' {} +
      lib_res+=("$d/res")
    fi
  fi
done

# aapt 1: with several -S, the first one wins. App first, then libraries (material before appcompat before core...)
order() { # higher-level libraries first
  for r in "$@"; do
    case "$r" in
      *com.google.android.material*) echo "0 $r";;
      *androidx.preference*) echo "1 $r";;
      *androidx.appcompat.appcompat-1*) echo "2 $r";;
      *androidx.appcompat*) echo "3 $r";;
      *androidx.core.core-1*) echo "9 $r";;
      *) echo "5 $r";;
    esac
  done | sort -k1,1n -k2 | cut -d' ' -f2-
}
S_ARGS=(-S "$base/src/main/res" -S "$base/stubs/res")
if [ ${#lib_res[@]} -gt 0 ]; then while read -r r; do S_ARGS+=(-S "$r"); done < <(order "${lib_res[@]}"); fi
A_ARGS=(); [ -d "$base/src/main/assets" ] && A_ARGS=(-A "$base/src/main/assets")
# stubs/res holds the rate-prompt stand-in's dialog: its R goes to that stand-in's package
lib_pkgs+=(twostagerate)
extra=$(printf '%s\n' "${lib_pkgs[@]}" | sort -u | paste -sd: -)

# merged manifest = app manifest + library permissions/components; same-named elements merged
# (one ComponentDiscoveryService with all Firebase registrars), tools:* dropped -- see tools/ManifestMerge.java
java "$base/tools/ManifestMerge.java" "$base/src/main/AndroidManifest.xml" "$build/AndroidManifest.xml" "$pkg" "${lib_manifests[@]}"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$build/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${S_ARGS[@]}" "${A_ARGS[@]}" \
  -J "$build/generated-sources/r" \
  --output-text-symbols "$build" \
  --extra-packages "$extra" \
  -F "$build/resources.ap_"

# aapt 1 writes the full R (all ids + javadoc of every styleable) once per --extra-packages package: with GMS/Firebase
# that is ~90 copies, 141 MB of Java. Dropping the comments halves what kotlinc/javac parse.
find "$build/generated-sources/r" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs; s#\n\s*\n#\n#g' {} +

cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$build/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$build/resources.ap_
android_custom_package=$pkg
PROPS
echo "android-prepare: $(ls "$build"/aars/all/*.aar 2>/dev/null | wc -l) AARs, ${#lib_res[@]} res dirs, R for $(echo "$extra" | tr ':' '\n' | wc -l) library packages"
