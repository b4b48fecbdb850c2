#!/usr/bin/env bash
# Runs in Maven's initialize phase (see pom.xml): unpacks the AARs that Maven copied to target/aars,
# puts their classes on the class path, links the app's and the AARs' resources with aapt2 into
# target/resources.ap_ (R classes in target/generated-sources/r), builds the native library and the
# relocated Kotlin Android Extensions plugin, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/res $T/generated-sources/r $T/native $T/test-classes/com/android/tools

# Kotlin Android Extensions, relocated (kept between builds).
[ -f $T/kae/kae.jar ] || mvn -q -B -f build/kae/pom.xml package -DoutDir="$PWD/$T/kae"

# AARs: classes.jar into target/classes, res/ kept per library.
packages=()
res_args=()
for aar in $T/aars/*.aar; do
  n=$(basename "$aar" .aar)
  d=$T/aar/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*' && unzip -q -o "$d/classes.jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f $T/res/$n.zip ] || aapt2 compile --dir "$d/res" -o $T/res/$n.zip
    res_args+=(-R $T/res/$n.zip)
    packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

# AARs that only the tests use (Robolectric's androidx.test): classes into target/test-classes.
for aar in $T/test-aars/*.aar; do
  if [ ! -f "$T/aars/$(basename "$aar")" ]; then
    unzip -p "$aar" classes.jar > $T/test.jar && unzip -q -o $T/test.jar -d $T/test-classes -x 'META-INF/*'
  fi
done

# Stable ids: every constant in ViewIds / DimenIds / DrawableIds keeps its value.
python3 - "$T/stable-ids.txt" <<'PY'
import re, sys
files = {'id': 'src/main/java/com/solnebex/music8d/ViewIds.java',
         'dimen': 'src/main/java/app/resources/DimenIds.java',
         'drawable': 'src/main/java/app/resources/DrawableIds.java'}
with open(sys.argv[1], 'w') as out:
    for typ, path in files.items():
        for name, value in re.findall(r'static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', open(path).read()):
            out.write('com.solnebex.music8d:%s/%s = 0x%08x\n' % (typ, name, int(value, 0)))
PY

rm -f $T/res/app.zip
aapt2 compile --dir src/main/res -o $T/res/app.zip
rm -rf $T/generated-sources/r/*
aapt2 link -o $T/resources.ap_ -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${res_args[@]}" -R $T/res/app.zip --java $T/generated-sources/r --stable-ids $T/stable-ids.txt \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" --min-sdk-version 21 --target-sdk-version 34

# The app's native library, built for this JVM.
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -I"$JH/include" -I"$JH/include/linux" -o $T/native/libnative-lib.so stubs/native/native-lib.c

cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.solnebex.music8d
P
