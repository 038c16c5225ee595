#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for (aapt 1 from Debian, AAR unpacking).

  android.py unpack AAR_DIR CLASSES_DIR RES_DIR   unpack each AAR's classes.jar and libs/*.jar into CLASSES_DIR,
                                                 its res/, R.txt and manifest into RES_DIR/<aar name>/
  android.py aapt ROOT RES_DIR OUT_DIR          run aapt over ROOT/src/main/res plus each AAR's res, write R.java for
                                                 the app and an R class per library package, and the resource apk
"""
import glob, os, re, shutil, subprocess, sys, zipfile

APP_PACKAGE = "com.brarera.iqos"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(aar_dir, classes_dir, res_dir):
    os.makedirs(classes_dir, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(res_dir, name)
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with zipfile.ZipFile(z.open(entry)) as jar:
                        for member in jar.namelist():
                            if member.endswith((".class", ".kotlin_module")) and not member.startswith("META-INF/versions/"):
                                jar.extract(member, classes_dir)
                elif entry.startswith("res/") or entry in ("R.txt", "AndroidManifest.xml"):
                    z.extract(entry, dest)
        fix_res(os.path.join(dest, "res"))


def fix_res(res):
    """Rewrites aapt 2 syntax that aapt 1 (API 29 framework) rejects."""
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    files = glob.glob(os.path.join(res, "*", "*.xml"))
    for f in files:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[name] = value
    for f in files:
        text = open(f, encoding="utf-8").read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:)', r"<attr \1", new)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
        new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>').replace("android:lStar=", "android_lStar=")
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", new)
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
        new = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                     r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        if "/layout" in f:
            new = new.replace('"@id/', '"@+id/')
        if "/values" in f:
            new = re.sub(r'@android:color/system_\w+', "#ff888888", new)
        if new != text:
            open(f, "w", encoding="utf-8").write(new)


def aapt(root, res_dir, out_dir):
    gen = os.path.join(out_dir, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(root, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(root, "src/main/res")]
    libs = sorted(d for d in glob.glob(os.path.join(res_dir, "*")) if os.path.isdir(os.path.join(d, "res")))
    for lib in libs:
        cmd += ["-S", os.path.join(lib, "res")]
    assets = os.path.join(root, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", gen, "--custom-package", APP_PACKAGE, "--output-text-symbols", out_dir,
            "-F", os.path.join(out_dir, "resources.ap_")]
    if subprocess.run(cmd).returncode:
        sys.exit("aapt failed")
    symbols = {}
    for line in open(os.path.join(out_dir, "R.txt"), encoding="utf-8"):
        kind, typ, name, value = line.rstrip("\n").split(" ", 3)
        symbols[(typ, name)] = (kind, value)
    for lib in libs:
        manifest = os.path.join(lib, "AndroidManifest.xml")
        rtxt = os.path.join(lib, "R.txt")
        if not (os.path.isfile(manifest) and os.path.isfile(rtxt)):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
        if package == APP_PACKAGE or os.path.isfile(os.path.join(gen, *package.split("."), "R.java")):
            continue
        write_r(gen, package, open(rtxt, encoding="utf-8"), symbols)


def write_r(gen, package, rtxt, symbols):
    types = {}
    for line in rtxt:
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) < 4:
            continue
        kind, typ, name, _ = parts
        if (typ, name) in symbols:
            types.setdefault(typ, []).append((symbols[(typ, name)][0], name, symbols[(typ, name)][1]))
    path = os.path.join(gen, *package.split("."))
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, "R.java"), "w", encoding="utf-8") as out:
        out.write("package %s;\n\npublic final class R {\n" % package)
        for typ, fields in sorted(types.items()):
            out.write("  public static final class %s {\n" % typ)
            for kind, name, value in fields:
                out.write("    public static %s %s = %s;\n" % (kind, name, value))
            out.write("  }\n")
        out.write("}\n")


if __name__ == "__main__":
    {"unpack": unpack, "aapt": aapt}[sys.argv[1]](*sys.argv[2:])
