#!/usr/bin/env python3
"""Resolves tools/deps-roots.txt into a flat, explicit dependency list and writes it into pom.xml
between the markers <!-- BEGIN resolved --> and <!-- END resolved --> (like a lock file).

Gradle module metadata (.module) is read where an artifact publishes it (Android variant first,
then JVM); else its POM (with parents, properties and imported BOMs). Of two versions of one
artifact the higher wins. Run it again after editing deps-roots.txt; the build itself never runs it.
Roots: one `scope group:artifact:version` a line (scope compile or test); '#' starts a comment.
"""
import json, os, re, sys, urllib.request, concurrent.futures as cf
import xml.etree.ElementTree as ET

REPO = "https://repo.maven.apache.org/maven2"
CACHE = os.path.expanduser("~/.cache/resolve-deps")
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
# never taken from the graph: the Android API comes from android-all, Kotlin from the pom
SKIP = re.compile(r"^(org\.jetbrains\.kotlin:kotlin-stdlib.*|com\.google\.android:android|org\.robolectric:.*)$")

def fetch(path):
    local = os.path.join(CACHE, path)
    if os.path.exists(local):
        return open(local, "rb").read() or None
    try:
        data = urllib.request.urlopen(f"{REPO}/{path}", timeout=60).read()
    except Exception:
        data = b""
    os.makedirs(os.path.dirname(local), exist_ok=True)
    open(local, "wb").write(data)
    return data or None

def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ""))
        else:
            rank = 1 if p.lower() in ("jre", "android", "final", "ga", "release") else 0
            out.append((rank, 0, p))
    return out

def clean_version(v):
    v = v.strip()
    if v.startswith("[") or v.startswith("("):
        inner = v.strip("[]()")
        return inner.split(",")[0].strip() or inner.split(",")[-1].strip()
    return v

def mpath(g, a, v, ext):
    return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"

NS = "{http://maven.apache.org/POM/4.0.0}"
def txt(el, tag):
    x = el.find(NS + tag)
    if x is None:
        x = el.find(tag)
    return x.text.strip() if x is not None and x.text else None

pom_cache = {}
def read_pom(g, a, v):
    key = (g, a, v)
    if key in pom_cache:
        return pom_cache[key]
    data = fetch(mpath(g, a, v, "pom"))
    if not data:
        pom_cache[key] = None
        return None
    root = ET.fromstring(re.sub(rb"<project[^>]*>", b'<project xmlns="http://maven.apache.org/POM/4.0.0">', data, count=1))
    props, mgmt = {}, {}
    parent = root.find(NS + "parent")
    if parent is not None:
        pp = read_pom(txt(parent, "groupId"), txt(parent, "artifactId"), txt(parent, "version"))
        if pp:
            props.update(pp["props"]); mgmt.update(pp["mgmt"])
    props["project.version"] = v
    props["project.groupId"] = g
    props["version"] = v
    pr = root.find(NS + "properties")
    if pr is not None:
        for p in pr:
            props[p.tag.replace(NS, "")] = (p.text or "").strip()
    def sub(s):
        for _ in range(5):
            if not s or "${" not in s:
                break
            s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    dm = root.find(NS + "dependencyManagement")
    if dm is not None:
        for d in dm.iter(NS + "dependency"):
            dg, da, dv = sub(txt(d, "groupId")), sub(txt(d, "artifactId")), sub(txt(d, "version"))
            if txt(d, "scope") == "import" and dv:
                bom = read_pom(dg, da, clean_version(dv))
                if bom:
                    for k, val in bom["mgmt"].items():
                        mgmt.setdefault(k, val)
            elif dv:
                mgmt[(dg, da)] = clean_version(dv)
    deps = []
    ds = root.find(NS + "dependencies")
    if ds is not None:
        for d in ds.findall(NS + "dependency"):
            scope = txt(d, "scope") or "compile"
            if scope not in ("compile", "runtime") or txt(d, "optional") == "true":
                continue
            dg, da = sub(txt(d, "groupId")), sub(txt(d, "artifactId"))
            dv = sub(txt(d, "version")) or mgmt.get((dg, da))
            if dv and "${" not in dv:
                deps.append((dg, da, clean_version(dv)))
    res = {"props": props, "mgmt": mgmt, "deps": deps, "packaging": sub(txt(root, "packaging")) or "jar"}
    pom_cache[key] = res
    return res

def pick_variant(variants):
    lib = [v for v in variants if v.get("attributes", {}).get("org.gradle.category") == "library"
           and v.get("attributes", {}).get("org.gradle.usage") == "java-runtime"]
    for want in ("androidJvm", "jvm", None):
        for v in lib:
            at = v.get("attributes", {})
            plat = at.get("org.jetbrains.kotlin.platform.type")
            env = at.get("org.gradle.jvm.environment")
            if want == "androidJvm" and (plat == "androidJvm" or env == "android"):
                return v
            if want == "jvm" and (plat == "jvm" or env == "standard-jvm") and "Stubs" not in v["name"]:
                return v
            if want is None and plat is None and env is None:
                return v
    return None

node_cache = {}
def node(g, a, v):
    """-> (coords actually holding the artifact, ext or None, deps)"""
    key = (g, a, v)
    if key in node_cache:
        return node_cache[key]
    res = None
    mod = fetch(mpath(g, a, v, "module"))
    if mod:
        d = json.loads(mod)
        var = pick_variant(d.get("variants", []))
        if var is not None:
            if "available-at" in var:
                at = var["available-at"]
                res = ("redirect", (at["group"], at["module"], at["version"]), [])
            else:
                deps = []
                for dep in var.get("dependencies", []):
                    if dep.get("attributes", {}).get("org.gradle.category") in ("platform", "enforced-platform"):
                        continue
                    ver = dep.get("version", {})
                    dv = ver.get("strictly") or ver.get("requires") or ver.get("prefers")
                    if dv:
                        deps.append((dep["group"], dep["module"], clean_version(dv)))
                files = var.get("files", [])
                ext = files[0]["url"].rsplit(".", 1)[-1] if files else None
                res = ("artifact", ext, deps)
    if res is None:
        p = read_pom(g, a, v)
        if p is None:
            print(f"  not found: {g}:{a}:{v}", file=sys.stderr)
            res = ("missing", None, [])
        else:
            pk = p["packaging"]
            ext = "aar" if pk == "aar" else ("pom" if pk == "pom" else "jar")
            if ext == "jar" and not fetch(mpath(g, a, v, "jar")) and fetch(mpath(g, a, v, "aar")):
                ext = "aar"
            res = ("artifact", ext, p["deps"])
    node_cache[key] = res
    return res

def main():
    roots = []
    for line in open(os.path.join(ROOT, "tools/deps-roots.txt")):
        line = line.split("#")[0].strip()
        if line:
            scope, coord = line.split()
            g, a, v = coord.split(":")
            roots.append((scope, g, a, v))
    forced = {(g, a): v for _, g, a, v in roots}
    chosen = {}
    while True:
        # walk the graph with the versions chosen so far; raise a version where a higher one is asked
        scope_of, order, changed = {}, [], False
        stack = [(g, a, v, s) for s, g, a, v in roots]
        seen = set()
        while stack:
            batch = []
            for g, a, v, s in stack:
                if SKIP.match(f"{g}:{a}"):
                    continue
                if (g, a) in forced:
                    v = forced[(g, a)]
                elif (g, a) not in chosen or vkey(v) > vkey(chosen[(g, a)]):
                    if chosen.get((g, a)) != v:
                        chosen[(g, a)] = v; changed = True
                v = forced.get((g, a), chosen.get((g, a), v))
                if ((g, a), s) in seen or ((g, a), "compile") in seen:
                    continue
                seen.add(((g, a), s))
                batch.append((g, a, v, s))
            with cf.ThreadPoolExecutor(16) as ex:
                nodes = list(ex.map(lambda x: node(x[0], x[1], x[2]), batch))
            stack = []
            for (g, a, v, s), (kind, info, deps) in zip(batch, nodes):
                if kind == "redirect":
                    stack.append((*info, s))
                    continue
                if kind == "artifact" and info in ("aar", "jar"):
                    if scope_of.get((g, a)) != "compile":
                        scope_of[(g, a)] = s
                    if (g, a, info) not in order:
                        order.append((g, a, info))
                stack.extend((dg, da, dv, s) for dg, da, dv in deps)
        if not changed:
            break
        print(f"  versions raised; walking again ({len(chosen)} artifacts)", file=sys.stderr)
    # one version for each androidx group (its artifacts are released together)
    top = {}
    for g, a, ext in order:
        if g.startswith("androidx."):
            v = forced.get((g, a), chosen.get((g, a)))
            if g not in top or vkey(v) > vkey(top[g]):
                top[g] = v
    lines = []
    for g, a, ext in sorted(set(order)):
        v = forced.get((g, a), chosen.get((g, a)))
        if g in top and v != top[g] and (g, a) not in forced and fetch(mpath(g, a, top[g], "pom")):
            v = top[g]
        typ = "\n      <type>aar</type>" if ext == "aar" else ""
        sc = "\n      <scope>test</scope>" if scope_of[(g, a)] == "test" else ""
        lines.append(f"    <dependency>\n      <groupId>{g}</groupId>\n      <artifactId>{a}</artifactId>\n"
                     f"      <version>{v}</version>{typ}{sc}\n"
                     f"      <exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>\n"
                     f"    </dependency>")
    pom = os.path.join(ROOT, "pom.xml")
    text = open(pom).read()
    start, end = "<!-- BEGIN resolved -->", "<!-- END resolved -->"
    i, j = text.index(start) + len(start), text.index(end)
    open(pom, "w").write(text[:i] + "\n" + "\n".join(lines) + "\n    " + text[j:])
    print(f"{len(lines)} dependencies written to pom.xml", file=sys.stderr)

if __name__ == "__main__":
    main()
