#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aars (their classes into target/classes or target/test-classes), then compiles the app's
# resources with theirs through Debian's aapt into R sources and target/resources.ap_.
set -euo pipefail
t=target
stamp=$t/aars/unpacked.stamp
if [ ! -f "$stamp" ] || [ pom.xml -nt "$stamp" ]; then
  rm -rf "$t/aars/x"
  for scope in main test; do
    out=$t/classes; [ "$scope" = test ] && out=$t/test-classes
    mkdir -p "$out"
    find "$t/aars/$scope" -name '*.aar' | sort | while read -r aar; do
      dir=$t/aars/x/${aar#$t/aars/}; dir=${dir%.aar}
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$out" || [ $? = 11 ]; fi
      done
    done
  done
  touch "$stamp"
fi
ap=$t/resources.ap_
if [ -f "$ap" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml "$stamp" -newer "$ap" | head -1)" ]; then
  exit 0
fi
args=(); pkgs=()
for dir in $(find "$t/aars/x/main" -name AndroidManifest.xml -printf '%h\n' | sort); do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$t/generated-sources/aapt" && mkdir -p "$t/generated-sources/aapt"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${args[@]}" \
  -J "$t/generated-sources/aapt" -F "$ap" --extra-packages "$extra"
