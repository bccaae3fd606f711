#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Puts the classes of every AAR (target/aars/main, target/aars/test) where javac and the tests see
   them: classes.jar and libs/*.jar are unpacked into target/classes or target/test-classes.
2. Gathers the AARs' resources, drops what Debian's aapt (v1, framework API 29) cannot read
   (attributes newer than API 29 such as android:lStar, <macro>, repeated attrs in a styleable),
   and runs aapt once over src/main/res and those resources. It writes R.java for the app's package,
   for every package listed in build/r-packages.txt and for each library package, and packages the
   resources and src/main/assets with the manifest into target/resources.ap_.
3. Writes com/android/tools/test_config.properties so that Robolectric loads that apk and manifest.
4. Stages the sources that compile so far: every file of src/main/java and stubs/ that build/excluded.txt
   does not name (a line is a path or a folder pattern ending in /**) is linked into target/src-in, the
   one source root that javac sees, so that nothing left out is read through the source path.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src/main/res')
ASSETS = os.path.join(ROOT, 'src/main/assets')
GEN = os.path.join(T, 'generated-sources', 'r')
LIBRES = os.path.join(T, 'aar-res')
APK = os.path.join(T, 'resources.ap_')


def unpack_classes(aar_dir, out_dir):
    os.makedirs(out_dir, exist_ok=True)
    libs = []
    if not os.path.isdir(aar_dir):
        return libs
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith('.aar'):
            continue
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as z:
            for entry in z.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    data = z.read(entry)
                    tmp = os.path.join(T, 'aar-tmp.jar')
                    open(tmp, 'wb').write(data)
                    with zipfile.ZipFile(tmp) as cj:
                        for c in cj.namelist():
                            if c.endswith('.class') and not c.startswith('META-INF/'):
                                dest = os.path.join(out_dir, c)
                                if not os.path.exists(dest):
                                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                                    open(dest, 'wb').write(cj.read(c))
                    os.remove(tmp)
            if any(e.startswith('res/') and not e.endswith('/') for e in z.namelist()):
                pkg = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml')).group(1).decode()
                dest = os.path.join(LIBRES, name[:-4])
                shutil.rmtree(dest, ignore_errors=True)
                for e in z.namelist():
                    if e.startswith('res/') and not e.endswith('/'):
                        p = os.path.join(dest, e)
                        os.makedirs(os.path.dirname(p), exist_ok=True)
                        open(p, 'wb').write(z.read(e))
                libs.append((pkg, os.path.join(dest, 'res')))
    return libs


_framework_attrs = None


def framework_attrs():
    global _framework_attrs
    if _framework_attrs is None:
        out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        _framework_attrs = set(re.findall(r'spec resource 0x0101\w+ android:attr/(\w+)', out))
    return _framework_attrs


def sanitize(res_dir):
    """Drops from a library's own copy of its resources what aapt v1 cannot read."""
    known = framework_attrs()
    for d, _, files in os.walk(res_dir):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(d, f)
            s = open(p, encoding='utf-8').read()
            o = s
            # items and attributes that name android attrs newer than the framework aapt knows
            s = re.sub(r'<item\s+name="android:(\w+)"[^>]*?(/>|>.*?</item>)',
                       lambda m: m.group(0) if m.group(1) in known else '', s, flags=re.S)
            s = re.sub(r'\s+android:(\w+)="[^"]*"',
                       lambda m: m.group(0) if m.group(1) in known or m.group(1) in ('id',) else '', s)
            s = re.sub(r'<attr\s+name="android:(\w+)"\s*/>',
                       lambda m: m.group(0) if m.group(1) in known else '', s)
            # aapt v1 knows no <id> tag, and no format on an android attr used in a styleable
            s = re.sub(r'<id\s+name=', '<item type="id" name=', s)
            s = re.sub(r'<attr\s[^>]*?name="(android:\w+)"[^>]*?/>', r'<attr name="\1"/>', s)
            s = re.sub(r'<macro\b[^>]*?(/>|>.*?</macro>)', '', s, flags=re.S)
            # the same attr twice in one styleable
            def dedupe(m):
                seen, parts = set(), []
                for a in re.finditer(r'<attr\b[^>]*?(?:/>|>.*?</attr>)|[^<]+|<[^>]*>', m.group(2), flags=re.S):
                    t = a.group(0)
                    n = re.match(r'<attr\s+name="([^"]+)"', t)
                    if n:
                        if n.group(1) in seen:
                            continue
                        seen.add(n.group(1))
                    parts.append(t)
                return m.group(1) + ''.join(parts) + m.group(3)
            s = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', dedupe, s, flags=re.S)
            if s != o:
                open(p, 'w', encoding='utf-8').write(s)


def stage_sources():
    pats = [l.strip() for l in open(os.path.join(ROOT, 'build', 'excluded.txt'))
            if l.strip() and not l.startswith('#')]
    dirs = tuple(p[:-2] for p in pats if p.endswith('/**'))
    files = set(p for p in pats if not p.endswith('/**'))
    dest_root = os.path.join(T, 'src-in')
    shutil.rmtree(dest_root, ignore_errors=True)
    for src in ('src/main/java', 'stubs'):
        for d, _, fs in os.walk(os.path.join(ROOT, src)):
            for f in fs:
                rel = os.path.relpath(os.path.join(d, f), ROOT)
                if not f.endswith('.java') or rel in files or rel.startswith(dirs):
                    continue
                dest = os.path.join(dest_root, os.path.relpath(rel, src))
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.link(os.path.join(ROOT, rel), dest)


def main():
    os.makedirs(T, exist_ok=True)
    stage_sources()
    libs = unpack_classes(os.path.join(T, 'aars', 'main'), os.path.join(T, 'classes'))
    unpack_classes(os.path.join(T, 'aars', 'test'), os.path.join(T, 'test-classes'))
    for _, r in libs:
        sanitize(r)
    extra = [l.strip() for l in open(os.path.join(ROOT, 'build', 'r-packages.txt')) if l.strip() and not l.startswith('#')]
    extra += [p for p, _ in libs]
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', MANIFEST, '-I', FRAMEWORK, '-J', GEN, '-F', APK,
           '--extra-packages', ':'.join(sorted(set(extra)))]
    if os.path.isdir(APP_RES):
        cmd += ['-S', APP_RES]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    for _, r in libs:
        cmd += ['-S', r]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)
    # android:lStar was dropped above, but androidx.core's colour-list inflater reads its styleable
    # index: it gets the index of the library's own lStar attr, which carries the same value.
    for d, _, fs in os.walk(GEN):
        if 'R.java' in fs:
            p = os.path.join(d, 'R.java')
            s = open(p, encoding='utf-8').read()
            if 'ColorStateListItem_lStar' in s and 'ColorStateListItem_android_lStar' not in s:
                s = re.sub(r'(public static final int ColorStateListItem_lStar = \d+;)',
                           r'\1\n        public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar;', s)
                open(p, 'w', encoding='utf-8').write(s)
    for out_dir in ('classes', 'test-classes'):
        cfg = os.path.join(T, out_dir, 'com', 'android', 'tools')
        os.makedirs(cfg, exist_ok=True)
        open(os.path.join(cfg, 'test_config.properties'), 'w').write(
            'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.solvezo.zhenlipai\n'
            % (APK, MANIFEST))


if __name__ == '__main__':
    main()
