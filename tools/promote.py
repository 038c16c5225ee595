#!/usr/bin/env python3
"""Staging: finds the largest set of src/pending files (java+kt) that compiles with src/main/java + stubs, and git-mv's them.
usage: promote.py [--dry] [--only PREFIX ...]"""
import os, re, subprocess, sys
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
dry = "--dry" in sys.argv
only = [a for a in sys.argv[1:] if not a.startswith("--")]
cp = open("app/target/pending-classpath.txt").read().strip()
out = "/tmp/promote"
def files(roots, ext):
    r = []
    for d in roots:
        for dp, dn, fn in os.walk(d):
            r += [os.path.join(dp, f) for f in fn if f.endswith(ext)]
    return sorted(r)
base_java = files(["src/main/java", "app/target/android/generated-sources/r"], ".java")
base_kt = files(["src/main/java"], ".kt")
cand = files(["src/pending/java", "stubs"], ".java") + files(["src/pending/java", "stubs"], ".kt")
if only:
    cand = [c for c in cand if c.startswith("stubs/") or any(c.startswith("src/pending/java/" + o) for o in only)]
err_re = re.compile(r"^(\S+?\.(?:java|kt)):(\d+)(?::\d+)?: error: ", re.M)
for it in range(40):
    subprocess.run(["rm", "-rf", out]); os.makedirs(out + "/k"); os.makedirs(out + "/j")
    kt = base_kt + [c for c in cand if c.endswith(".kt")]
    java = base_java + [c for c in cand if c.endswith(".java")]
    bad = set()
    if kt:
        open(out + "/kargs", "w").write("\n".join(["-no-stdlib", "-no-reflect", "-jvm-target", "17", "-Xjvm-default=all-compatibility", "-Xnullability-annotations=@android.annotation:warn", "-Xplugin=" + [x for x in cp.split(":") if "kotlin-lombok-compiler-plugin" in x][0], "-classpath", cp, "-d", out + "/k"] + kt + java))
        r = subprocess.run(["java", "-Xmx6g", "-cp", cp, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + out + "/kargs"], capture_output=True, text=True)
        bad |= {m.group(1).replace(root + "/", "") for m in err_re.finditer(r.stdout + r.stderr)}
        if r.returncode and not bad:
            print("kotlinc failed without file errors:", (r.stdout + r.stderr)[:500]); 
            base_java = files(["src/main/java", "app/target/android/generated-sources/r"], ".java"); base_kt = files(["src/main/java"], ".kt")
            cand = [c for c in cand if os.path.exists(c)]; continue
    if not bad:
        open(out + "/jargs", "w").write("\n".join(java))
        lombok = [p for p in cp.split(":") if "lombok" in p][0]
        r = subprocess.run(["javac", "-J-Xmx6g", "-XDshould-stop.ifError=FLOW", "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "100000", "-proc:full", "-implicit:none", "-d", out + "/j", "-cp", out + "/k:" + cp, "-processorpath", lombok, "@" + out + "/jargs"], capture_output=True, text=True)
        bad |= {m.group(1).replace(root + "/", "") for m in err_re.finditer(r.stdout + r.stderr)}
    basebad = [b for b in bad if not b.startswith(("src/pending/", "stubs/"))]
    if basebad:
        print("errors outside pending:", basebad[:20]); sys.exit(1)
    print(f"round {it}: {len(cand)} candidates, {len(bad)} with errors", flush=True)
    if not bad:
        break
    cand = [c for c in cand if c not in bad]
if dry:
    print("\n".join(cand)); print("stubs with errors:", sorted(set(files(["stubs"], ".java") + files(["stubs"], ".kt")) - set(cand))); sys.exit(0)
print("stubs with errors:", sorted(set(files(["stubs"], ".java") + files(["stubs"], ".kt")) - set(cand)))
for c in [c for c in cand if c.startswith("src/pending/")]:
    dest = c.replace("src/pending/java/", "src/main/java/", 1)
    os.makedirs(os.path.dirname(dest), exist_ok=True)
    if not os.path.exists(c):
        print("vanished:", c); continue
    os.rename(c, dest)
print(f"moved {len(cand)} files")
