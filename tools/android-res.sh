#!/usr/bin/env bash
# Unpack AARs, compile resources with aapt v1, generate R.java, write Robolectric's test_config.properties.
# usage: android-res.sh <target-dir> <src/main dir> <app package>
set -euo pipefail
T=$1; MAIN=$2; PKG=$3
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# rewrite the aapt2-only bits of AAR resources into what aapt v1 accepts
aapt1_compat() {
  # framework-res.apk is API 29: drop resource variants for API 30+ (they reference newer android: resources)
  for q in "$1"/*-v[0-9]*; do
    [ -d "$q" ] || continue; v=$(basename "$q" | grep -oE -- '-v[0-9]+' | tail -1); v=${v#-v}
    [ "$v" -gt 29 ] && rm -rf "$q"
  done
  find "$1" -path '*/values*/*.xml' -print0 | FW="$FWATTRS" xargs -0 -r perl -0pi -e '
    BEGIN { local $/ = "\n"; open my $f, "<", $ENV{FW} or die; while (<$f>) { chomp; $fw{$_} = 1 } }
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
    s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
    s{<dimen\s+name="([^"]+)">([-0-9.]+%p?)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    # android: attrs newer than API 29 (e.g. lStar): keep the R.styleable field name via a local attr "android_X"
    s{<attr\s+name="android:(\w+)"\s*/>}{$fw{$1} ? $& : "<attr name=\"android_$1\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>"}ge;
    s{<item\s+name="android:(\w+)"[^>]*>[^<]*</item>}{$fw{$1} ? $& : ""}ge;'
  # aapt2 resolves forward @id/ references, aapt v1 only @+id/
  find "$1" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
}
FWATTRS=$T/framework-attrs.txt
aapt dump resources "$FRAMEWORK" | sed -n 's#.*spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\).*#\1#p' | sort -u > "$FWATTRS"
X=$T/aar-x; rm -rf "$X" "$T/generated-sources/r"; mkdir -p "$X" "$T/classes" "$T/generated-sources/r"
# aapt v1 has no "navigation" resource type: stage the app's res with navigation/ moved to xml/
R=$T/app-res; rm -rf "$R"; mkdir -p "$R"; [ -d "$MAIN/res" ] && cp -r "$MAIN/res/." "$R"; navs=()
if [ -d "$R/navigation" ]; then
  mkdir -p "$R/xml"
  for f in "$R"/navigation/*.xml; do navs+=("$(basename "$f" .xml)"); mv "$f" "$R/xml/"; done
  rmdir "$R/navigation"
  { grep -rl '@navigation/' "$R" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
aapt1_compat "$R"
res_args=(-S "$R"); declare -A rtxt=()
for aar in "$T"/aar/*.aar; do
  n=$(basename "$aar" .aar); d=$X/$n; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt1_compat "$d/res"
    res_args+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -s "$d/R.txt" ] && [ "$p" != "$PKG" ] && rtxt[$p]="${rtxt[$p]:-} $d/R.txt"
done
# Robolectric's binary resource mode reads the assets from the compiled package
assets_args=(); [ -d "$MAIN/assets" ] && assets_args=(-A "$MAIN/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MAIN/AndroidManifest.xml" -I "$FRAMEWORK" "${res_args[@]}" "${assets_args[@]}" \
  -J "$T/generated-sources/r" --output-text-symbols "$T" \
  -F "$T/resources.ap_"
# one R class per library package, holding only the symbols its AAR's R.txt declares, with the
# app's final ids (what AGP does; --extra-packages would copy all ~6000 symbols into every package)
for p in "${!rtxt[@]}"; do
  mkdir -p "$T/generated-sources/r/${p//.//}"
  perl -e '
    my ($app, $pkg, @libs) = @ARGV; my (%v, %by, %seen);
    open my $a, "<", $app or die; while (<$a>) { $v{"$2 $3"} = [$1, $4] if /^(int(?:\[\])?) (\w+) (\w+) (.*)$/ }
    for my $l (@libs) { open my $f, "<", $l or die;
      while (<$f>) { push @{$by{$1}}, $2 if /^int(?:\[\])? (\w+) (\w+) / && $v{"$1 $2"} && !$seen{"$1 $2"}++ } }
    print "package $pkg;\n\npublic final class R {\n";
    for my $t (sort keys %by) {
      print "    public static final class $t {\n";
      for my $n (@{$by{$t}}) { my ($ty, $val) = @{$v{"$t $n"}}; print "        public static final $ty $n = $val;\n" }
      print "    }\n";
    }
    print "}\n";' "$T/R.txt" "$p" ${rtxt[$p]} > "$T/generated-sources/r/${p//.//}/R.java"
done
# give R.navigation.<graph> back to the app code (same ids as R.xml.<graph>)
if [ ${#navs[@]} -gt 0 ]; then
  RJ=$T/generated-sources/r/${PKG//.//}/R.java
  { echo "    public static final class navigation {"
    for n in "${navs[@]}"; do
      sed -n '/public static final class xml {/,/^    }/p' "$RJ" | grep -m1 -E "public static final int $n="
    done
    echo "    }"; echo "}"; } > "$RJ.nav"
  sed -i '$ d' "$RJ"; cat "$RJ.nav" >> "$RJ"; rm "$RJ.nav"
fi
ASSETS=$MAIN/assets; [ -d "$ASSETS" ] || { ASSETS=$T/empty-assets; mkdir -p "$ASSETS"; }
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$MAIN/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$ASSETS
android_custom_package=$PKG
P
