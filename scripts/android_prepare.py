#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for (see BUILD-NOTES in the project's shared notes):
unpacks the AAR dependencies onto the class path, packs the resources with Debian's aapt into
target/resources.ap_ and writes R.java for the app and for each library that has resources."""
import glob
import os
import re
import shutil
import subprocess
import zipfile

TARGET = os.environ.get("TARGET_DIR", "target")
APP_PACKAGE = "com.weltenor.helpinghearts"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(TARGET, "aar", name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        fix_resources(os.path.join(out, "res"))
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith("META-INF/")])
    return out


def fix_resources(res):
    """Forms of newer AARs that aapt 10 (API 29) can't read."""
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    for xml in glob.glob(os.path.join(res, "values*", "*.xml")):
        with open(xml, encoding="utf-8") as f:
            text = f.read()
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        fixed = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", fixed)
        fixed = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", fixed)
        fixed = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                       r'<item name="\1" type="dimen" format="fraction">\2</item>', fixed)
        if fixed != text:
            with open(xml, "w", encoding="utf-8") as f:
                f.write(fixed)


def declared_ids(res_dirs):
    ids = set()
    for res in res_dirs:
        for xml in glob.glob(os.path.join(res, "*", "*.xml")):
            with open(xml, encoding="utf-8", errors="replace") as f:
                ids.update(re.findall(r'"@\+id/([A-Za-z0-9_.]+)"', f.read()))
    out = os.path.join(TARGET, "aapt-ids")
    os.makedirs(os.path.join(out, "values"), exist_ok=True)
    with open(os.path.join(out, "values", "ids.xml"), "w") as f:
        f.write("<resources>\n")
        for i in sorted(ids):
            f.write('  <item type="id" name="%s"/>\n' % i)
        f.write("</resources>\n")
    return out


def library_r(aar_dir, symbols, r_dir):
    r_txt = os.path.join(aar_dir, "R.txt")
    manifest = os.path.join(aar_dir, "AndroidManifest.xml")
    if not os.path.isfile(r_txt) or not os.path.isfile(manifest):
        return
    with open(manifest, encoding="utf-8") as f:
        package = re.search(r'package="([^"]+)"', f.read()).group(1)
    if package == APP_PACKAGE:
        return
    types = {}
    with open(r_txt) as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) >= 3 and (parts[1], parts[2]) in symbols:
                types.setdefault(parts[1], []).append(parts[2])
    if not types:
        return
    path = os.path.join(r_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for t, names in sorted(types.items()):
            f.write("  public static final class %s {\n" % t)
            for n in names:
                kind, value = symbols[(t, n)]
                f.write("    public static final %s %s = %s;\n" % (kind, n, value))
            f.write("  }\n")
        f.write("}\n")


def main():
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-aar-classes")
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    libs = [unpack(a, classes) for a in sorted(glob.glob(os.path.join(TARGET, "aars", "main", "*.aar")))]
    for a in sorted(glob.glob(os.path.join(TARGET, "aars", "test", "*.aar"))):
        unpack(a, test_classes)

    res_dirs = ["src/main/res"] + [os.path.join(l, "res") for l in libs if os.path.isdir(os.path.join(l, "res"))]
    ids = declared_ids(res_dirs)
    r_dir = os.path.join(TARGET, "generated-sources", "r")
    symbols_dir = os.path.join(TARGET, "aapt")
    assets = os.path.join(TARGET, "assets")
    for d in (r_dir, symbols_dir, assets):
        os.makedirs(d, exist_ok=True)
    if os.path.isdir("src/main/assets"):
        shutil.copytree("src/main/assets", assets, dirs_exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK]
    for res in res_dirs + [ids]:
        cmd += ["-S", res]
    cmd += ["-A", assets, "-J", r_dir, "--output-text-symbols", symbols_dir,
            "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)

    symbols = {}
    with open(os.path.join(symbols_dir, "R.txt")) as f:
        for line in f:
            kind, t, name, value = line.rstrip("\n").split(None, 3)
            symbols[(t, name)] = (kind, value)
    for l in libs:
        library_r(l, symbols, r_dir)


if __name__ == "__main__":
    main()
