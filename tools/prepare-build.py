#!/usr/bin/env python3
"""Build step (exec-maven-plugin, generate-sources): prepares what the compilers and Robolectric read.

1. <build>/sources: a tree of links to every source file of src/main/java and stubs/ that
   kept-out.txt does not list (the build compiles that tree and nothing else).
2. aapt (Debian's, against its Android 10 framework-res.apk) packages src/main/res, src/main/assets
   and the AARs' res/ folders into <build>/resources.apk (the apk Robolectric reads), and writes
   R.java for each package that the compiled code names and that has no R.java in the tree, and
   for each AAR's package.
"""
import hashlib, os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target"))
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
SOURCE_ROOTS = ["src/main/java", "stubs"]

def kept_out():
    out = set()
    for line in open(sys.argv[2] if len(sys.argv) > 2 else os.path.join(ROOT, "kept-out.txt"), encoding="utf-8"):
        path = line.split(" # ")[0].strip()
        if path and not path.startswith("#"):
            out.add(path)
    return out

def link_sources():
    skip = kept_out()
    tree = os.path.join(BUILD, "sources")
    shutil.rmtree(tree, ignore_errors=True)
    files = []
    for root in SOURCE_ROOTS:
        base = os.path.join(ROOT, root)
        for d, _, names in os.walk(base):
            for n in names:
                if not n.endswith((".kt", ".java")):
                    continue
                full = os.path.join(d, n)
                rel = os.path.relpath(full, ROOT)
                if rel in skip:
                    continue
                dest = os.path.join(tree, os.path.relpath(full, base))
                if os.path.exists(dest):
                    sys.exit(f"prepare-build: {rel} stands in two source roots")
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.symlink(full, dest)
                files.append(full)
    missing = [p for p in skip if not os.path.exists(os.path.join(ROOT, p))]
    if missing:
        print("prepare-build: kept-out.txt names files that are not there: " + ", ".join(sorted(missing)[:5]))
    print(f"prepare-build: {len(files)} source files in the build, {len(skip)} kept out")
    return files

R_USE = re.compile(r"(?<![\w.])R\.(?:string|drawable|color|dimen|layout|id|raw|font|xml|style|plurals|array|mipmap|integer|bool|anim|attr|menu|styleable)\b")
R_IMPORT = re.compile(r"^import\s+([\w.]+)\.R(?:\.\w+)*\s*;?\s*$", re.M)
R_QUALIFIED = re.compile(r"\b((?:[a-z_]\w*\.)+[a-z_]\w*)\.R\.(?:string|drawable|color|dimen|layout|id|raw|font|xml|style|plurals|array|mipmap|integer|bool|anim|attr|menu|styleable)\b")
PACKAGE = re.compile(r"^\s*package\s+([\w.]+)", re.M)

def r_packages(files):
    given, wanted = set(), set()
    for f in files:
        text = open(f, encoding="utf-8", errors="replace").read()
        m = PACKAGE.search(text)
        pkg = m.group(1) if m else ""
        if os.path.basename(f) in ("R.java", "R.kt"):
            given.add(pkg)
            continue
        imports = set(R_IMPORT.findall(text))
        wanted |= imports
        wanted |= set(R_QUALIFIED.findall(text))
        if R_USE.search(text) and not imports:
            wanted.add(pkg)
    wanted = {p for p in wanted if p and not p.startswith("android") or p.startswith("androidx")}
    return given, wanted - given

VERSIONED = re.compile(r"-v(\d+)(-|$)")

def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x0101[0-9a-f]+ android:attr/(\w+)", out))

def copy_aar_res(src, dest):
    """aapt v1 reads Android 10's resource format: drop folders for later API levels and
    rewrite the forms it does not know."""
    later = []
    for d in os.listdir(src):
        m = VERSIONED.search(d)
        if m and int(m.group(1)) > 29:
            later.append(d)
            continue
        shutil.copytree(os.path.join(src, d), os.path.join(dest, d))
    # a file that only a later API level's folder has (e.g. Glance's layout-v31) goes to the base folder
    for d in sorted(later):
        if d.startswith("values"):
            continue
        base = VERSIONED.sub(lambda m: m.group(2), d)
        for n in os.listdir(os.path.join(src, d)):
            if not os.path.exists(os.path.join(dest, base, n)):
                os.makedirs(os.path.join(dest, base), exist_ok=True)
                shutil.copy(os.path.join(src, d, n), os.path.join(dest, base, n))
    macros = {}
    for d, _, names in os.walk(dest):
        for n in names:
            if n.endswith(".xml") and os.path.basename(d).startswith("values"):
                for name, value in re.findall(r"<macro name=\"(\w+)\">([^<]*)</macro>", open(os.path.join(d, n), encoding="utf-8").read()):
                    macros[name] = value.strip()
    def expand(m):
        value = m.group(0)
        for _ in range(5):
            if not value.startswith("@macro/"):
                break
            value = macros.get(value[len("@macro/"):], value)
        return value
    known = KNOWN_ATTRS
    unknown = lambda m: m.group(0) if m.group(1) in known else ""
    for d, _, names in os.walk(dest):
        for n in names:
            if not n.endswith(".xml"):
                continue
            p = os.path.join(d, n)
            t = open(p, encoding="utf-8").read()
            t = re.sub(r"@macro/\w+", expand, t0 := t)
            if t != t0:
                open(p, "w", encoding="utf-8").write(t)
            if d.split(os.sep)[-1].startswith("values"):
                t2 = re.sub(r"<id name=", "<item type=\"id\" name=", t)
                t2 = re.sub(r"<attr name=\"android:(\w+)\"\s*/>", unknown, t2)
                t2 = re.sub(r"<item name=\"android:(\w+)\">[^<]*</item>", unknown, t2)
                t2 = re.sub(r"<macro\b[^>]*>[^<]*</macro>", "", t2)
            else:
                t2 = re.sub(r"\s+android:(\w+)=\"[^\"]*\"", unknown, t)
            if t2 != t:
                open(p, "w", encoding="utf-8").write(t2)

AAPT_ERROR = re.compile(r"^(.*?):(\d+): error: (.*)$", re.M)

def drop_line(path, lineno):
    lines = open(path, encoding="utf-8").read().split("\n")
    i = lineno - 1
    if i >= len(lines):
        return False
    line = lines[i]
    # the element that starts on that line, up to its end
    tag = re.match(r"\s*<(\w+)", line)
    if tag and "/>" not in line and f"</{tag.group(1)}>" not in line:
        j = i
        while j < len(lines) and f"</{tag.group(1)}>" not in lines[j]:
            j += 1
        del lines[i:j + 1]
    else:
        del lines[i]
    open(path, "w", encoding="utf-8").write("\n".join(lines))
    return True

def run_aapt(res_dirs, packages, custom):
    gen = os.path.join(BUILD, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"),
           "-I", FRAMEWORK, "-F", os.path.join(BUILD, "resources.apk"), "-J", gen,
           "--custom-package", custom]
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        cmd += ["-A", os.path.join(ROOT, "src/main/assets")]
    for d in res_dirs:
        cmd += ["-S", d]
    extra = sorted(p for p in packages if p != custom)
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    return subprocess.run(cmd, capture_output=True, text=True)

def resources(files):
    given, wanted = r_packages(files)
    aar_res = []
    listing = os.path.join(BUILD, "aar", "aars.txt")
    for line in open(listing) if os.path.exists(listing) else []:
        pkg, d = line.rstrip("\n").split("\t")
        if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
            aar_res.append((pkg, d))
            if pkg:
                wanted.add(pkg)
    wanted -= given
    custom = "de.obvovan.stern.res" if not wanted else sorted(wanted)[0]
    key = hashlib.sha256()
    for item in sorted(wanted) + [d for _, d in aar_res]:
        key.update(item.encode())
    for base in ("src/main/res", "src/main/assets", "src/main/AndroidManifest.xml"):
        p = os.path.join(ROOT, base)
        if not os.path.exists(p):
            continue
        for d, _, names in os.walk(p) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for n in sorted(names):
                f = os.path.join(d, n)
                key.update(f.encode()); key.update(open(f, "rb").read())
    stamp = os.path.join(BUILD, "resources.stamp")
    digest = key.hexdigest()
    if os.path.exists(stamp) and open(stamp).read() == digest and os.path.exists(os.path.join(BUILD, "resources.apk")):
        print("prepare-build: resources up to date")
        return
    global KNOWN_ATTRS
    KNOWN_ATTRS = framework_attrs()
    res_root = os.path.join(BUILD, "aar-res")
    dirs = [os.path.join(ROOT, "src/main/res")] if os.path.isdir(os.path.join(ROOT, "src/main/res")) else []
    for pkg, d in aar_res:
        dest = os.path.join(res_root, os.path.basename(d))
        if not os.path.exists(os.path.join(dest, ".done")):
            shutil.rmtree(dest, ignore_errors=True)
            os.makedirs(dest)
            copy_aar_res(os.path.join(d, "res"), dest)
            open(os.path.join(dest, ".done"), "w").close()
        dirs.append(dest)
    for attempt in range(int(os.environ.get("AAPT_TRIES", "400"))):
        r = run_aapt(dirs, wanted, custom)
        if r.returncode == 0:
            break
        print(f"prepare-build: aapt pass {attempt}: " + " | ".join(AAPT_ERROR.findall(r.stderr)[0][2:])[:150] if AAPT_ERROR.search(r.stderr) else r.stderr[:200])
        errors = [(f, int(n), msg) for f, n, msg in AAPT_ERROR.findall(r.stderr)]
        fixable = sorted({(f, n, msg) for f, n, msg in errors if f.startswith(res_root)}, reverse=True)
        if not fixable:
            sys.exit("prepare-build: aapt failed\n" + r.stderr[-6000:])
        # an AAR resource that needs a later framework than aapt's: leave that entry out
        for f, n, msg in fixable:
            attr = re.search(r"attribute '(\w+)' in package 'android'", msg)
            if attr:
                t = open(f, encoding="utf-8").read()
                open(f, "w", encoding="utf-8").write(re.sub(r'\s+android:%s="[^"]*"' % attr.group(1), "", t))
            elif os.path.basename(os.path.dirname(f)).startswith("values"):
                drop_line(f, n)
            elif os.path.exists(f):
                os.remove(f)
    else:
        sys.exit("prepare-build: aapt kept failing\n" + r.stderr[-4000:])
    open(stamp, "w").write(digest)
    print(f"prepare-build: resources.apk and R for {len(wanted)} packages")

if __name__ == "__main__":
    os.makedirs(BUILD, exist_ok=True)
    resources(link_sources())
