#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied into <build dir>/aars: their classes go into
# <build dir>/classes, their resources are made readable for Debian's aapt v1 (API 29). Then aapt
# makes R.java for the app and every library package with resources, and packs the resources that
# Robolectric reads (com/android/tools/test_config.properties on the test classpath).
set -euo pipefail
out=$1
base=$(cd "$(dirname "$0")/.." && pwd)
x=$out/aar-x
mkdir -p "$x" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/assets"
res_dirs=()
packages=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes"; done
    if [ -d "$dir/res" ]; then
      # aapt v1 knows ids in values only as <item type="id">.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      python3 - "$dir/res" <<'PY'
import os, re, sys
res = sys.argv[1]
# A declare-styleable may name the same attribute twice once formats are gone: keep the first.
for root, _, files in os.walk(res):
    for f in files:
        if not (os.path.basename(root).startswith('values') and f.endswith('.xml')):
            continue
        p = os.path.join(root, f)
        s = open(p, encoding='utf-8').read()
        def dedup(m):
            seen = set()
            def one(a):
                if a.group(1) in seen:
                    return ''
                seen.add(a.group(1))
                return a.group(0)
            return re.sub(r'<attr name="([^"]+)"\s*/>', one, m.group(0))
        # aapt v1 rejects a format on android: attributes inside declare-styleable.
        t = re.sub(r'<attr format="[^"]*" (name="android:[^"]*")', r'<attr \1', s)
        t = re.sub(r'<attr (name="android:[^"]*") format="[^"]*"', r'<attr \1', t)
        t = re.sub(r'<declare-styleable.*?</declare-styleable>', dedup, t, flags=re.S)
        if t != s:
            open(p, 'w', encoding='utf-8').write(t)
# Layouts may name @id/x before any @+id/x declares it: declare every such id.
ids = set()
for root, _, files in os.walk(res):
    for f in files:
        if f.endswith('.xml'):
            ids.update(re.findall(r'"@id/([A-Za-z0-9_]+)"', open(os.path.join(root, f), encoding='utf-8').read()))
if ids:
    os.makedirs(os.path.join(res, 'values'), exist_ok=True)
    with open(os.path.join(res, 'values', 'aapt_ids.xml'), 'w') as o:
        o.write('<resources>\n' + ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + '</resources>\n')
PY
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    if [[ $name == material-* ]]; then res_dirs=(-S "$dir/res" "${res_dirs[@]}"); else res_dirs+=(-S "$dir/res"); fi
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)=$dir/R.txt")
  fi
done
rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/app.ap_" --output-text-symbols "$out"
# Each library package gets an R class with its own symbols (its R.txt) at the app's values.
python3 - "$out" "${packages[@]}" <<'PY'
import os, sys
out, packages = sys.argv[1], sys.argv[2:]
values = {}
for line in open(os.path.join(out, 'R.txt')):
    kind, type_, name, value = line.strip().split(' ', 3)
    values[(type_, name)] = (kind, value)
for entry in packages:
    package, rtxt = entry.split('=')
    types = {}
    for line in open(rtxt):
        type_, name = line.split()[1:3]
        if (type_, name) in values:
            types.setdefault(type_, set()).add(name)
    folder = os.path.join(out, 'generated-sources', 'r', *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as o:
        o.write('package %s;\n\npublic final class R {\n' % package)
        for type_, names in sorted(types.items()):
            o.write('  public static final class %s {\n' % type_)
            for name in sorted(names):
                kind, value = values[(type_, name)]
                if kind == 'int[]':
                    value = 'new int[] ' + value
                o.write('    public static %s %s = %s;\n' % (kind, name, value))
            o.write('  }\n')
        o.write('}\n')
PY
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$out/assets
android_custom_package=com.veltarex.wallpaper
PROPS
