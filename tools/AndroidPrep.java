import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Android build step for a plain-Maven build (no Gradle, no Android SDK); run by exec-maven-plugin
 * in generate-sources, after maven-dependency-plugin copied the AARs:
 *
 *   java tools/AndroidPrep.java BASEDIR BUILD_DIR APP_PACKAGE AAPT FRAMEWORK_RES_APK
 *
 * 1. unpacks BUILD_DIR/aars/X.aar into BUILD_DIR/aar/X/ and its classes.jar + libs/*.jar into
 *    BUILD_DIR/classes (so javac and surefire see them); BUILD_DIR/aars-test/*.aar likewise into
 *    BUILD_DIR/aar-test/ and BUILD_DIR/test-classes;
 * 2. runs aapt (aapt1) over src/main/res + every AAR's res/: R.java for the app package and for
 *    every AAR package that has resources (--extra-packages) into BUILD_DIR/generated-sources/r,
 *    and the resource APK BUILD_DIR/resources.ap_;
 * 3. writes BUILD_DIR/test-classes/com/android/tools/test_config.properties for Robolectric.
 *
 * stubs/ (res/ and AndroidManifest.xml) is read like an unpacked AAR, and a package whose R.java
 * is in src/main/java gets no R from aapt.
 *
 * AARs are built with aapt2; three aapt2-only spellings in their res/ are rewritten for aapt1
 * (same meaning): in values, {@code <id name="x"/>} -> {@code <item type="id" name="x"/>} and the
 * format of a framework attribute re-declared in a styleable ({@code <attr name="android:alpha"
 * format="float"/>}) is dropped; elsewhere (layouts, ...) {@code "@id/x"} -> {@code "@+id/x"}, as
 * aapt1 does not accept a reference to an id that is only created further down the file.
 */
public class AndroidPrep {
    public static void main(String[] args) throws Exception {
        if (args.length != 5) {
            throw new IllegalArgumentException("usage: AndroidPrep BASEDIR BUILD_DIR APP_PACKAGE AAPT FRAMEWORK_RES_APK");
        }
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path build = Paths.get(args[1]).toAbsolutePath();
        String appPackage = args[2];
        String aapt = args[3];
        Path frameworkRes = Paths.get(args[4]);
        if (!Files.isRegularFile(frameworkRes)) {
            throw new IllegalStateException(frameworkRes + " missing: apt-get install android-framework-res aapt");
        }

        List<Path> aars = unpackAll(build.resolve("aars"), build.resolve("aar"), build.resolve("classes"));
        aars.add(base.resolve("stubs"));                          // the stand-ins' own res/ and package
        unpackAll(build.resolve("aars-test"), build.resolve("aar-test"), build.resolve("test-classes"));

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path res = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");
        Path gen = build.resolve("generated-sources/r");
        Path apk = build.resolve("resources.ap_");
        Files.createDirectories(gen);

        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes.toString(), "-J", gen.toString(), "-F", apk.toString()));
        if (Files.isDirectory(res)) {
            cmd.addAll(List.of("-S", res.toString()));          // first -S wins: the app overrides libraries
        }
        Set<String> packages = new LinkedHashSet<>();
        for (Path aar : aars) {
            Path aarRes = aar.resolve("res");
            if (Files.isDirectory(aarRes)) {
                cmd.addAll(List.of("-S", aarRes.toString()));
            }
            Path rTxt = aar.resolve("R.txt");
            boolean hasResources = Files.isRegularFile(rTxt) ? Files.size(rTxt) > 0 : Files.isDirectory(aarRes);
            if (hasResources && Files.isRegularFile(aar.resolve("AndroidManifest.xml"))) {
                String p = manifestPackage(aar.resolve("AndroidManifest.xml"));
                // a package whose R.java the sources hold already gets none from aapt
                boolean hasR = Files.exists(base.resolve("src/main/java/" + p.replace('.', '/') + "/R.java"));
                if (!p.isEmpty() && !p.equals(appPackage) && !hasR) {
                    packages.add(p);
                }
            }
        }
        if (!packages.isEmpty()) {
            cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        }
        if (Files.isDirectory(assets)) {
            cmd.addAll(List.of("-A", assets.toString()));
        }
        Process proc = new ProcessBuilder(cmd).inheritIO().start();
        if (proc.waitFor() != 0) {
            throw new IllegalStateException("aapt failed (exit " + proc.exitValue() + "): " + String.join(" ", cmd));
        }

        Properties config = new Properties();
        config.setProperty("android_merged_manifest", manifest.toString());
        config.setProperty("android_resource_apk", apk.toString());
        config.setProperty("android_custom_package", appPackage);
        if (Files.isDirectory(assets)) {
            config.setProperty("android_merged_assets", assets.toString());
        }
        Path configFile = build.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(configFile.getParent());
        try (Writer w = Files.newBufferedWriter(configFile)) {
            config.store(w, "generated by tools/AndroidPrep.java");
        }
    }

    /** Unpacks every *.aar of aarDir into outDir/NAME/ and its jars into classesDir; returns the unpacked dirs. */
    static List<Path> unpackAll(Path aarDir, Path outDir, Path classesDir) throws IOException {
        List<Path> result = new ArrayList<>();
        if (!Files.isDirectory(aarDir)) {
            return result;
        }
        List<Path> files;
        try (Stream<Path> s = Files.list(aarDir)) {
            files = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = outDir.resolve(name);
            deleteRecursively(dir);
            unzip(aar, dir, false);
            sanitizeRes(dir.resolve("res"));
            List<Path> jars = new ArrayList<>();
            if (Files.isRegularFile(dir.resolve("classes.jar"))) {
                jars.add(dir.resolve("classes.jar"));
            }
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
            }
            for (Path jar : jars) {
                unzip(jar, classesDir, true);
            }
            result.add(dir);
        }
        return result;
    }

    static void unzip(Path zip, Path dest, boolean classesOnly) throws IOException {
        Files.createDirectories(dest);
        try (InputStream in = Files.newInputStream(zip); ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                if (classesOnly && (n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class"))) {
                    continue;
                }
                Path target = dest.resolve(n).normalize();
                if (!target.startsWith(dest)) {
                    throw new IOException("bad zip entry " + n + " in " + zip);
                }
                if (e.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    Files.createDirectories(target.getParent());
                    try (OutputStream out = Files.newOutputStream(target)) {
                        z.transferTo(out);
                    }
                }
            }
        }
    }

    private static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    private static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\s[^>]*name=\"android:[^>]*>");
    private static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

    /** Rewrites aapt2-only syntax in an AAR's res/ so that aapt1 accepts it. */
    static void sanitizeRes(Path res) throws IOException {
        if (!Files.isDirectory(res)) {
            return;
        }
        List<Path> files;
        try (Stream<Path> s = Files.walk(res, 2)) {
            files = s.filter(f -> f.toString().endsWith(".xml") && !f.getParent().equals(res))
                    .collect(Collectors.toList());
        }
        for (Path f : files) {
            String xml = Files.readString(f);
            String out;
            if (!f.getParent().getFileName().toString().startsWith("values")) {
                // aapt2 allows forward references to ids that are created (@+id) later in the file
                out = xml.replace("\"@id/", "\"@+id/");
            } else {
                out = ID_TAG.matcher(xml).replaceAll("<item type=\"id\" name=\"$1\"/>");
                Matcher m = ANDROID_ATTR.matcher(out);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    m.appendReplacement(sb, Matcher.quoteReplacement(FORMAT.matcher(m.group()).replaceAll("")));
                }
                m.appendTail(sb);
                out = sb.toString();
            }
            if (!out.equals(xml)) {
                Files.writeString(f, out);
            }
        }
    }

    static String manifestPackage(Path manifest) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(manifest.toFile()).getDocumentElement().getAttribute("package").trim();
    }

    static void deleteRecursively(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    Files.delete(p);
                }
            }
        }
    }
}
