#!/usr/bin/env bash
# The Android part of the Maven build. exec-maven-plugin runs it from the project folder in phase generate-sources,
# right after maven-dependency-plugin has copied the current AARs to target/aar/main (compile+runtime scope)
# and target/aar/test (test scope). Maven itself cannot unpack an .aar ("No such archiver: 'aar'").
#  1. unpack each AAR into its own folder target/aar/<main|test>/<groupId>.<artifactId>-<version>/ (afresh on
#     every build; the copies are deleted afterwards, so the folders always match the current dependencies)
#  2. extract each AAR's classes.jar (and libs/*.jar) into target/classes resp. target/test-classes, where
#     javac and Surefire find them without any class-path configuration
#  3. aapt: src/main/res + each AAR's res/ (+ src/main/assets) -> target/resources.ap_, the binary resource
#     package that Robolectric loads (see src/test/resources/com/android/tools/test_config.properties), and
#     R.java for the app and for every library package that ships resources of its own
#     -> target/generated-sources/r, which build-helper-maven-plugin adds as a source root
set -euo pipefail

FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=target

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "android-res.sh: $tool not found; run .ci/run once, or: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES not found; apt-get install android-framework-res" >&2; exit 1; }

unpack() { # unpack <folder with the copied .aar files> <where their classes go>
  rm -rf "$1"/*/
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir" && rm "$aar"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack $T/aar/main $T/classes
unpack $T/aar/test $T/test-classes

args=(package -f -m --auto-add-overlay --no-version-vectors
      -M src/main/AndroidManifest.xml
      -I "$FRAMEWORK_RES"
      -S src/main/res)              # the first -S wins when a resource is defined twice
packages=()
for dir in $T/aar/main/*/; do
  if [ -d "${dir}res" ] && [ -n "$(find "${dir}res" -type f -print -quit)" ]; then
    args+=(-S "${dir}res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -n 1)")
  fi
done
if [ -d src/main/assets ]; then args+=(-A src/main/assets); fi
if [ ${#packages[@]} -gt 0 ]; then
  args+=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)")
fi
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
args+=(-J $T/generated-sources/r -F $T/resources.ap_)

echo "aapt ${args[*]}"
aapt "${args[@]}"
