#!/usr/bin/env bash
# Compiles src/pending/java (and src/pending/test/java) together with the built code (src/main/java, stubs/,
# src/test/java, the generated R) and prints the errors grouped by folder. It changes no source file.
#   bash tools/pending.sh [OUT_DIR]     (default OUT_DIR: target/pending; run `mvn -q install -DskipTests` once first)
# Kotlin is compiled first; Kotlin files with errors are left out of a second round so that javac sees the classes
# of the others. OUT_DIR/errors-by-folder.txt: per folder, its error count and messages; OUT_DIR/*.log: raw output.
set -u
root=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$root/target/pending}
mkdir -p "$out"
exec 9>/tmp/pending.lock
flock 9
cd "$root/app"
cp=target/pending-classpath.txt
if [ ! -s $cp ] || [ pom.xml -nt $cp ] || [ ../pom.xml -nt $cp ]; then
  mvn -q -B -Ppending dependency:build-classpath -Dmdep.outputFile=$cp >/dev/null || exit 1
fi
classpath=$(cat $cp)
cd "$root"
roots="src/main/java src/pending/java stubs src/test/java src/pending/test/java app/target/android/generated-sources/r"
find $roots -name '*.java' 2>/dev/null | sort > "$out/java.txt"
find $roots -name '*.kt' 2>/dev/null | sort > "$out/kt.txt"
rm -rf "$out/kotlin" "$out/java"
: > "$out/kotlin.log"
cp "$out/kt.txt" "$out/kt-round.txt"
for round in 1 2 3 4 5 6 7 8; do
  [ -s "$out/kt-round.txt" ] || break
  { echo "-no-stdlib"; echo "-no-reflect"; echo "-jvm-target"; echo 17; echo "-Xjvm-default=all-compatibility"; echo "-Xnullability-annotations=@android.annotation:warn"
    echo "-Xplugin=$(tr ':' '\n' <<<"$classpath" | grep kotlin-lombok-compiler-plugin)"
    echo "-classpath"; echo "$classpath"; echo "-d"; echo "$out/kotlin"
    cat "$out/kt-round.txt" "$out/java.txt"; } > "$out/kotlinc.args"
  java -Xmx6g -cp "$classpath" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler @"$out/kotlinc.args" > "$out/kotlin-round$round.log" 2>&1 && break
  [ $round = 1 ] && cp "$out/kotlin-round1.log" "$out/kotlin.log"
  grep -oE '^(/[^:]+|[^ :]+)\.kt' "$out/kotlin-round$round.log" | sed "s|^$root/||" | sort -u > "$out/kt-bad.txt"
  [ -s "$out/kt-bad.txt" ] || break
  grep -vxF -f "$out/kt-bad.txt" "$out/kt-round.txt" > "$out/kt-next.txt"; mv "$out/kt-next.txt" "$out/kt-round.txt"
done
mkdir -p "$out/java"
find $roots -name '*.java' 2>/dev/null | sort > "$out/java.txt"
javac -J-Xmx6g -XDshould-stop.ifError=FLOW -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:full -implicit:none -d "$out/java" \
  -cp "$out/kotlin:app/target/classes:$classpath" -processorpath "$(tr ':' '\n' <<<"$classpath" | grep -m1 lombok)" @"$out/java.txt" > "$out/java.log" 2>&1
python3 - "$root" "$out" <<'PY'
import collections, re, sys
root, out = sys.argv[1], sys.argv[2]
groups = collections.defaultdict(list)
for log in ("kotlin.log", "java.log"):
    lines = open(f"{out}/{log}", errors="replace").read().splitlines()
    for i, text in enumerate(lines):
        m = re.match(r"^(\S+?\.(?:java|kt)):(\d+)(?::\d+)?: error: (.*)$", text)
        if not m:
            continue
        path, line, msg = m.group(1).replace(root + "/", ""), m.group(2), m.group(3)
        for follow in lines[i + 1:i + 6]:
            if re.match(r"^\S+?\.(?:java|kt):\d+", follow):
                break
            if follow.strip().startswith(("symbol:", "location:")):
                msg += " | " + follow.strip()
        folder = path.rsplit("/", 1)[0]
        groups[folder].append(f"{path.rsplit('/', 1)[1]}:{line}: {msg}")
with open(f"{out}/errors-by-folder.txt", "w") as f:
    total = sum(len(v) for v in groups.values())
    f.write(f"{total} errors in {len(groups)} folders\n\n")
    for folder in sorted(groups):
        f.write(f"== {folder} ({len(groups[folder])})\n")
        f.write("\n".join(groups[folder]) + "\n\n")
print(f"{total} errors in {len(groups)} folders: {out}/errors-by-folder.txt")
PY
