#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

Usage: android-res.py PROJECT_DIR [R_DIR [APK]]   (R_DIR: write R there, and the resources to APK if
given, for a build outside Maven)

Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go into
target/classes, their res/ trees and packages go to Debian's aapt, which writes one R.java for the
app's packages and for each AAR's package into target/generated-sources/r, and the compiled
resources into target/resources.ap_. Writes the test_config.properties that Robolectric reads.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

APP_PACKAGES = ['cmj.app_news', 'cmj.app_mine', 'cmj.app_mall', 'cmj.app_square',
                'cmj.app_government', 'cmj.baselibrary', 'com.valtemex']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'

top = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
target = os.path.join(top, 'target')
classes = os.path.join(target, 'classes')
unpacked = os.path.join(target, 'aar-unpacked')
os.makedirs(classes, exist_ok=True)


def strip_methods(data, names):
    """The class file without the methods named by (name, descriptor)."""
    count, pos, utf, i = int.from_bytes(data[8:10], 'big'), 10, {}, 1
    while i < count:  # the constant pool
        tag = data[pos]
        if tag == 1:
            n = int.from_bytes(data[pos + 1:pos + 3], 'big')
            utf[i] = data[pos + 3:pos + 3 + n].decode('utf-8', 'replace')
            pos += 3 + n
        else:
            pos += {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3,
                    17: 5, 18: 5, 19: 3, 20: 3}[tag]
        i += 2 if tag in (5, 6) else 1
    pos += 6  # access, this, super
    pos += 2 + 2 * int.from_bytes(data[pos:pos + 2], 'big')  # interfaces

    def member_end(at):
        attrs, at = int.from_bytes(data[at + 6:at + 8], 'big'), at + 8
        for _ in range(attrs):
            at += 6 + int.from_bytes(data[at + 2:at + 6], 'big')
        return at

    fields, pos = int.from_bytes(data[pos:pos + 2], 'big'), pos + 2
    for _ in range(fields):
        pos = member_end(pos)
    methods_at, kept, pos = pos, [], pos + 2
    for _ in range(int.from_bytes(data[methods_at:methods_at + 2], 'big')):
        end = member_end(pos)
        name = utf[int.from_bytes(data[pos + 2:pos + 4], 'big')]
        desc = utf[int.from_bytes(data[pos + 4:pos + 6], 'big')]
        if (name, desc) not in names:
            kept.append(data[pos:end])
        pos = end
    return data[:methods_at] + len(kept).to_bytes(2, 'big') + b''.join(kept) + data[pos:]


def unzip_classes(jar):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith('.class') and not name.startswith('META-INF'):
                z.extract(name, classes)


# Android's hidden Context.getUserId()/getUser() are public in android-all and clash with
# BaseApplication's getUserId()/getUser(): javac reads a copy of those two classes without them.
android_all = os.environ.get('ANDROID_ALL') or sorted(glob.glob(os.path.expanduser(
    '~/.m2/repository/org/robolectric/android-all/*/android-all-*.jar')))[-1]
with zipfile.ZipFile(android_all) as z:
    for name in ('android/content/Context.class', 'android/content/ContextWrapper.class'):
        out = os.path.join(target, 'android-patch', name)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, 'wb') as f:
            f.write(strip_methods(z.read(name), {('getUserId', '()I'), ('getUser', '()Landroid/os/UserHandle;')}))

res_dirs, packages = [], []
for aar in sorted(glob.glob(os.path.join(target, 'aars', '*.aar'))):
    out = os.path.join(unpacked, os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        zipfile.ZipFile(aar).extractall(out)
    for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
        if os.path.isfile(jar):
            unzip_classes(jar)
    manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    res = os.path.join(out, 'res')
    if os.path.isdir(res) and os.listdir(res):
        res_dirs.append(res)

r_dir = os.path.join(target, 'generated-sources', 'r')
if len(sys.argv) > 2:  # a second folder for R alone, for a compile outside Maven
    r_dir = os.path.abspath(sys.argv[2])
shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', r_dir,
       '-M', os.path.join(top, 'src/main/AndroidManifest.xml'), '-S', os.path.join(top, 'src/main/res')]
for res in res_dirs:
    cmd += ['-S', res]
cmd += ['--extra-packages', ':'.join(APP_PACKAGES + sorted(set(packages))),
        '-I', FRAMEWORK]
if len(sys.argv) <= 2:
    cmd += ['-F', os.path.join(target, 'resources.ap_')]
elif len(sys.argv) > 3:
    cmd += ['-F', os.path.abspath(sys.argv[3])]
assets = os.path.join(top, 'src/main/assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
subprocess.run(cmd, check=True)
if len(sys.argv) > 2:
    sys.exit(0)

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\n' % os.path.join(top, 'src/main/AndroidManifest.xml'))
    f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
    f.write('android_merged_assets=%s\n' % assets)
    f.write('android_custom_package=com.evvovo\n')
