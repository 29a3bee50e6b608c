#!/bin/bash
# Called by exec-maven-plugin at generate-sources (after dependency:build-classpath wrote target/aars.txt).
#  1. unpack every AAR: classes.jar (+ libs/*.jar) -> target/classes ; res/ + manifest -> target/aar/<name>/
#  2. aapt: R.java for the app + every library package that has res (--extra-packages), resource APK for Robolectric
#  3. target/src-subset = symlinks to src/main/java minus the globs in build-exclude.txt, + the R.java files
set -euo pipefail
cd "$(dirname "$0")"
T=target; SUB=$T/src-subset; FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
mkdir -p $T/aar $T/aar-classes/META-INF/aars $T/gen-r

res_args=(); pkgs=()
while IFS= read -r aar; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar); d=$T/aar/$name; mark=$T/aar-classes/META-INF/aars/$name
  if [ ! -f "$mark" ] || [ "$aar" -nt "$mark" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d" || true
    # library res was checked by aapt2; patch the 3 things aapt v1 rejects: a format on android: attrs in
    # declare-styleable, the <id name=.../> shorthand, forward @id/ references (aapt v1 wants @+id/)
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      # android:lStar (API 31) is unknown to the API 29 framework-res that aapt links against
      find "$d/res" -name '*.xml' -exec sed -i -e 's#[[:space:]]*android:lStar="[^"]*"##g' -e '/<attr name="android:lStar"/d' {} +
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $T/aar-classes
    done
    touch "$mark"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
  fi
done < <(tr ":" "\n" < $T/aars.txt)

# target/classes starts from the AAR classes alone, so that no class of a file now excluded stays from an
# earlier compile (a clean build must see the same)
rm -rf $T/classes && cp -al $T/aar-classes $T/classes

# aapt only when the inputs changed
APK=$T/app-res.ap_
if [ ! -f $APK ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml $T/aars.txt -newer $APK 2>/dev/null | head -1)" ]; then
  rm -rf $T/gen-r; mkdir -p $T/gen-r
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
  assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
  aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -I $FW --extra-packages "$extra" -J $T/gen-r -F $APK.tmp --output-text-symbols $T/gen-r
  mv $APK.tmp $APK
  # androidx.core reads R.styleable.ColorStateListItem_android_lStar, gone with android:lStar (above): it reads app:lStar
  find $T/gen-r -name R.java -exec sed -i -E 's/^(\s*)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' {} +
fi

# source subset: one exclude list drives both kotlinc and javac
rm -rf $SUB; mkdir -p $SUB
pats=(); [ -f build-exclude.txt ] && mapfile -t pats < <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' build-exclude.txt | grep -v '^$' || true)
n=0; x=0
while IFS= read -r f; do
  f=${f#./}; skip=
  for pat in "${pats[@]}"; do [[ $f == $pat ]] && { skip=1; break; }; done
  if [ -n "$skip" ]; then x=$((x+1)); continue; fi
  mkdir -p "$SUB/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$SUB/$f"; n=$((n+1))
done < <(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \))
# stand-ins for outside code: stubs/<name>/<package path>/*.java|kt, always in the build
while IFS= read -r f; do
  rel=${f#stubs/*/}; mkdir -p "$SUB/$(dirname "$rel")"; ln -s "$PWD/$f" "$SUB/$rel"
done < <([ -d stubs ] && find stubs -mindepth 2 -type f \( -name '*.java' -o -name '*.kt' \) || true)
cp -r $T/gen-r/. $SUB/ && rm -f $SUB/R.txt
echo "android-prep: ${#res_args[@]} res dirs / 2, $n sources in build, $x excluded, R for $APP_PKG + ${#pkgs[@]} lib packages"
