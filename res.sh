#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (classes into the class path, resources for aapt)
# and runs Debian's aapt: R.java for the app and each AAR package, and the resource apk Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=${1:-target}
mkdir -p "$t"; t=$(realpath "$t")
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/none $t/aar-x
ress=() pkgs=()
for scope in compile provided test runtime; do
  [ -d $t/aar/$scope ] || continue
  dest=$t/classes; [ $scope = test ] && dest=$t/test-classes
  for aar in $t/aar/$scope/*.aar; do
    x=$t/aar-x/$(basename "$aar" .aar)
    if [ ! -d "$x" ] || [ "$aar" -nt "$x" ]; then
      rm -rf "$x"; mkdir -p "$x"; (cd "$x" && jar xf "$aar")
    fi
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$j" ] && (cd $dest && jar xf "$j" && rm -rf META-INF)
    done
    [ $scope = test ] && continue
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then ress+=(-S "$x/res"); fi
    if [ -s "$x/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${ress[@]}" -A src/main/assets \
  ${extra:+--extra-packages "$extra"} -J $t/generated-sources/r -F $t/resources.ap_
