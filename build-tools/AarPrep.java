// Build helper, run by exec-maven-plugin as a JDK 11+ single-file program:
//   java build-tools/AarPrep.java key=value ...
// It does what the Android Gradle plugin would do for a Robolectric unit test, with plain tools:
//  1. explodes every AAR Maven resolved (lists written by maven-dependency-plugin:build-classpath,
//     in Maven's class-path order) under <work>/exploded/<groupPath>/<artifactId>/<version>/;
//  2. rewrites three aapt2-only constructs in the AARs' res/ so Debian's aapt (v1) accepts them;
//  3. copies classes.jar (and libs/*.jar) contents of main AARs into target/classes and of
//     test-only AARs into target/test-classes, so javac, kotlinc and surefire see them
//     (META-INF/services files are merged; what a previous run copied is removed first);
//  4. builds a small extra "android" package with the platform attributes newer than API 29
//     (ids from android-all's android.R$attr), then runs aapt package against framework-res.apk
//     (API 29) + that package: the app's R.java, one R class per AAR package, a resource APK;
//  5. writes com/android/tools/test_config.properties for Robolectric's binary resource mode;
//  6. stages the sources both compilers read: src/main/java less the patterns of the exclude list
//     (kotlin-maven-plugin has no excludes), so parts of the tree come into the build as they compile.
// Steps 1, 3 and 4 are skipped when their inputs did not change.
// Arguments: repo work mainAars testAars classes testClasses manifest res assets aapt framework
//            gen apk testConfig, optional androidAll (jar path), rStyle (subclass | extra-packages),
//            extraR (more packages that get an R class, ':'-separated), src staged excludes, and
//            testSrc testStaged (tests are staged with the same list: a test stays out with its package).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarPrep {
    static Map<String, String> opt = new HashMap<>();

    static String opt(String k) {
        String v = opt.get(k);
        if (v == null) throw new IllegalArgumentException("missing argument " + k + "=...");
        return v;
    }

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            int i = a.indexOf('=');
            opt.put(a.substring(0, i), a.substring(i + 1));
        }
        long t0 = System.currentTimeMillis();
        if (opt.containsKey("staged")) stage(Paths.get(opt("src")), Paths.get(opt("staged")), Paths.get(opt("excludes")));
        if (opt.containsKey("testStaged"))
            stage(Paths.get(opt("testSrc")), Paths.get(opt("testStaged")), Paths.get(opt("excludes")));
        if (!Files.isRegularFile(Paths.get(opt("framework"))))
            throw new IllegalStateException(opt("framework") + " is missing: apt-get install aapt android-framework-res");
        Path repo = Paths.get(opt("repo")).toAbsolutePath().normalize();
        Path work = Paths.get(opt("work")).toAbsolutePath();
        List<Path> mainAars = readList(Paths.get(opt("mainAars")));
        List<Path> testAars = readList(Paths.get(opt("testAars")));
        testAars.removeAll(mainAars);

        Map<Path, Path> exploded = new LinkedHashMap<>();
        for (Path aar : concat(mainAars, testAars)) exploded.put(aar, explode(aar, repo, work.resolve("exploded")));

        copyClasses(mainAars, exploded, Paths.get(opt("classes")));
        copyClasses(testAars, exploded, Paths.get(opt("testClasses")));

        Path manifest = Paths.get(opt("manifest")).toAbsolutePath();
        String appPackage = manifestPackage(manifest);
        Path apk = Paths.get(opt("apk")).toAbsolutePath();
        runAapt(mainAars, exploded, manifest, appPackage, apk);

        Path testConfig = Paths.get(opt("testConfig"));
        String props = "android_merged_manifest=" + esc(manifest) + "\n"
                + "android_resource_apk=" + esc(apk) + "\n"
                + "android_custom_package=" + appPackage + "\n";
        writeIfChanged(testConfig, props);
        System.out.printf("[AarPrep] %d main AARs, %d test AARs, %d ms%n",
                mainAars.size(), testAars.size(), System.currentTimeMillis() - t0);
    }

    // ---------------------------------------------------------------- 6: staged sources

    /** Mirrors src into staged, leaving out each file that a glob of the exclude list (relative to src) matches. */
    static void stage(Path src, Path staged, Path excludes) throws IOException {
        List<PathMatcher> out = new ArrayList<>();
        for (String l : Files.readAllLines(excludes)) {
            l = l.strip();
            if (l.isEmpty() || l.startsWith("#")) continue;
            out.add(FileSystems.getDefault().getPathMatcher("glob:" + l));
        }
        Set<Path> keep = new HashSet<>();
        if (Files.isDirectory(src)) try (Stream<Path> s = Files.walk(src)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path rel = src.relativize(f);
                if (out.stream().anyMatch(m -> m.matches(rel))) continue;
                Path dst = staged.resolve(rel.toString());
                keep.add(dst);
                if (Files.exists(dst) && Files.getLastModifiedTime(dst).equals(Files.getLastModifiedTime(f))
                        && Files.size(dst) == Files.size(f)) continue;
                Files.createDirectories(dst.getParent());
                Files.copy(f, dst, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        if (Files.isDirectory(staged))
            try (Stream<Path> s = Files.walk(staged)) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator)
                    if (!keep.contains(f)) Files.delete(f);
            }
        System.out.printf("[AarPrep] staged %d sources%n", keep.size());
    }

    static List<Path> concat(List<Path> a, List<Path> b) {
        List<Path> r = new ArrayList<>(a);
        r.addAll(b);
        return r;
    }

    static String esc(Path p) {
        return p.toString().replace("\\", "\\\\");
    }

    /** maven-dependency-plugin:build-classpath output: one line, entries separated by the path separator. */
    static List<Path> readList(Path f) throws IOException {
        List<Path> r = new ArrayList<>();
        if (!Files.exists(f)) return r;
        for (String s : Files.readString(f).trim().split(Pattern.quote(File.pathSeparator)))
            if (!s.isBlank() && s.endsWith(".aar")) r.add(Paths.get(s.trim()).toAbsolutePath().normalize());
        return r;
    }

    // ---------------------------------------------------------------- 1 + 2: explode and normalize

    static Path explode(Path aar, Path repo, Path root) throws IOException {
        Path rel = aar.startsWith(repo) ? repo.relativize(aar.getParent())
                : Paths.get("_other", aar.getFileName().toString().replaceAll("\\.aar$", ""));
        Path dir = root.resolve(rel);
        Path stamp = dir.resolve(".exploded");
        String want = aar + " " + Files.size(aar) + " " + Files.getLastModifiedTime(aar).toMillis();
        if (Files.exists(stamp) && Files.readString(stamp).equals(want)) return dir;
        deleteTree(dir);
        unzip(aar, dir, n -> true);
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) normalizeRes(res);
        Files.writeString(stamp, want);
        return dir;
    }

    // aapt v1 rejects three things that aapt2-era AARs contain:
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    //   <id name="x"/>            -> <item type="id" name="x"/>   ("Found tag id where item is expected")
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile(
            "<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"|<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"");
    //   <attr format="dimension" name="android:translationX"/> in a declare-styleable
    //                             -> <attr name="android:translationX"/>  ("Attribute ... has already been defined")
    static final Pattern FORWARD_ID = Pattern.compile("\"@id/");
    //   "@id/x" where x is declared further down with @+id  -> "@+id/x"  ("No resource found that matches")

    static void normalizeRes(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString();
            String in = Files.readString(f, StandardCharsets.UTF_8), out = in;
            if (dir.equals("values") || dir.startsWith("values-")) {
                out = ID_TAG.matcher(out).replaceAll("<item type=\"id\" name=\"$1\"/>");
                Matcher m = ANDROID_ATTR_FORMAT.matcher(out);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String name = m.group(1) != null ? m.group(1) : m.group(2);
                    m.appendReplacement(sb, Matcher.quoteReplacement("<attr name=\"" + name + "\""));
                }
                m.appendTail(sb);
                out = sb.toString();
            } else {
                out = FORWARD_ID.matcher(out).replaceAll("\"@+id/");
            }
            if (!out.equals(in)) Files.writeString(f, out, StandardCharsets.UTF_8);
        }
    }

    // ---------------------------------------------------------------- 3: classes

    static void copyClasses(List<Path> aars, Map<Path, Path> exploded, Path out) throws IOException {
        Path stamp = out.resolve(".aar-classes");
        StringBuilder want = new StringBuilder();
        List<Path> jars = new ArrayList<>();
        for (Path aar : aars) {
            Path dir = exploded.get(aar);
            jars.add(dir.resolve("classes.jar"));
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
                s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        }
        for (Path j : jars) if (Files.exists(j)) want.append(j).append(' ').append(Files.size(j)).append('\n');
        if (Files.exists(stamp) && Files.readString(stamp).contentEquals(want)) return;
        // remove what the previous run copied, so a dropped or downgraded AAR leaves no stale classes
        Path listing = out.resolve(".aar-classes.files");
        if (Files.exists(listing))
            for (String n : Files.readAllLines(listing)) if (!n.isBlank()) Files.deleteIfExists(safeResolve(out, n));
        Set<String> written = new TreeSet<>();
        Map<String, Set<String>> services = new TreeMap<>();
        for (Path j : jars) {
            if (!Files.exists(j)) continue;
            try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(j)))) {
                for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                    String n = e.getName();
                    if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                            || n.startsWith("META-INF/versions/") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)"))
                        continue;
                    if (n.startsWith("META-INF/services/")) {   // merge, don't overwrite
                        String body = new String(z.readAllBytes(), StandardCharsets.UTF_8);
                        services.computeIfAbsent(n, k -> new LinkedHashSet<>()).addAll(Arrays.asList(body.split("\\R")));
                        continue;
                    }
                    Path t = safeResolve(out, n);
                    Files.createDirectories(t.getParent());
                    Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
                    written.add(n);
                }
            }
        }
        for (Map.Entry<String, Set<String>> s : services.entrySet()) {
            Path t = safeResolve(out, s.getKey());
            Files.createDirectories(t.getParent());
            Set<String> lines = new LinkedHashSet<>(s.getValue());
            lines.removeIf(String::isBlank);
            Files.write(t, lines);
            written.add(s.getKey());
        }
        Files.createDirectories(out);
        Files.write(listing, written);
        Files.writeString(stamp, want);
    }

    // ---------------------------------------------------------------- 4: aapt

    static final Pattern PACKAGE = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"");

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = PACKAGE.matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package=\"...\" in " + manifest);
        return m.group(1);
    }

    static void runAapt(List<Path> aars, Map<Path, Path> exploded, Path manifest, String appPackage, Path apk)
            throws Exception {
        Path gen = Paths.get(opt("gen")).toAbsolutePath();
        Path appRes = Paths.get(opt("res")).toAbsolutePath();
        Path assets = Paths.get(opt("assets")).toAbsolutePath();
        List<String> cmd = new ArrayList<>(List.of(opt("aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", opt("framework"), "-J", gen.toString(), "-F", apk.toString()));
        Path extra = androidExtraAttrs(Paths.get(opt("work")));
        if (extra != null) cmd.addAll(List.of("-I", extra.toString()));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // First -S wins over later ones: the app, then the AARs in Maven order (a library before its dependencies).
        if (nonEmptyDir(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        boolean subclassR = !"extra-packages".equals(opt.getOrDefault("rStyle", "subclass"));
        Set<String> packages = new LinkedHashSet<>();
        for (Path aar : aars) {
            Path dir = exploded.get(aar);
            Path res = dir.resolve("res"), rtxt = dir.resolve("R.txt");
            boolean hasRes = nonEmptyDir(res);
            if (hasRes) cmd.addAll(List.of("-S", res.toString()));
            // A library needs its own R class when it has resources (R.txt lists what its code may use).
            if (hasRes || (Files.exists(rtxt) && Files.size(rtxt) > 0)) {
                Path m = dir.resolve("AndroidManifest.xml");
                if (Files.exists(m)) packages.add(manifestPackage(m));
            }
        }
        for (String pkg : opt.getOrDefault("extraR", "").split(":")) if (!pkg.isBlank()) packages.add(pkg);
        packages.remove(appPackage);
        if (!subclassR && !packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));

        // up-to-date check: the command line plus the timestamps of every app, library and extra-attribute input
        StringBuilder fp = new StringBuilder(String.join(" ", cmd)).append('\n');
        List<Path> inputs = new ArrayList<>(List.of(manifest, appRes, assets));
        for (Path aar : aars) inputs.add(exploded.get(aar).resolve(".exploded"));
        if (extra != null) inputs.add(extra);
        for (Path p : inputs) {
            if (!Files.exists(p)) continue;
            try (Stream<Path> s = Files.walk(p)) {
                for (Path f : (Iterable<Path>) s.sorted()::iterator)
                    fp.append(f).append(' ').append(Files.getLastModifiedTime(f).toMillis()).append('\n');
            }
        }
        fp.append("rStyle ").append(subclassR ? "subclass" : "extra-packages").append(' ').append(packages).append('\n');
        Path stamp = Paths.get(opt("work")).resolve("aapt.stamp");
        if (Files.exists(stamp) && Files.exists(apk) && Files.isDirectory(gen)
                && Files.readString(stamp).contentEquals(fp)) {
            System.out.println("[AarPrep] resources up to date");
            return;
        }
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        Files.deleteIfExists(apk);
        System.out.println("[AarPrep] " + String.join(" ", cmd));
        Process p;
        try {
            p = new ProcessBuilder(cmd).inheritIO().start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot run " + opt("aapt") + ": apt-get install aapt android-framework-res", e);
        }
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed with exit code " + rc);
        if (subclassR) writeLibraryRs(gen, appPackage, packages);
        Files.writeString(stamp, fp);
    }

    /**
     * framework-res.apk is API 29; AARs built against API 31+ name newer platform attributes
     * (android:lStar in androidx.core 1.7+, ...), which aapt rejects when it writes R.java
     * ("In <declare-styleable> ColorStateListItem, unable to find attribute android:lStar").
     * aapt cannot read android-all's own resources.arsc, so build a second, tiny "android"
     * package (aapt -x gives it package id 0x01) declaring every public attribute that
     * android-all's android.R$attr has and framework-res.apk lacks, with its real id.
     * aapt merges the two "android" packages (same id) and only warns about differing entry counts.
     * The format is a guess (any scalar or reference); enum/flag values of new attrs won't compile.
     */
    static Path androidExtraAttrs(Path work) throws Exception {
        String androidAll = opt.get("androidAll");
        if (androidAll == null || androidAll.isEmpty()) return null;
        Path jar = Paths.get(androidAll).toAbsolutePath();
        Path dir = work.resolve("android-extra"), apk = dir.resolve("android-extra.apk"), stamp = dir.resolve(".stamp");
        String want = jar + " " + Files.size(jar) + " " + opt("framework");
        if (Files.exists(apk) && Files.exists(stamp) && Files.readString(stamp).equals(want)) return apk;

        Set<String> known = new HashSet<>();
        Process dump;
        try {
            dump = new ProcessBuilder(opt("aapt"), "dump", "resources", opt("framework")).redirectErrorStream(true).start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot run " + opt("aapt") + ": apt-get install aapt android-framework-res", e);
        }
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]{8} android:attr/([^:]+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(dump.getInputStream(), StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = spec.matcher(l);
                if (m.find()) known.add(m.group(1));
            }
        }
        if (dump.waitFor() != 0 || known.isEmpty()) throw new IllegalStateException("aapt dump resources " + opt("framework") + " failed");

        TreeMap<Integer, String> missing = new TreeMap<>();
        try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[]{jar.toUri().toURL()}, null)) {
            Class<?> attr = Class.forName("android.R$attr", false, cl);
            for (java.lang.reflect.Field f : attr.getFields())
                // API 34+ put some new attrs in another type id (0x01b7....): aapt v1 allows one id per type
                if (f.getType() == int.class && !known.contains(f.getName()) && (f.getInt(null) >>> 16) == 0x0101)
                    missing.put(f.getInt(null), f.getName());
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<Integer, String> e : missing.entrySet())
            xml.append("  <attr name=\"").append(e.getValue())
                    .append("\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n")
                    .append("  <public type=\"attr\" name=\"").append(e.getValue())
                    .append("\" id=\"").append(String.format("0x%08x", e.getKey())).append("\"/>\n");
        xml.append("</resources>\n");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/attrs.xml"), xml);
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Process p = new ProcessBuilder(opt("aapt"), "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed to build " + apk);
        System.out.println("[AarPrep] " + missing.size() + " platform attributes newer than framework-res.apk -> " + apk);
        Files.writeString(stamp, want);
        return apk;
    }

    /**
     * Instead of aapt's --extra-packages (one full copy of R.java per library package: ~2 MB each),
     * make the app's R inner classes non-final and give each library package an R whose inner classes
     * extend them. Library bytecode reads R fields with getstatic (library R fields are never final,
     * so never inlined), and the JVM resolves a static field through the superclasses.
     */
    static final Pattern INNER = Pattern.compile("public static final class (\\w+) \\{");

    static void writeLibraryRs(Path gen, String appPackage, Set<String> packages) throws IOException {
        Path appR = gen.resolve(appPackage.replace('.', '/')).resolve("R.java");
        String r = Files.readString(appR);
        List<String> inner = new ArrayList<>();
        Matcher m = INNER.matcher(r);
        while (m.find()) inner.add(m.group(1));
        Files.writeString(appR, INNER.matcher(r).replaceAll("public static class $1 {"));
        for (String pkg : packages) {
            StringBuilder sb = new StringBuilder("/* Generated by AarPrep: resource ids of ")
                    .append(pkg).append(" are the app's. */\npackage ").append(pkg).append(";\n\n")
                    .append("public final class R {\n    private R() {}\n");
            for (String c : inner)
                sb.append("    public static final class ").append(c).append(" extends ")
                        .append(appPackage).append(".R.").append(c).append(" { private ").append(c).append("() {} }\n");
            sb.append("}\n");
            Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb);
        }
    }

    // ---------------------------------------------------------------- util

    static boolean nonEmptyDir(Path d) throws IOException {
        if (!Files.isDirectory(d)) return false;
        try (Stream<Path> s = Files.list(d)) {
            return s.findAny().isPresent();
        }
    }

    static Path safeResolve(Path root, String name) {
        Path t = root.resolve(name).normalize();
        if (!t.startsWith(root.normalize())) throw new IllegalStateException("bad zip entry " + name);
        return t;
    }

    static void unzip(Path zip, Path dir, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                Path t = safeResolve(dir, e.getName());
                Files.createDirectories(t.getParent());
                Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        try (Stream<Path> s = Files.walk(d)) {
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }

    static void writeIfChanged(Path f, String content) throws IOException {
        if (Files.exists(f) && Files.readString(f).equals(content)) return;
        Files.createDirectories(f.getParent());
        Files.writeString(f, content);
    }
}
