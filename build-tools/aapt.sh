#!/bin/bash
# Links src/main/res with the res/ of every unpacked AAR using Debian's aapt against Debian's
# framework-res.apk. Writes R.java for the app package, for each package the code imports R from
# and for each AAR's own package (the libraries' classes read their R at run time), the linked
# resource apk, and the test_config.properties through which Robolectric finds manifest and resources.
set -euo pipefail
root=$1
target=$2
aars="$root/android-libs/target/aars"
gen="$target/generated-sources/r"
rm -rf "$gen"
mkdir -p "$gen" "$target/test-classes/com/android/tools"

# Packages whose R the code uses, besides the app package named in the manifest.
packages="com.amazon.mp3.automotiveOS com.amazon.music.views.library com.amazon.podcast com.amazon.music.find
com.amazon.music.explore com.amazon.music.curate com.amazon.music.skyfire.ui com.amazon.music.alps
com.amazon.music.inappmessaging com.amazon.music.share com.amazon.music.identity.profiles com.amazon.video.player
com.amazon.ui.foundations com.amazon.music.voice com.amazon.music.media.auto com.amazon.music.connect
com.amazon.avod.playback com.amazon.music.resources com.amazon.music.hearable com.amazon.music.castingviews
com.amazon.music.signin com.amazon.music.push com.amazon.music.playbacknotification com.amazon.music.ghostlistening
com.amazon.music.picassoimageloader com.amazon.music.widget.eux com.amazon.music.widget.languagepreferenceView"

res_args=(-S "$root/src/main/res")
for dir in "$aars"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages="$packages $pkg"
  fi
done
asset_args=()
if [ -d "$root/src/main/assets" ]; then
  asset_args=(-A "$root/src/main/assets")
fi
extra=$(echo $packages | tr ' ' '\n' | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" ${asset_args[@]+"${asset_args[@]}"} \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.amazon.mp3
PROPS
