#!/usr/bin/env python3
"""Build step: the app's resources together with the AAR libraries' ones, through Debian's aapt.

Run by Maven in the initialize phase, after the AARs are copied into target/aar/:
  tools/resources.py <project dir> <target dir>
It writes
  target/aar/classpath.jar        a jar whose manifest Class-Path names every classes.jar of the AARs
  target/lib-res/...              copies of the libraries' res folders with the three mends aapt v1 needs
  target/res-public/values/public.xml  the ids of the committed R classes, for the resources that exist
  target/generated-sources/r      the R classes of the app and of the libraries whose classes read R
  target/resources.ap_            the compiled resources (Robolectric's binary resource mode reads it)
  target/test-classes/com/android/tools/test_config.properties
"""
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.evtebex.printer"
COMMITTED_R = ["com/evtebex/printer/R.java", "com/mx/norvaNo/R.java", "androidx/cardview/R.java",
               "androidx/lifecycle/viewmodel/ktx/R.java"]
ANDROID_NS = "{http://schemas.android.com/apk/res/android}"


def manifest_line(text):
    """Splits a manifest header into lines of at most 72 bytes."""
    out, line = [], text
    while len(line.encode()) > 72:
        out.append(line[:72])
        line = " " + line[72:]
    out.append(line)
    return "\r\n".join(out) + "\r\n"


def write_classpath_jar(aar_dir, jars):
    entries = " ".join("file:" + j for j in jars)
    manifest = manifest_line("Manifest-Version: 1.0") + manifest_line("Class-Path: " + entries) + "\r\n"
    with zipfile.ZipFile(os.path.join(aar_dir, "classpath.jar"), "w") as z:
        z.writestr("META-INF/MANIFEST.MF", manifest)


def mend_library_res(src, dst):
    """Copies a library res folder, mending what aapt v1 refuses."""
    shutil.copytree(src, dst)
    for root, _, files in os.walk(dst):
        kind = os.path.basename(root).split("-")[0]
        for name in files:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(root, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            new = text
            if kind == "layout":
                new = re.sub(r'"@id/', '"@+id/', new)
            if kind == "values":
                new = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', new)

                def mend_styleable(match):
                    seen = set()

                    def mend_attr(tag):
                        name = re.search(r'name="(android:[A-Za-z_]+)"', tag.group(0))
                        if not name:
                            return tag.group(0)
                        if name.group(1) in seen:
                            return ""
                        seen.add(name.group(1))
                        return '<attr name="%s"/>' % name.group(1)

                    return re.sub(r'<attr\b[^>]*name="android:[^>]*?/>', mend_attr, match.group(0))

                new = re.sub(r"<declare-styleable[\s\S]*?</declare-styleable>", mend_styleable, new)
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)


def existing_resources(res_dirs):
    """(type, R field name) -> resource name, for every resource in the folders."""
    found = {}

    def add(kind, name):
        if not name.startswith("android:"):
            found[(kind, name.replace(".", "_"))] = name

    for res in res_dirs:
        for sub in sorted(os.listdir(res)):
            folder = os.path.join(res, sub)
            if not os.path.isdir(folder):
                continue
            kind = sub.split("-")[0]
            for name in sorted(os.listdir(folder)):
                path = os.path.join(folder, name)
                if kind == "values":
                    try:
                        root = ET.parse(path).getroot()
                    except ET.ParseError:
                        continue
                    for el in root:
                        tag, rname = el.tag, el.get("name")
                        if rname is None:
                            continue
                        if tag == "declare-styleable":
                            for attr in el.iter("attr"):
                                add("attr", attr.get("name"))
                        elif tag in ("string-array", "integer-array", "array"):
                            add("array", rname)
                        elif tag == "item":
                            add(el.get("type") or "item", rname)
                        elif tag not in ("public", "eat-comment", "skip"):
                            add(tag, rname)
                else:
                    add(kind, name.split(".")[0])
                    if name.endswith(".xml"):
                        with open(path, encoding="utf-8", errors="replace") as f:
                            for rid in re.findall(r'"@\+id/([A-Za-z0-9_.]+)"', f.read()):
                                add("id", rid)
    return found


def committed_ids(java_dir):
    ids = {}
    for rel in COMMITTED_R:
        path = os.path.join(java_dir, rel)
        if not os.path.exists(path):
            continue
        kind = None
        with open(path, encoding="utf-8") as f:
            text = f.read()
        for line in text.splitlines():
            m = re.match(r"\s*public static final class (\w+)", line)
            if m:
                kind = m.group(1)
                continue
            m = re.match(r"\s*(?:public static final int )?(\w+)\s*=\s*(\d+);", line)
            if m and kind and kind != "styleable":
                ids[(kind, m.group(1))] = int(m.group(2))
    return ids


def package_of(manifest):
    with open(manifest, encoding="utf-8") as f:
        m = re.search(r'package="([^"]+)"', f.read())
    return m.group(1) if m else None


def main():
    project, target = sys.argv[1], sys.argv[2]
    aar_dir = os.path.join(target, "aar")
    jars, lib_res, packages = [], [], []
    for aar in sorted(f for f in os.listdir(aar_dir) if f.endswith(".aar")):
        lib = os.path.join(aar_dir, aar[:-4])
        if not os.path.isdir(lib):
            with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
                z.extractall(lib)
    for name in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        lib = os.path.join(aar_dir, name)
        if not os.path.isdir(lib):
            continue
        if os.path.exists(os.path.join(lib, "classes.jar")):
            jars.append(os.path.join(lib, "classes.jar"))
        libs_dir = os.path.join(lib, "libs")
        if os.path.isdir(libs_dir):
            jars += sorted(os.path.join(libs_dir, j) for j in os.listdir(libs_dir) if j.endswith(".jar"))
        if os.path.isdir(os.path.join(lib, "res")):
            lib_res.append((name, os.path.join(lib, "res")))
        manifest = os.path.join(lib, "AndroidManifest.xml")
        txt = os.path.join(lib, "R.txt")
        if os.path.exists(manifest) and (not os.path.exists(txt) or os.path.getsize(txt) > 0):
            pkg = package_of(manifest)
            if pkg and pkg != APP_PACKAGE and pkg not in packages:
                packages.append(pkg)
    os.makedirs(aar_dir, exist_ok=True)
    write_classpath_jar(aar_dir, jars)

    mended = os.path.join(target, "lib-res")
    shutil.rmtree(mended, ignore_errors=True)
    res_dirs = []
    for name, res in lib_res:
        dst = os.path.join(mended, name)
        mend_library_res(res, dst)
        res_dirs.append(dst)

    app_res = os.path.join(project, "src", "main", "res")
    app_dirs = [app_res] if os.path.isdir(app_res) else []
    existing = existing_resources(app_dirs + res_dirs)
    public_dir = os.path.join(target, "res-public", "values")
    os.makedirs(public_dir, exist_ok=True)
    pinned = [(kind, existing[(kind, field)], value)
              for (kind, field), value in sorted(committed_ids(os.path.join(project, "src", "main", "java")).items())
              # aapt v1 puts attr first (type 0x01); the committed R has anim there and attr at 0x03,
              # so those two types take new ids and every other one keeps its value
              if (kind, field) in existing and kind not in ("anim", "attr")]
    with open(os.path.join(public_dir, "public.xml"), "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for kind, name, value in pinned:
            # a public id must be declared in values, not only by "@+id/" in a layout
            if kind == "id":
                f.write('    <item type="id" name="%s"/>\n' % name)
            f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, value))
        f.write("</resources>\n")

    for pkg in ["com.mx.norvaNo", "androidx.cardview", "androidx.lifecycle.viewmodel.ktx", "cn.hzw.doodle"]:
        if pkg not in packages:
            packages.append(pkg)
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen,
           "-M", os.path.join(project, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "--extra-packages", ":".join(packages),
           "-F", os.path.join(target, "resources.ap_"),
           "-S", os.path.join(target, "res-public")]
    for res in app_dirs + res_dirs:
        cmd += ["-S", res]
    assets = os.path.join(project, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)

    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(project, "src", "main", "AndroidManifest.xml"))
        f.write("android_merged_resources=%s\n" % app_res)
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
