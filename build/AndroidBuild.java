// Build step run by Maven (exec plugin, phase generate-sources) as `java build/AndroidBuild.java <basedir>`.
// 1. Selects the compiled sources: every pattern of build/chunks/*.list (Ant-style, relative to
//    src/main/java; a leading '!' excludes) is copied to target/selected-src.
// 2. Unpacks the AAR dependencies (copied to target/aars and target/aars-all by the dependency
//    plugin): their classes into target/classes (test-only AARs into target/test-classes), their
//    res/ through the filters that aapt v1 needs into target/aar-res.
// 3. Runs aapt on src/main/res with the libraries' res as overlays: R.java, resources.ap_, R.txt.
// 4. Writes each library's R class from its own R.txt with the app's ids, and Robolectric's
//    test_config.properties.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidBuild {
    /**
     * Both roots are set once by main and read by every helper, so no helper works until main has
     * assigned them.
     */
    static Path base, target;
    static final String APP_PACKAGE = "com.talvaro.podcast";
    /**
     * Passed to aapt with -I so that the app's and the libraries' references to framework
     * resources resolve.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    /**
     * The order matters. unpackAars returns the library res folders and writes the R.txt and
     * package.txt files that runAapt reads. writeTestConfig points at the resources.ap_ that aapt
     * writes.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        selectSources();
        Map<String, Path> aarRes = unpackAars();
        runAapt(aarRes);
        writeTestConfig();
    }

    /**
     * Mirrors into selected-src the .java and .kt files that match an include pattern and no
     * exclude pattern. Copies that are no longer wanted are deleted, and only changed files are
     * copied.
     */
    static void selectSources() throws IOException {
        Path src = base.resolve("src/main/java"), out = target.resolve("selected-src");
        List<PathMatcher> include = new ArrayList<>(), exclude = new ArrayList<>();
        try (Stream<Path> lists = Files.list(base.resolve("build/chunks"))) {
            // All lists feed two flat pattern lists, so their order does not change the result: an
            // exclude always wins over an include, wherever it appears.
            for (Path list : lists.filter(p -> p.toString().endsWith(".list")).sorted().toList()) {
                for (String line : Files.readAllLines(list)) {
                    // Drops a trailing # comment, so "app/ui/ # screens" becomes "app/ui/".
                    line = line.replaceAll("#.*", "").trim();
                    if (line.isEmpty()) continue;
                    boolean not = line.startsWith("!");
                    String pattern = not ? line.substring(1).trim() : line;
                    if (pattern.endsWith("/")) pattern += "**";
                    (not ? exclude : include).add(FileSystems.getDefault().getPathMatcher("glob:" + pattern));
                }
            }
        }
        // The TreeSet keeps the relative names sorted and free of duplicates, with separators
        // turned into '/'.
        Set<String> wanted = new TreeSet<>();
        try (Stream<Path> files = Files.walk(src)) {
            files.filter(Files::isRegularFile).forEach(f -> {
                Path rel = src.relativize(f);
                String name = rel.toString();
                // Other files under src/main/java are never copied, even when a pattern matches
                // them.
                if (!(name.endsWith(".java") || name.endsWith(".kt"))) return;
                if (include.stream().anyMatch(m -> m.matches(rel)) && exclude.stream().noneMatch(m -> m.matches(rel)))
                    wanted.add(name.replace('\\', '/'));
            });
        }
        if (Files.exists(out)) {
            try (Stream<Path> files = Files.walk(out)) {
                // Reverse order visits children before their parents. Only regular files are
                // deleted; directories stay, even when empty.
                for (Path f : files.sorted(Comparator.reverseOrder()).toList()) {
                    String rel = out.relativize(f).toString();
                    if (Files.isRegularFile(f) && !wanted.contains(rel)) Files.delete(f);
                }
            }
        }
        for (String rel : wanted) {
            Path from = src.resolve(rel), to = out.resolve(rel);
            // A copy counts as current when its modification time and size both equal the
            // source's. COPY_ATTRIBUTES below keeps the time, so an unchanged file is skipped on
            // the next run.
            if (Files.exists(to) && Files.getLastModifiedTime(to).equals(Files.getLastModifiedTime(from))
                    && Files.size(to) == Files.size(from)) continue;
            Files.createDirectories(to.getParent());
            Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        }
        System.out.println("[android-build] " + wanted.size() + " source files selected");
    }

    static Map<String, Path> unpackAars() throws IOException {
        // Keys are the file names without ".aar". "aars" holds the compile set, and "aars-all"
        // adds the test-only ones.
        Map<String, Path> main = listAars(target.resolve("aars")), all = listAars(target.resolve("aars-all"));
        Path stamp = target.resolve("aar-stamp.txt");
        // The key lists both sets. When it equals the stored stamp, nothing is extracted again and
        // the map is rebuilt from folders already on disk. Adding or removing any AAR changes the
        // key, and every AAR is then unpacked again.
        String key = String.join("\n", all.keySet()) + "\n#" + String.join("\n", main.keySet());
        boolean fresh = !Files.exists(stamp) || !Files.readString(stamp).equals(key);
        Map<String, Path> res = new TreeMap<>();
        for (Map.Entry<String, Path> e : all.entrySet()) {
            String name = e.getKey();
            // Classes of an AAR that is not in the compile set go to test-classes, so they are
            // only on the test classpath.
            Path classes = target.resolve(main.containsKey(name) ? "classes" : "test-classes");
            Path resOut = target.resolve("aar-res").resolve(name);
            try (ZipFile zip = new ZipFile(e.getValue().toFile())) {
                if (fresh) {
                    for (ZipEntry z : Collections.list(zip.entries())) {
                        String n = z.getName();
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            try (InputStream in = zip.getInputStream(z)) { unjar(in, classes); }
                        }
                    }
                }
                // Test-only AARs and AARs without R.txt stop here. Their resources never reach
                // aapt, and no R class is written for them.
                if (!main.containsKey(name) || zip.getEntry("R.txt") == null) continue;
                String pkg = manifestPackage(zip);
                boolean hasRes = Collections.list(zip.entries()).stream()
                        .anyMatch(z -> z.getName().startsWith("res/") && !z.isDirectory());
                // An AAR with R.txt but no resource files still gets its R.txt and package.txt. It
                // just has no res folder, so runAapt adds no -S for it.
                if (fresh && hasRes) filterRes(zip, resOut.resolve("res"));
                if (fresh) {
                    Files.createDirectories(resOut);
                    try (InputStream in = zip.getInputStream(zip.getEntry("R.txt"))) {
                        Files.copy(in, resOut.resolve("R.txt"), StandardCopyOption.REPLACE_EXISTING);
                    }
                    Files.writeString(resOut.resolve("package.txt"), pkg);
                }
                // This also runs when nothing was extracted, so the map always covers each
                // compile-set AAR that has an R.txt.
                res.put(name, resOut);
            }
        }
        // The stamp is written only after every AAR was handled without an exception, so an
        // interrupted run unpacks everything again next time.
        if (fresh) Files.writeString(stamp, key);
        return res;
    }

    static Map<String, Path> listAars(Path dir) throws IOException {
        Map<String, Path> m = new TreeMap<>();
        // A missing folder yields an empty map, not an error.
        if (!Files.isDirectory(dir)) return m;
        try (Stream<Path> s = Files.list(dir)) {
            s.filter(p -> p.toString().endsWith(".aar")).forEach(p -> m.put(p.getFileName().toString().replace(".aar", ""), p));
        }
        return m;
    }

    static void unjar(InputStream jarBytes, Path dest) throws IOException {
        ZipInputStream zin = new ZipInputStream(jarBytes);
        for (ZipEntry z; (z = zin.getNextEntry()) != null; ) {
            String n = z.getName();
            // Skips directories, module descriptors, multi-release variants and signature files,
            // so only plain classes and resources land in dest. A later jar overwrites files with
            // the same name.
            if (z.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")
                    || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
            Path f = dest.resolve(n);
            Files.createDirectories(f.getParent());
            Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String manifestPackage(ZipFile zip) throws IOException {
        try (InputStream in = zip.getInputStream(zip.getEntry("AndroidManifest.xml"))) {
            // Reads the manifest as text and takes the first package attribute. It returns null
            // when there is none.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(in.readAllBytes()));
            return m.find() ? m.group(1) : null;
        }
    }

    // The filters that made aapt v1 (API 29 framework) accept the libraries' resources.
    static void filterRes(ZipFile zip, Path out) throws IOException {
        for (ZipEntry z : Collections.list(zip.entries())) {
            String n = z.getName();
            if (!n.startsWith("res/") || z.isDirectory()) continue;
            String[] parts = n.split("/");
            // Keeps only files directly inside a type folder, such as res/values/values.xml (three
            // parts). Deeper entries are skipped.
            if (parts.length != 3) continue;
            // Folders qualified for API 30 or later are dropped. "values-v31" gives 31 and is
            // skipped, while "values-night-v29" is kept. The (-|$) requires the number to end a
            // qualifier.
            Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(parts[1]);
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
            Path f = out.resolve(parts[1]).resolve(parts[2]);
            Files.createDirectories(f.getParent());
            byte[] data;
            try (InputStream in = zip.getInputStream(z)) { data = in.readAllBytes(); }
            if (n.endsWith(".xml")) {
                String s = new String(data, "UTF-8");
                if (parts[1].startsWith("values")) {
                    // The lStar declaration becomes a plain float attribute. Every other line that
                    // mentions android:lStar is removed below.
                    s = s.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                    // Self-closing <id name="x"/> becomes <item type="id" name="x"/>.
                    s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    // A dimen whose value ends in %, such as <dimen name="w">50%</dimen>, becomes
                    // a generic item of type dimen.
                    s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
                    // Framework attributes lose their format in either attribute order, so they
                    // are referenced rather than declared again.
                    s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                    s = s.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
                } else {
                    // Outside values folders, @id/ references become @+id/ declarations, so every
                    // id used in a file is created.
                    s = s.replace("\"@id/", "\"@+id/");
                }
                // The -1 keeps trailing empty strings, so the file keeps its final newlines.
                s = Arrays.stream(s.split("\n", -1)).filter(l -> !l.contains("android:lStar"))
                        .collect(Collectors.joining("\n"));
                data = s.getBytes("UTF-8");
            }
            Files.write(f, data);
        }
    }

    static void runAapt(Map<String, Path> aarRes) throws Exception {
        Path gen = target.resolve("generated-sources/r");
        // --auto-add-overlay lets the library overlays add resources that src/main/res does not
        // define.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString()));
        for (Path p : aarRes.values()) {
            if (Files.isDirectory(p.resolve("res"))) { cmd.add("-S"); cmd.add(p.resolve("res").toString()); }
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        Files.createDirectories(gen);
        // aapt writes R classes for the two extra packages as well, with the same ids, and writes
        // R.txt into target.
        cmd.addAll(List.of("--extra-packages", "com.talvaro.um.push:com.talvaro.core", "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString(), "--output-text-symbols", target.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit aborts the build before R.txt is read.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            // A line reads "type class name value", for example "int string app_name 0x7f0f001b".
            // The key "string app_name" maps to the app's final value; for a styleable this is the
            // whole "{ ... }" text.
            String[] f = line.split(" ", 4);
            ids.put(f[1] + " " + f[2], f[3]);
        }
        // The set starts with the packages aapt already wrote R for. add() also skips a second
        // library with the same package.
        Set<String> done = new HashSet<>(List.of(APP_PACKAGE, "com.talvaro.um.push", "com.talvaro.core"));
        for (Path lib : aarRes.values()) {
            String pkg = Files.readString(lib.resolve("package.txt")).trim();
            if (!done.add(pkg)) continue;
            writeLibraryR(pkg, Files.readAllLines(lib.resolve("R.txt")), ids, gen);
        }
    }

    /**
     * The library's R.txt decides which names its R class has, but each value comes from the app's
     * table, so the ids match resources.ap_. Names missing from that table are left out.
     */
    static void writeLibraryR(String pkg, List<String> symbols, Map<String, String> ids, Path gen) throws IOException {
        // The TreeMap orders the inner classes by type name, for example attr before id.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : symbols) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            String value = ids.get(f[1] + " " + f[2]);
            if (value == null) continue;
            String decl = f[0].equals("int[]") ? "int[] " + f[2] + " = " + value : "int " + f[2] + " = " + value;
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("    public static final ").append(decl).append(";\n");
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            out.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        out.append("}\n");
        // Goes under the generated source root next to the R classes from aapt.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, out);
    }

    static void writeTestConfig() throws IOException {
        // Points the tests at the manifest, at resources.ap_ and at the app package through a
        // properties file on the test classpath.
        Path f = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        Files.writeString(f, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }
}
