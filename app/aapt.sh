#!/usr/bin/env bash
# Links the app's resources with Debian's aapt2 against the API 29 framework: writes R for the manifest package,
# the project's other packages that read R, and each library (AAR) package, and the resource apk that Robolectric reads.
# Usage: aapt.sh <project root> <app target dir>
set -euo pipefail
root=$1
target=$2
aars=$root/libs/target/aar
work=$target/aapt
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$work" "$target/generated-sources/r"

overlays=()
packages=(com.ixtafen.lib.ui.console survey com.ixtafen.number.draw.ai com.ixtafen.lib.ui.event com.ixtafen.common analytics2 me.solvino.colorpicker app.feedback com.ixtafen.policy com.ixtafen.billing com.ixtafen.ads com.ixtafen.android.feedback com.ixtafen.number.draw.share.view com.ixtafen.glibrary.common)
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    if [ ! -f "$work/$name.zip" ]; then
      aapt2 compile --dir "$dir/res" -o "$work/$name.zip"
    fi
    overlays+=(-R "$work/$name.zip")
  fi
done
rm -f "$work/app.zip"
if [ -d "$root/src/main/res" ]; then
  aapt2 compile --dir "$root/src/main/res" -o "$work/app.zip"
  overlays+=(-R "$work/app.zip")
fi
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt2 link -I "$framework" --manifest "$root/src/main/AndroidManifest.xml" --auto-add-overlay \
  "${overlays[@]}" "${assets[@]}" --stable-ids "$root/app/stable-ids.txt" \
  --java "$target/generated-sources/r" --extra-packages "$extra" --rename-manifest-package com.creative.sandbox.number.drawning.coloring -o "$target/resources.ap_"
