#!/usr/bin/env bash
# Compiles the main sources (src/main/java, stubs/java, R.java): the Kotlin files with kotlinc 1.7 and the
# kotlin-android-extensions plugin, which kotlin-maven-plugin can't load, then the Java files with javac.
# Usage: compile.sh CLASSPATH
# TARGET_DIR (default target) is the build directory.
set -euo pipefail
cp="$1"
root=$(pwd); target="${TARGET_DIR:-target}"; [[ "$target" == /* ]] || target="$root/$target"; out="$target/kotlin-classes"
rm -rf "$out"; mkdir -p "$out" "$target/kotlinc-cp"
# Kotlin 1.7 rejects jars with newer .kotlin_module metadata: give it copies without those files.
kcp="$target/classes"
IFS=':' read -ra parts <<< "$cp"
for p in "${parts[@]}"; do
  if [[ "$p" == *android-all* ]]; then
    copy="$target/kotlinc-cp/$(basename "$p")"
    if [[ ! -f "$copy" ]]; then cp "$p" "$copy"; zip -q -d "$copy" 'META-INF/*.kotlin_module' >/dev/null || true; fi
    p="$copy"
  fi
  kcp="$kcp:$p"
done
sources=$(find src/main/java stubs/java "$target/generated-sources/r" -name '*.kt' -o -name '*.java')
compiler=$(ls "$target"/kotlinc/*.jar | tr '\n' ':')
plugin=$(ls "$target"/kotlinc-plugin/kotlin-android-extensions-*.jar)
java -Xmx2g -cp "$compiler" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -no-stdlib -no-reflect -jvm-target 1.8 -nowarn -Xnullability-annotations=@android.annotation:warn \
  -classpath "$kcp" -d "$out" \
  -Xplugin="$plugin" \
  -P plugin:org.jetbrains.kotlin.android:package=com.weltenor.helpinghearts \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;$root/src/main/res" \
  -P plugin:org.jetbrains.kotlin.android:experimental=true \
  $sources
cp -r "$out"/. "$target/classes/"
echo "$sources" | grep '\.java$' > "$target/java-sources.txt"
javac -nowarn -encoding UTF-8 -source 17 -target 17 -proc:none -Xmaxerrs 2000 -cp "$target/classes:$cp" \
  -d "$target/classes" @"$target/java-sources.txt"
