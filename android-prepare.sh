#!/bin/bash
# Maven generate-sources hook (cwd = project dir, $1 = java.home). Needs: apt-get install aapt android-framework-res gcc
#  1. classes.jar + libs/*.jar of every AAR (copied to target/aar/ by maven-dependency-plugin) -> target/classes, "jetified" (android.support -> androidx)
#  2. aapt: R.java for the app + every AAR package with res, and target/resources.ap_ for Robolectric binary resources
#  3. gcc: target/jni/libnative-lib.so
set -euo pipefail
T=target
mkdir -p $T/generated-sources/r $T/jni $T/test-classes/com/android/tools
res=(-S src/main/res); pkgs=()
for f in $T/aar/*.aar; do unzip -qo "$f" -d "${f%.aar}"; done
for d in $T/aar/*/; do
  if [ -n "$(ls -A ${d}res 2>/dev/null)" ]; then
    res+=(-S ${d}res); pkgs+=($(grep -o 'package="[^"]*"' ${d}AndroidManifest.xml | head -1 | cut -d'"' -f2))
  fi
done
cat > $T/Jetify.java <<'J'
import java.io.FileInputStream;
import java.nio.file.*;
import java.util.zip.*;
import jdk.internal.org.objectweb.asm.*;
import jdk.internal.org.objectweb.asm.commons.*;
public class Jetify {  // minimal jetifier: only the android.support packages dagger-android(-support) 2.23.2 use
  static final String[][] MAP = {{"android/support/v4/app/", "androidx/fragment/app/"},
      {"android/support/v7/app/", "androidx/appcompat/app/"}, {"android/support/annotation/", "androidx/annotation/"}};
  public static void main(String[] a) throws Exception {
    Remapper r = new Remapper() { @Override public String map(String n) {
      for (String[] m : MAP) if (n.startsWith(m[0])) return m[1] + n.substring(m[0].length());
      return n; } };
    for (int i = 1; i < a.length; i++) try (ZipInputStream z = new ZipInputStream(new FileInputStream(a[i]))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
        byte[] b = z.readAllBytes();
        if (e.getName().endsWith(".class") && new String(b, "ISO-8859-1").contains("android/support/")) {
          ClassWriter w = new ClassWriter(0);
          new ClassReader(b).accept(new ClassRemapper(w, r), 0);
          b = w.toByteArray();
        }
        Path p = Paths.get(a[0], e.getName());
        Files.createDirectories(p.getParent());
        Files.write(p, b);
      }
    }
  }
}
J
java --add-exports java.base/jdk.internal.org.objectweb.asm=ALL-UNNAMED \
     --add-exports java.base/jdk.internal.org.objectweb.asm.commons=ALL-UNNAMED \
     $T/Jetify.java $T/classes $T/aar/*/classes.jar $(ls $T/aar/*/libs/*.jar 2>/dev/null || true)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
gcc -shared -fPIC -I"$1/include" -I"$1/include/linux" src/main/cpp/native-lib.c -o $T/jni/libnative-lib.so
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.britetro.aromatvpro
P
