// Maven puts no AAR on a class path. For each resolved AAR: unpack it once under
// target/aar/<group>-<artifact>-<version>/, put its classes.jar on the compile and test
// class paths, and list its res/ folder and package for aapt (target/aar/aars.txt).
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def buildDir = new File(project.build.directory)
def aarRoot = new File(buildDir, 'aar')
aarRoot.mkdirs()
def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
handler.extension = 'aar'
handler.language = 'java'
def listing = new StringBuilder()
project.artifacts.findAll { it.type == 'aar' && it.file?.name?.endsWith('.aar') }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    def done = new File(dir, '.unpacked')
    if (!done.exists()) {
        dir.mkdirs()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().each { e ->
                if (e.isDirectory()) return
                def n = e.name
                if (n == 'classes.jar' || n == 'AndroidManifest.xml' || n == 'R.txt' || n.startsWith('res/')) {
                    def out = new File(dir, n)
                    out.parentFile.mkdirs()
                    out.withOutputStream { os -> os << zip.getInputStream(e) }
                }
            }
        }
        done.text = ''
    }
    def jar = new File(dir, 'classes.jar')
    if (!jar.exists()) {
        // an AAR with no classes still needs a jar on the path
        new java.util.zip.ZipOutputStream(new FileOutputStream(jar)).close()
    }
    a.file = jar
    a.artifactHandler = handler
    def manifest = new File(dir, 'AndroidManifest.xml')
    def pkg = manifest.exists() ? (manifest.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : '' } : ''
    listing.append("${pkg}\t${dir}\n")
}
new File(aarRoot, 'aars.txt').text = listing.toString()

// the class path of this build, for tools/kc (a quick compile of some files against the last build)
def cp = project.artifacts.collect { it.file?.absolutePath }.findAll { it }
new File(buildDir, 'classpath.txt').text = cp.join(File.pathSeparator)
