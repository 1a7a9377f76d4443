// Run by gmavenplus at `initialize`. Plain Maven cannot take Android libraries: their POMs name AARs
// without <type>aar</type>, and androidx pins exact version ranges Maven rejects. This script resolves the
// dependency graph with Maven's own resolver under Gradle's rules, unpacks each AAR, puts its classes on
// the class path as a system dependency, and prepares the inputs of aapt2 and Robolectric.
//
// Rules: the highest version of a module wins and ranges are read as their lower bound; the aar and the
// jar of one module count as one; a POM's dependencyManagement raises a module already in the graph; a
// version that is not served is replaced by the next served one; a plain `X` next to `X-android` or
// `X-jvm` of the same group is dropped.
import groovy.xml.XmlParser
import groovy.xml.XmlUtil
import org.apache.maven.model.Dependency
import org.apache.maven.model.Exclusion
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.resolution.VersionRangeRequest
import org.eclipse.aether.util.version.GenericVersionScheme

import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile

def props = project.properties
def base = project.basedir
def out = new File(project.build.directory, 'android-deps')
out.mkdirs()
def aapt2 = props['android.aapt2'] ?: 'aapt2'
def system = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories
def scheme = new GenericVersionScheme()
def cmp = { String a, String b -> scheme.parseVersion(a).compareTo(scheme.parseVersion(b)) }
def log = { String s -> println "[android-deps] $s" }

def split = { String s -> (s ?: '').split(/[\s,]+/).findAll { it } }
def excluded = split(props['android.excludes']) as Set

// ---- roots: the POM's own dependencies (not provided/system) plus android.deps / android.testDeps
class Root { String ga; String v; boolean test }
def roots = []
project.model.dependencies.each { d ->
    if (d.scope in ['provided', 'system', 'import']) return
    roots << new Root(ga: d.groupId + ':' + d.artifactId, v: d.version, test: d.scope == 'test')
}
split(props['android.deps']).each { s -> def p = s.split(':'); roots << new Root(ga: p[0] + ':' + p[1], v: p[2], test: false) }
split(props['android.testDeps']).each { s -> def p = s.split(':'); roots << new Root(ga: p[0] + ':' + p[1], v: p[2], test: true) }
def pinned = [:]
project.model.dependencyManagement?.dependencies?.each { d -> pinned[d.groupId + ':' + d.artifactId] = d.version }
split(props['android.pins']).each { s -> def p = s.split(':'); pinned[p[0] + ':' + p[1]] = p[2] }

// ---- descriptors, with unserved versions replaced by the next served one
def descCache = [:]
def served = [:]
def servedVersion
servedVersion = { String ga, String v ->
    def key = ga + ':' + v
    if (served.containsKey(key)) return served[key]
    def (g, a) = ga.split(':')
    String pick = null
    try {
        system.readArtifactDescriptor(repoSession, new ArtifactDescriptorRequest(new DefaultArtifact(g, a, 'pom', v), repos, null))
        pick = v
    } catch (Exception ignored) {
        def rr = system.resolveVersionRange(repoSession, new VersionRangeRequest(new DefaultArtifact(g, a, 'pom', "[$v,)"), repos, null))
        for (ver in rr.versions) {
            if (ver.toString() == v) continue
            try {
                system.readArtifactDescriptor(repoSession, new ArtifactDescriptorRequest(new DefaultArtifact(g, a, 'pom', ver.toString()), repos, null))
                pick = ver.toString(); break
            } catch (Exception ignored2) {}
        }
        log "$ga:$v is not served; using ${pick}"
    }
    served[key] = pick
    pick
}
def descriptor = { String ga, String v ->
    def key = ga + ':' + v
    if (!descCache.containsKey(key)) {
        def (g, a) = ga.split(':')
        descCache[key] = system.readArtifactDescriptor(repoSession, new ArtifactDescriptorRequest(new DefaultArtifact(g, a, 'pom', v), repos, null))
    }
    descCache[key]
}
def lowerBound = { String v ->
    if (v == null) return null
    def m = v =~ /^[\[(]([^,\])]*)/
    m.find() ? (m.group(1) ?: null) : v
}

// ---- fixpoint over the graph
def selected = [:]    // ga -> version
def testOnly = [:]    // ga -> true while reached only from test roots
def raise = { String ga, String v ->
    if (v == null || ga in excluded) return false
    if (pinned[ga]) v = pinned[ga]
    def cur = selected[ga]
    if (cur == null || cmp(v, cur) > 0) { selected[ga] = v; return true }
    false
}
roots.each { raise(it.ga, it.v) }
boolean changed = true
Set<String> reached = []
while (changed) {
    changed = false
    reached = [] as Set
    testOnly = [:]
    def queue = new ArrayDeque()
    roots.each { queue << [it.ga, it.test] }
    def seen = [:]
    while (!queue.isEmpty()) {
        def (ga, test) = queue.poll()
        if (ga in excluded) continue
        if (seen.containsKey(ga) && (seen[ga] == false || test)) continue
        seen[ga] = test
        reached << ga
        testOnly[ga] = test
        def v = selected[ga]
        if (v == 'unspecified') {
            def g = ga.split(':')[0]
            v = selected.findAll { k, x -> k.startsWith(g + ':') && x != 'unspecified' }.values().max { a, b -> cmp(a, b) }
            selected[ga] = v
        }
        def sv = servedVersion(ga, v)
        if (sv == null) { log "no served version of $ga:$v"; continue }
        if (sv != v) { selected[ga] = sv; v = sv; changed = true }
        def d = descriptor(ga, v)
        d.dependencies.each { dep ->
            if (dep.optional || !(dep.scope in ['compile', 'runtime', ''])) return
            def a = dep.artifact
            def dga = a.groupId + ':' + a.artifactId
            if (dga in excluded || a.classifier) return
            if (raise(dga, lowerBound(a.version) ?: a.version)) changed = true
            queue << [dga, test]
        }
        d.managedDependencies.each { md ->
            def a = md.artifact
            def mga = a.groupId + ':' + a.artifactId
            if (selected.containsKey(mga) && md.scope != 'import' && a.extension != 'pom') {
                if (raise(mga, lowerBound(a.version) ?: a.version)) changed = true
            }
        }
    }
}
// a plain X beside X-android / X-jvm of the same group holds the same classes
reached.removeAll { ga -> reached.contains(ga + '-android') || reached.contains(ga + '-jvm') }

// ---- download, unpack AARs
def resolveArt = { String g, String a, String ext, String v ->
    try {
        system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, ext, v), repos, null)).artifact.file
    } catch (Exception ignored) { null }
}
def unpackAar = { File aar, File dir ->
    def stamp = new File(dir, '.unpacked')
    if (stamp.exists()) return
    dir.deleteDir(); dir.mkdirs()
    new ZipFile(aar).withCloseable { zip ->
        zip.entries().each { e ->
            if (e.isDirectory()) return
            def n = e.name
            if (n == 'classes.jar' || n == 'AndroidManifest.xml' || n == 'R.txt' || n.startsWith('res/') || (n.startsWith('libs/') && n.endsWith('.jar'))) {
                def f = new File(dir, n)
                f.parentFile.mkdirs()
                zip.getInputStream(e).withCloseable { Files.copy(it, f.toPath(), StandardCopyOption.REPLACE_EXISTING) }
            }
        }
    }
    // Debian's aapt2 does not know <macro>: put each macro's value where it is used.
    def resDir = new File(dir, 'res')
    if (resDir.exists()) {
        def macros = [:]
        resDir.eachFileRecurse { f ->
            if (f.name.endsWith('.xml') && f.text.contains('<macro')) {
                (f.text =~ /<macro\s+name="([^"]+)"\s*>([^<]*)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
            }
        }
        if (macros) {
            resDir.eachFileRecurse { f ->
                if (!f.name.endsWith('.xml')) return
                def t = f.text
                def t2 = t.replaceAll(/\s*<macro\s+name="[^"]+"\s*>[^<]*<\/macro>/, '')
                t2 = t2.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, name -> macros[name] ?: all }
                if (t2 != t) f.text = t2
            }
        }
    }
    stamp.text = 'ok'
}

def newDeps = []
def aars = []   // [ga, dir, package, test]
def lines = []
reached.sort().each { ga ->
    def v = selected[ga]
    def (g, a) = ga.split(':')
    def test = testOnly[ga]
    def file = resolveArt(g, a, 'aar', v)
    if (file != null) {
        def dir = new File(out, "$g/$a-$v")
        unpackAar(file, dir)
        def cj = new File(dir, 'classes.jar')
        def pkg = null
        def mf = new File(dir, 'AndroidManifest.xml')
        if (mf.exists()) pkg = (mf.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null }
        def jars = []
        if (cj.exists()) jars << cj
        new File(dir, 'libs').listFiles()?.each { if (it.name.endsWith('.jar')) jars << it }
        jars.eachWithIndex { j, i ->
            def dep = new Dependency(groupId: g, artifactId: i == 0 ? a : "$a-${j.name - '.jar'}", version: v, scope: 'system', systemPath: j.absolutePath)
            newDeps << dep
        }
        aars << [ga: ga, dir: dir, pkg: pkg, test: test]
        lines << "aar  $ga:$v${test ? ' (test)' : ''}"
    } else {
        def jar = resolveArt(g, a, 'jar', v)
        if (jar == null) { lines << "pom  $ga:$v"; return }
        def dep = new Dependency(groupId: g, artifactId: a, version: v, scope: test ? 'test' : 'compile')
        dep.addExclusion(new Exclusion(groupId: '*', artifactId: '*'))
        newDeps << dep
        lines << "jar  $ga:$v${test ? ' (test)' : ''}"
    }
}
// keep provided / system dependencies of the POM (android-all)
project.model.dependencies.findAll { it.scope in ['provided', 'system'] }.each { d ->
    def dep = d.clone()
    dep.addExclusion(new Exclusion(groupId: '*', artifactId: '*'))
    newDeps << dep
}
project.dependencies = newDeps
project.setDependencyArtifacts(null)
new File(out, 'resolved.txt').text = lines.join('\n') + '\n'
log "${aars.size()} AARs, ${lines.count { it.startsWith('jar') }} jars"

// ---- AAR resources: compile each res/ (cached), order dependencies first
def orderAars = { List list ->
    // a library's dependencies come before it, so that it overrides them
    def byGa = list.collectEntries { [it.ga, it] }
    def done = [] as LinkedHashSet
    def visit
    visit = { ga, Set stack ->
        if (!byGa[ga] || ga in done || ga in stack) return
        stack << ga
        def d = descriptor(ga, selected[ga])
        d.dependencies.each { dep -> visit(dep.artifact.groupId + ':' + dep.artifact.artifactId, stack) }
        done << ga
    }
    list.each { visit(it.ga, [] as Set) }
    done.collect { byGa[it] }
}
def run = { List cmd ->
    def p = cmd.execute()
    def so = new StringBuilder(), se = new StringBuilder()
    p.waitForProcessOutput(so, se)
    if (p.exitValue() != 0) throw new RuntimeException("${cmd.join(' ')} failed:\n$se$so")
    so.toString()
}
def overlays = { boolean withTest ->
    orderAars(aars.findAll { withTest || !it.test }).findAll { new File(it.dir, 'res').exists() }.collect { aar ->
        def zip = new File(aar.dir, 'res.zip')
        if (!zip.exists()) run([aapt2, 'compile', '--dir', new File(aar.dir, 'res').path, '-o', zip.path])
        zip.path
    }
}
def mainOverlays = overlays(false)
def pkgs = aars.findAll { !it.test && it.pkg && new File(it.dir, 'R.txt').exists() }.collect { it.pkg }.unique()

// ---- framework resources newer than framework-res.apk (API 29), with their ids from android-all's android.R
def frameworkApk = props['android.frameworkRes']
def allJar = project.model.dependencies.find { it.artifactId == 'android-all' }
def allFile = resolveArt(allJar.groupId, allJar.artifactId, 'jar', allJar.version)
def extras = new File(project.build.directory, "android/framework-extras-${allJar.version}.apk")
if (!extras.exists()) {
    def have = [] as Set
    run([aapt2, 'dump', 'resources', frameworkApk]).eachLine { l ->
        def m = l =~ /resource 0x[0-9a-f]+ ([a-z]+)\/(\S+)/
        if (m.find()) have << (m.group(1) + "/" + m.group(2))
    }
    def loader = new URLClassLoader([allFile.toURI().toURL()] as URL[], (ClassLoader) null)
    def values = new StringBuilder('<resources>\n')
    def pub = new StringBuilder('<resources>\n')
    def count = 0
    ['attr', 'id', 'style', 'string', 'dimen', 'color', 'array', 'drawable', 'layout', 'anim', 'animator', 'interpolator',
     'mipmap', 'integer', 'transition', 'raw', 'bool', 'fraction', 'plurals', 'xml', 'menu'].each { type ->
        Class c
        try { c = Class.forName("android.R\$$type", false, loader) } catch (Throwable ignored) { return }
        def fields = c.fields.findAll { it.type == int }
        // a few newer attrs live in a second type block; one type id per type here
        def typeByte = fields.collect { (it.getInt(null) >> 16) & 0xff }.countBy { it }.max { it.value }?.key
        fields.each { f ->
            if (((f.getInt(null) >> 16) & 0xff) != typeByte) return
            def name = f.name
            def resName = name.replace('_', '.') // styles use dots
            def key = type == "style" ? "style/" + resName : type + "/" + name
            if (have.contains(key) || have.contains(type + "/" + name)) return
            def id = String.format('0x%08x', f.getInt(null))
            def n = type == 'style' ? resName : name
            switch (type) {
                case 'attr': values << "  <attr name=\"$n\"/>\n"; break
                case 'id': values << "  <item type=\"id\" name=\"$n\"/>\n"; break
                case 'style': values << "  <style name=\"$n\"/>\n"; break
                case 'string': values << "  <string name=\"$n\">$n</string>\n"; break
                case 'dimen': values << "  <dimen name=\"$n\">0dp</dimen>\n"; break
                case 'color': values << "  <color name=\"$n\">#ff000000</color>\n"; break
                case 'integer': values << "  <integer name=\"$n\">0</integer>\n"; break
                case 'bool': values << "  <bool name=\"$n\">false</bool>\n"; break
                case 'fraction': values << "  <item type=\"fraction\" name=\"$n\">0%</item>\n"; break
                case 'array': values << "  <array name=\"$n\"/>\n"; break
                case 'plurals': values << "  <plurals name=\"$n\"><item quantity=\"other\">$n</item></plurals>\n"; break
                default: values << "  <item type=\"$type\" name=\"$n\">#00000000</item>\n"
            }
            pub << "  <public type=\"$type\" name=\"$n\" id=\"$id\"/>\n"
            count++
        }
    }
    values << '</resources>\n'; pub << '</resources>\n'
    def work = new File(project.build.directory, 'android/framework-extras')
    work.deleteDir()
    new File(work, 'res/values').mkdirs()
    new File(work, 'res/values/values.xml').text = values.toString()
    new File(work, 'res/values/public.xml').text = pub.toString()
    new File(work, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    run([aapt2, 'compile', '--dir', new File(work, 'res').path, '-o', new File(work, 'res.zip').path])
    run([aapt2, 'link', '-x', '--allow-reserved-package-id', '-o', extras.path, '--manifest', new File(work, 'AndroidManifest.xml').path,
         '-I', frameworkApk, new File(work, 'res.zip').path])
    log "framework extras: $count resources"
}

// ---- sources: src/main/java less the left-out list and the checked-in R.java, copied when changed
def leftOut = [] as Set
def listPath = session.userProperties['android.leftOut'] ?: props['android.leftOut'] ?: 'build/left-out.txt'
def listFile = new File(listPath).isAbsolute() ? new File(listPath) : new File(base, listPath)
if (listFile.exists()) listFile.eachLine { l -> l = l.trim(); if (l && !l.startsWith('#')) leftOut << l }
split(props['android.alwaysOut']).each { leftOut << it }
def mirror = { File srcRoot, File dstRoot, Closure skip ->
    def keep = [] as Set
    srcRoot.eachFileRecurse { f ->
        if (!f.isFile()) return
        def rel = srcRoot.toPath().relativize(f.toPath()).toString()
        if (skip(rel)) return
        keep << rel
        def d = new File(dstRoot, rel)
        if (!d.exists() || d.lastModified() != f.lastModified() || d.length() != f.length()) {
            d.parentFile.mkdirs()
            Files.copy(f.toPath(), d.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES)
        }
    }
    if (dstRoot.exists()) dstRoot.eachFileRecurse { f ->
        if (f.isFile() && !keep.contains(dstRoot.toPath().relativize(f.toPath()).toString())) f.delete()
    }
}
mirror(new File(base, 'src/main/java'), new File(project.build.directory, 'src-main')) { String rel ->
    leftOut.contains(rel) || leftOut.contains('src/main/java/' + rel)
}
// stubs/backend is the backend stand-in: test class path only
def stubs = new File(base, 'stubs')
if (stubs.exists()) mirror(stubs, new File(project.build.directory, 'stubs-main')) { String rel -> rel.startsWith('backend/') || leftOut.contains('stubs/' + rel) }

// ---- app resources: compile src/main/res, link with the AARs' resources; R for the app and each AAR package
def android = new File(project.build.directory, 'android')
android.mkdirs()
def resDir = new File(base, 'src/main/res')
def appZip = new File(android, 'app-res.zip')
appZip.delete()
def appInputs = []
if (resDir.exists()) { run([aapt2, 'compile', '--dir', resDir.path, '-o', appZip.path]); appInputs << appZip.path }
def rDir = new File(project.build.directory, 'generated-sources/r')
rDir.deleteDir(); rDir.mkdirs()
def apk = new File(android, 'resources.ap_')
def cmd = [aapt2, 'link', '-o', apk.path, '--manifest', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', frameworkApk, '-I', extras.path, '--auto-add-overlay', '--no-version-vectors', '--java', rDir.path,
           '--extra-packages', (pkgs + split(props['android.extraRPackages'])).join(':')]
def assets = new File(base, 'src/main/assets')
if (assets.exists()) cmd += ['-A', assets.path]
mainOverlays.each { cmd += ['-R', it] }
appInputs.each { cmd += ['-R', it] }
run(cmd)
log "linked ${apk.name}"

// ---- Robolectric's test config: the linked resources and the assets
def cfgDir = new File(project.build.directory, 'android-test-config/com/android/tools')
cfgDir.mkdirs()
new File(cfgDir, 'test_config.properties').text =
        "android_resource_apk=${apk.absolutePath}\n" +
        "android_merged_assets=${assets.absolutePath}\n" +
        "android_custom_package=com.talnono.gamevpn\n"
