#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (their classes onto the class paths, their res/ for aapt), then runs
# Debian's aapt on the app's res/ and the AARs' res/: writes com.dh.star.R, an R for each library package
# that has resources, and the resources apk that Robolectric loads.
# usage: android.sh <src/main> <target dir>
set -euo pipefail
main=$1 target=$2
aars=$target/aar gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes"
for f in "$target"/aar-files/*.aar; do
  d=$aars/$(basename "$f" .aar)
  [ "$d" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  case $(basename "$f") in *.monitor.aar|*.espresso-idling-resource.aar) out=$target/test-classes ;; *) out=$target/classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*'
  touch "$d"
done
args=(-S "$main/res") pkgs=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
