#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here (run by exec-maven-plugin at generate-sources):
# unpacks the AARs that Maven copied to target/aars, puts their classes where javac and kotlinc see them
# (target/classes), runs Debian's aapt v1 to make R for the app and every library package and the resource
# package that Robolectric loads, writes Robolectric's test_config.properties, and makes the stub server's
# self-signed key store (also the test JVM's trust store).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res_args=()
pkgs=()
for a in "$T"/aars/*.aar; do
    d="$T/aar/$(basename "$a" .aar)"
    unzip -q -o "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null
    for j in "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null
    done
    # the support library is here for Glide 3's classes alone: its res would only repeat androidx's
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [[ "$d" != */com.android.support.* ]]; then
        # aapt v1 rejects three aapt2 forms: rewrite them in the unpacked copy
        find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
            's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
             s{<attr\b[^>]*>}{my $t = $&; $t =~ s/\s+format="[^"]*"// if $t =~ /name="android:/; $t}ge' {} +
        find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$d/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$FW" -J "$T/generated-sources/r" --extra-packages "$extra" \
    -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.school.littleflower_abids
EOF

# One self-signed key store for every host name in stubs/hosts: the stub server's key, the JVM's trust store
if [ ! -f "$T/stub-keystore.p12" ] || [ stubs/hosts -nt "$T/stub-keystore.p12" ]; then
    rm -f "$T/stub-keystore.p12"
    san=$(awk '{for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}' stubs/hosts)
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=school stub" \
        -ext "SAN=$san" -storetype PKCS12 -keystore "$T/stub-keystore.p12" \
        -storepass stubpass -keypass stubpass -noprompt >/dev/null 2>&1
fi
