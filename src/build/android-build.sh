#!/usr/bin/env bash
# Android build step for a plain-Maven project (no Gradle, no Android SDK). Run by Maven (antrun, phase
# generate-sources) after maven-dependency-plugin copied the AARs of the flat dependency list into
# target/aar-files/{main,test}/<repository layout>/.
#  1. unpacks each AAR into target/aar/{main,test}/<groupId path>/<artifactId>/ and its classes.jar (+ libs/*.jar)
#     into target/classes (main) or target/test-classes (test), which Maven puts on every class path;
#  2. compiles src/main/res + src/main/assets + the res/ of every AAR (main and test) into one resources apk
#     with Debian's aapt (v1, Android 10), after generic fix-ups for what aapt v1 can't read (see 3);
#     R.java for the app package and every library package goes to target/generated-sources/aapt (main AARs)
#     or target/generated-test-sources/aapt (packages only test AARs have);
#  3. fix-ups, on copies of the library res/ (never on src/main/res):
#     (a) aapt2's short form <id name="x"/>                        -> <item name="x" type="id"/>
#     (b) framework attributes newer than the API 29 framework (android:lStar, API 31, ...):
#         <attr name="android:X"/> in a <declare-styleable> becomes a local attr "android_X" (the R.styleable
#         field keeps its name <Styleable>_android_X, so library code that reads it still links);
#         android:X="..." and <item name="android:X">..</item> are dropped
#     (c) references to framework resources newer than API 29 (@android:color/system_neutral1_0, API 31, ...):
#         a one-line element that holds such a reference is dropped from a -vNN values file (NN > 29: the
#         unqualified default then applies); a file under a -vNN directory that refers to one is dropped
#         when the unqualified directory has a file of the same name; anything else is left for aapt to report
#  4. if the app keeps a hand-written R.java (src/main/*/<package path>/R.java), checks that every int id in it
#     equals the id aapt gave (res/values/public.xml pins them) and drops aapt's copy of the app's R;
#  5. writes com/android/tools/test_config.properties (read by Robolectric) and target/aapt/library-manifests.txt
#     (what Gradle's manifest merger would have taken from the AAR manifests: copy what the app needs by hand).
# Steps 2-4 are skipped when none of their inputs changed since the last run (target/aapt/inputs.md5).
# usage: android-build.sh <project basedir>
# env:   ANDROID_FRAMEWORK_RES (default /usr/share/android-framework-res/framework-res.apk)
set -euo pipefail
export LC_ALL=C   # sort, comm and join must agree on one collation (R names mix cases)
BASE=$(cd "$1" && pwd)
T=$BASE/target
SELF=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)/$(basename "${BASH_SOURCE[0]}")
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
GEN=$T/generated-sources/aapt
GEN_TEST=$T/generated-test-sources/aapt
APK=$T/aapt/resources.ap_
mkdir -p "$T/aapt"

# ---- 1. unpack AARs -------------------------------------------------------------------------------------------
# target/aar-files is emptied in phase validate (pom.xml), so it holds exactly the current list. If that list
# differs from the one unpacked last time (a version bump), everything unpacked before is thrown away, so that
# no class of an old version stays behind in target/classes.
list_now=$( (cd "$T" && find aar-files -name '*.aar' | sort) )
list_file=$T/aar/aar-list.txt
if [ -f "$list_file" ] && [ "$list_now" != "$(cat "$list_file")" ]; then
  echo "android-build: the AAR list changed since the last build: re-unpacking everything"
  rm -rf "$T/aar" "$T/classes" "$T/test-classes" "$T/kotlin-ic" "$T/maven-status"
fi
mkdir -p "$T/aar"
for scope in main test; do
  classes=$T/classes; [ $scope = test ] && classes=$T/test-classes
  mkdir -p "$classes"
  [ -d "$T/aar-files/$scope" ] || continue
  while IFS= read -r aar; do
    rel=${aar#$T/aar-files/$scope/}; d=$T/aar/$scope/$(dirname "$(dirname "$rel")")   # drop /<version>/<file>
    stamp=$classes/.aar-stamps/$(basename "$aar")    # lives in the classes dir: wiping that re-unpacks
    [ -f "$stamp" ] && [ -d "$d" ] && continue
    rm -rf "$d"; mkdir -p "$d" "$(dirname "$stamp")"
    unzip -qq -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$classes"; fi
    done
    touch "$stamp"
  done < <(find "$T/aar-files/$scope" -name '*.aar' | sort)
done
printf '%s\n' "$list_now" > "$list_file"

APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
app_r_rel=${APP_PKG//.//}/R.java
hand_r=$(find "$BASE/src/main" -path "*/$app_r_rel" -not -path "$GEN/*" | head -1)

write_test_config() {   # keys Robolectric's DefaultManifestFactory reads (binary resources mode)
  mkdir -p "$T/test-classes/com/android/tools"
  cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
}

# ---- up to date? ------------------------------------------------------------------------------------------------
stamp_file=$T/aapt/inputs.md5
inputs=$( { find "$RES" "$ASSETS" "$MANIFEST" ${hand_r:+"$hand_r"} "$SELF" -type f -printf '%p %s %T@\n' 2>/dev/null | sort
            printf '%s\n' "$list_now" "$FW"; } | md5sum | cut -d' ' -f1)
if [ -f "$APK" ] && [ -d "$GEN" ] && [ "$(cat "$stamp_file" 2>/dev/null)" = "$inputs" ]; then
  write_test_config
  echo "android-build: resources up to date ($APK)"
  exit 0
fi
rm -f "$stamp_file"

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }
rm -rf "$GEN" "$GEN_TEST" "$T/aapt/libres"; mkdir -p "$GEN" "$GEN_TEST" "$T/aapt/libres"

# ---- 2. collect library res/ (main AARs first: the first -S wins on duplicates, the app's own res/ is first) -----
res_args=()
[ -d "$RES" ] && res_args+=(-S "$RES")
pkgs=(); main_pkgs=()
for scope in main test; do
  [ -d "$T/aar/$scope" ] || continue
  while IFS= read -r mf; do
    d=$(dirname "$mf")
    pkg=$(grep -o 'package="[^"]*"' "$mf" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      lib=$T/aapt/libres/$scope/${d#$T/aar/$scope/}     # a copy, so that the fix-ups below can patch it
      mkdir -p "$(dirname "$lib")"; cp -r "$d/res" "$lib"
      res_args+=(-S "$lib")
    fi
    if [ -s "$d/R.txt" ]; then                          # an R class for each library that has resources
      pkgs+=("$pkg"); [ $scope = main ] && main_pkgs+=("$pkg")
    fi
  done < <(find "$T/aar/$scope" -name AndroidManifest.xml | sort)
done
LIBRES=$T/aapt/libres

# ---- 3. fix-ups for aapt v1 ---------------------------------------------------------------------------------------
rel() { sed "s#$LIBRES/##g"; }
# (a)
find "$LIBRES" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i \
  -e 's#<id name="\([^"]*\)"\s*/>#<item name="\1" type="id"/>#g'
# what the framework knows: "type/name" of every resource in framework-res.apk
fw_res=$T/aapt/framework-resources.txt
[ -s "$fw_res" ] || aapt dump resources "$FW" | grep -oE 'spec resource 0x[0-9a-f]+ android:[a-z]+/[A-Za-z0-9_.]+' \
  | sed 's#.* android:##' | sort -u > "$fw_res"
# (b)
{ grep -rhoE '(<attr name="android:[A-Za-z0-9_]+"|<item name="android:[A-Za-z0-9_]+"|\sandroid:[A-Za-z0-9_]+=)' "$LIBRES" || true; } \
  | grep -oE 'android:[A-Za-z0-9_]+' | sed 's#android:#attr/#' | sort -u | comm -23 - "$fw_res" | sed 's#attr/##' \
  > "$T/aapt/unknown-attrs.txt"
while IFS= read -r a; do
  files=$({ grep -rlE "android:$a\b" "$LIBRES" || true; })
  [ -n "$files" ] || continue
  echo "aapt fix-up (b): attribute android:$a is newer than framework-res.apk (API 29): $(echo $files | rel)"
  echo "$files" | xargs sed -i -E \
    -e "s#<attr name=\"android:$a\"\\s*/>#<attr name=\"android_$a\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>#g" \
    -e "s#<item name=\"android:$a\">[^<]*</item>##g" \
    -e "s#(\\s)android:$a=\"[^\"]*\"#\\1#g"
done < "$T/aapt/unknown-attrs.txt"
# (c)
{ grep -rhoE '(@android:[a-z]+/[A-Za-z0-9_.]+|\?android:attr/[A-Za-z0-9_.]+)' "$LIBRES" || true; } \
  | sed -E 's#^[@?]android:##' | sort -u | comm -23 - "$fw_res" > "$T/aapt/unknown-refs.txt"
if [ -s "$T/aapt/unknown-refs.txt" ]; then
  pat="[@?]android:($(sed 's#\.#\\.#g' "$T/aapt/unknown-refs.txt" | paste -sd'|'))\b"
  while IFS= read -r f; do
    dir=$(basename "$(dirname "$f")"); api=$(echo "$dir" | grep -oE -- '-v[0-9]+$' | tr -dc 0-9 || true)
    [ -n "$api" ] && [ "$api" -gt 29 ] || continue
    refs=$(grep -ohE "$pat" "$f" | sort -u); n=$(echo "$refs" | wc -l)
    case $dir in
      values*)
        before=$(wc -l < "$f")
        sed -i -E "\\#^\\s*<[^>]+>[^<]*$pat[^<]*</[^>]+>\\s*\$#d" "$f"
        echo "aapt fix-up (c): $(echo "$f" | rel): dropped $((before - $(wc -l < "$f"))) elements that use $n framework resources newer than API 29 ($(echo "$refs" | head -1), ...)";;
      *)
        base=$(dirname "$(dirname "$f")")/${dir%-v$api}/$(basename "$f")
        if [ -f "$base" ]; then rm "$f"; echo "aapt fix-up (c): dropped $(echo "$f" | rel) (uses framework resources newer than API 29; ${dir%-v$api}/ has a default)"; fi;;
    esac
  done < <({ grep -rlE "$pat" "$LIBRES" || true; })
fi

# ---- aapt ----------------------------------------------------------------------------------------------------------
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
assets_args=()
[ -d "$ASSETS" ] && assets_args=(-A "$ASSETS")
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" "${assets_args[@]}" -I "$FW" \
  -F "$APK" -m -J "$GEN" --extra-packages "$extra"
# R classes of packages that only test AARs have are compiled with the tests
for pkg in $(printf '%s\n' "${pkgs[@]}" | sort -u | comm -23 - <(printf '%s\n' "${main_pkgs[@]}" "$APP_PKG" | sort -u)); do
  p=${pkg//.//}; mkdir -p "$GEN_TEST/$p"; mv "$GEN/$p/R.java" "$GEN_TEST/$p/R.java"
done

# ---- 4. a hand-written R.java for the app package? then it must agree with the apk, and aapt's copy must go -------
if [ -n "$hand_r" ]; then
  ids() {  # prints "type/name 0x7f......" for every int field of an R.java (decimal or hex; mawk-safe)
    awk '/static final class [a-z_]+/ { match($0, /class [a-z_]+/); t = substr($0, RSTART + 6, RLENGTH - 6) }
         /static (final )?int [A-Za-z0-9_]+ *= *(0x[0-9a-fA-F]+|[0-9]+) *;/ {
           line = $0; sub(/.*static (final )?int /, "", line); sub(/;.*/, "", line); gsub(/ /, "", line)
           split(line, kv, "="); v = tolower(kv[2]); if (v !~ /^0x/) v = sprintf("0x%08x", v); print t "/" kv[1], v }' "$1" | sort
  }
  ids "$hand_r" > "$T/aapt/ids-hand.txt"; ids "$GEN/$app_r_rel" > "$T/aapt/ids-aapt.txt"
  bad=$(join -a1 -e MISSING -o 0,1.2,2.2 "$T/aapt/ids-hand.txt" "$T/aapt/ids-aapt.txt" | awk '$2 != $3')
  if [ -n "$bad" ]; then
    echo "ids of $hand_r differ from the apk's (name hand-written aapt); pin them in res/values/public.xml:" >&2
    echo "$bad" | head -50 >&2; exit 1
  fi
  echo "aapt: all $(wc -l < "$T/aapt/ids-hand.txt") ids of $hand_r match the apk; using it instead of aapt's R"
  rm "$GEN/$app_r_rel"
fi

# ---- 5. test_config.properties, library manifest report -----------------------------------------------------------
write_test_config
{
  echo "# Library manifests are not merged by this build. Gradle's manifest merger would have added the parts"
  echo "# below to the app's manifest (\${applicationId} = $APP_PKG). Copy what the app needs into"
  echo "# src/main/AndroidManifest.xml by hand. Generated by src/build/android-build.sh."
  for scope in main test; do
    [ -d "$T/aar/$scope" ] || continue
    while IFS= read -r mf; do
      grep -qE '<(provider|service|receiver|activity|uses-permission|permission|meta-data|queries)\b' "$mf" || continue
      echo; echo "## $scope: ${mf#$T/aar/$scope/}"
      sed -e '/<!--/,/-->/d' -e '/^\s*$/d' -e '/<?xml/d' -e '$a\' "$mf"
    done < <(find "$T/aar/$scope" -name AndroidManifest.xml | sort)
  done
} > "$T/aapt/library-manifests.txt"
echo "$inputs" > "$stamp_file"
echo "aapt: $(find "$GEN" "$GEN_TEST" -name R.java | wc -l) R classes, $(unzip -l "$APK" | tail -1 | awk '{print $2}') files in $APK"
