#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar and target/aar-test, puts their classes on the
# class path (target/classes, target/test-classes) and makes R and the resources APK with aapt.
set -euo pipefail
cd target && mkdir -p unpacked
unpack() {  # $1 = folder of AARs, $2 = where their classes go
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    d=unpacked/$(basename "$f" .aar)
    rm -rf "$d" && unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*'; fi
    done
  done
}
unpack aar classes
unpack aar-test test-classes
res=() packages=()
for d in $(ls -d unpacked/* | sort); do
  case "$d" in unpacked/androidx.*) ;; *) [ -d "$d/res" ] && res+=(-S "$d/res") ;; esac
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.apk
