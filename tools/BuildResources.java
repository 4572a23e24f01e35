// Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the Android libraries (AARs) that
// copy-dependencies put in target/aars, links the app's and the libraries' resources with Debian's aapt (v1),
// writes R for the app and for each library package, and the file Robolectric reads to load them.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Run once per build with optional arguments: the project directory, then the target directory.
 * Everything it writes lands under target, and it stops with an exception as soon as aapt fails.
 */
public class BuildResources {
    /**
     * Passed to aapt as -I, so android: attributes and framework resources resolve; the build
     * needs this file at this exact path.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * AARs with these base names only add their jars to test-classes; their resources and R.txt
     * are skipped.
     */
    static final List<String> TEST_AARS = List.of("monitor", "espresso-idling-resource");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath();
        Path target = args.length > 1 ? Paths.get(args[1]).toAbsolutePath() : base.resolve("target");
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Path aarRes = target.resolve("aar-res"), gen = target.resolve("generated-sources/r");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        Files.createDirectories(gen);
        Map<String, Set<String>> libNames = new TreeMap<>();   // package -> "type/name" of its R.txt
        List<Path> resDirs = new ArrayList<>();
        File[] aars = target.resolve("aars").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        // Sorting fixes the order of the library -S directories and of jar unpacking, so overlays
        // and overwritten classes come out the same on every run.
        Arrays.sort(aars);
        for (File aar : aars) {
            boolean test = isTestAar(aar.getName());
            Path out = test ? testClasses : classes;
            Path res = aarRes.resolve(aar.getName().replace(".aar", ""));
            String pkg = null;
            List<String> rtxt = List.of();
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // Jars are unpacked into the output directory, not kept as jars, so a later
                    // AAR's class replaces an earlier one with the same path.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unzip(zip.getInputStream(e), out);
                    } else if (n.startsWith("res/") && !test) {
                        Path f = res.resolve(n);
                        Files.createDirectories(f.getParent());
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        // Only XML resources go through rewrite; images and other binary files are
                        // copied unchanged.
                        if (n.endsWith(".xml")) data = rewrite(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                        Files.write(f, data);
                    } else if (n.equals("AndroidManifest.xml")) {
                        // The first package attribute in the library manifest names the package
                        // its R class is generated in.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) pkg = m.group(1);
                    } else if (n.equals("R.txt")) {
                        rtxt = Arrays.asList(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).split("\n"));
                    }
                }
            }
            // Test AARs stop here, so they add no -S directory and no R class.
            if (test) continue;
            if (Files.isDirectory(res.resolve("res"))) resDirs.add(res.resolve("res"));
            if (pkg != null && !rtxt.isEmpty()) {
                Set<String> names = libNames.computeIfAbsent(pkg, k -> new TreeSet<>());
                for (String line : rtxt) {
                    // An R.txt line such as "int string app_name 0x7f0a0001" yields
                    // "string/app_name"; lines with fewer than three fields, such as blank ones,
                    // are skipped.
                    String[] p = line.trim().split(" ");
                    if (p.length >= 3) names.add(p[1] + "/" + p[2]);
                }
            }
        }
        // aapt: the app's res first (leftmost -S wins), then each library's
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-S", base.resolve("src/main/res").toString()));
        // Library directories follow the app's own res, so the app's values win where the same
        // name appears twice.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        Path symbols = target.resolve("symbols");
        Files.createDirectories(symbols);
        // -J writes the app's R.java into generated-sources, -F writes the resource APK
        // Robolectric loads, and --output-text-symbols writes the merged R.txt read below.
        cmd.addAll(List.of("-I", FRAMEWORK, "-J", gen.toString(), "-F", target.resolve("app.ap_").toString(),
                "--output-text-symbols", symbols.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // library R classes with the final ids
        Map<String, String> ids = new LinkedHashMap<>();   // "type/name" -> "int ... value" line tail
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] q = line.split(" ", 4);
            // Splitting into four fields keeps array values whole: "int[] styleable Foo { 0x1, 0x2
            // }" maps "styleable/Foo" to "int[] Foo = { 0x1, 0x2 }".
            if (q.length == 4) ids.put(q[1] + "/" + q[2], q[0] + " " + q[2] + " = " + q[3]);
        }
        for (Map.Entry<String, Set<String>> lib : libNames.entrySet()) {
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String key : lib.getValue()) {
                String decl = ids.get(key);
                // A name the library declared but the final link dropped gets no field.
                if (decl == null) continue;
                String[] tq = decl.split(" ", 2);
                // Array declarations become "int[] Foo = new int[] { 0x1, 0x2 }"; plain int lines
                // are left as they are.
                String value = tq[0].equals("int[]") ? decl.replaceFirst("= \\{", "= new int[] {") : decl;
                types.computeIfAbsent(key.substring(0, key.indexOf('/')), k -> new StringBuilder())
                        .append("    public static ").append(value).append(";\n");
            }
            StringBuilder src = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet())
                src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            src.append("}\n");
            Path f = gen.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            // No R is written here for com.torvemex.system, the package set as
            // android_custom_package below.
            if (lib.getKey().equals("com.torvemex.system")) continue;
            Files.createDirectories(f.getParent());
            Files.writeString(f, src);
        }
        // Robolectric's resource configuration
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Points Robolectric at the app's own manifest and at the aapt output; it reads this file
        // from test-classes under this fixed classpath path.
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("app.ap_") + "\n"
                + "android_custom_package=com.torvemex.system\n");
    }

    static boolean isTestAar(String file) {
        // A name matches only when a digit follows the dash: "monitor-1.6.1.aar" is a test AAR,
        // while "monitor-core-1.0.aar" is not.
        for (String t : TEST_AARS) if (file.matches(Pattern.quote(t) + "-[0-9].*\\.aar")) return true;
        return false;
    }

    static String rewrite(String xml) {
        // For example, <id name="x"/> becomes <item type="id" name="x"/>.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        Matcher m = Pattern.compile("<attr [^>]*name=\"android:[^\"]+\"[^>]*/>").matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
        m.appendTail(sb);
        // Each "@id/ reference becomes "@+id/, so an id that is only referenced gets created
        // rather than failing to resolve.
        return sb.toString().replace("\"@id/", "\"@+id/");
    }

    static void unzip(InputStream in, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // Directories and META-INF entries are skipped, so jar manifests and signatures from
            // different libraries never land in the output.
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Path f = out.resolve(e.getName());
            Files.createDirectories(f.getParent());
            Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
