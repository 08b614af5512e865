/*
 * Readies an Android app for a plain Java build. Each AAR's jars are unpacked into class folders,
 * and the old support-library names in their class constants are rewritten through a map read from
 * the jetifier jar. AAR resource folders are copied with rewrites, aapt is run over the app's and
 * the AARs' resources, and R sources are generated. A stamp file holding the sorted AAR names lets
 * a rerun with the same AARs skip unpacking, resource copying and the processor jar. Manifests are
 * still read, and aapt, R generation and the test config still run, on every run. loadJetifierMap
 * must fill JETIFIER before any jetify call, because jetifyText only looks names up there.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * The Android part of the Maven build, run by exec-maven-plugin before compiling
 * (java AndroidPrepare.java BASEDIR FRAMEWORK_RES [BUILD_DIR]):
 * unpacks the classes of the AARs in target/aars into target/classes (androidx.test's monitor into target/test-classes),
 * jetifies the libraries built against the old support library, readies arouter-compiler for Java 17 in target/processor,
 * copies the AARs' res folders in a form that Debian's aapt (v1) reads, runs aapt for R and target/resources.ap_ (with
 * src/main/assets), adds an R
 * to every other package that the code or an AAR names, and writes Robolectric's test_config.properties.
 */
public class AndroidPrepare {
    /**
     * Slash-separated support-library class names mapped to their replacement names. It is filled
     * once by loadJetifierMap and only read afterwards by jetifyText.
     */
    static final Map<String, String> JETIFIER = new HashMap<>();
    /**
     * Group 1 captures the first separator and the backreference forces the second to match it. So
     * both android/support/... and android.support... are found, while the tail may hold either
     * separator and '$'.
     */
    static final Pattern SUPPORT_NAME = Pattern.compile("android([/.])support\\1[\\w/.$]+");

    public static void main(String[] args) throws Exception {
        // args[0] and args[1] are required; with fewer arguments the run fails with an index error
        // before any file is touched.
        Path base = Paths.get(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        Path target = args.length > 2 ? Paths.get(args[2]).toAbsolutePath() : base.resolve("target");
        // Loaded first because unpackJar and jetifyJar both call jetifyClass, which depends on the
        // filled map.
        loadJetifierMap(target.resolve("tools/jetifier-core-1.0.0-beta10.jar"));

        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            // Sorted so the joined name list is the same from run to run and can be compared with
            // the stamp text; a missing aars folder makes Files.list throw.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        Path stamp = target.resolve("aars.unpacked");
        String aarList = aars.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n"));
        Set<String> packages = new TreeSet<>();
        List<Path> resDirs = new ArrayList<>();
        // True only when exactly the same AAR file names, in the same order, were recorded last
        // time. Adding, removing or renaming any AAR redoes all unpacking and copying.
        boolean unpacked = Files.exists(stamp) && Files.readString(stamp).equals(aarList);
        for (Path aar : aars) {
            // replace removes every ".aar" in the name, not just the suffix; for example
            // "core-1.0.aar" becomes "core-1.0".
            String name = aar.getFileName().toString().replace(".aar", "");
            // AARs whose names start with "monitor-" go to test-classes and contribute neither a
            // package nor resources.
            boolean testOnly = name.startsWith("monitor-");
            Path classes = target.resolve(testOnly ? "test-classes" : "classes");
            Path res = target.resolve("aar-res").resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    String path = entry.getName();
                    if (entry.isDirectory()) continue;
                    if (path.equals("AndroidManifest.xml")) {
                        // Only the first package attribute in the manifest counts; a manifest
                        // without one adds nothing. Manifests are read even on a stamped rerun, so
                        // packages is complete each time.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip, entry));
                        if (m.find() && !testOnly) packages.add(m.group(1));
                    } else if (!unpacked && (path.equals("classes.jar") || path.matches("libs/[^/]+\\.jar"))) {
                        unpackJar(zip.getInputStream(entry).readAllBytes(), classes);
                    } else if (!unpacked && !testOnly && path.startsWith("res/")) {
                        // Strips the leading "res/" so the path starts at the qualifier folder,
                        // for example "values-v21/values.xml".
                        copyResource(path.substring(4), zip.getInputStream(entry).readAllBytes(), res);
                    }
                }
            }
            // The folder exists if files were copied now or on an earlier run, so a stamped rerun
            // still passes it to aapt. An AAR without resources adds no -S.
            if (!testOnly && Files.isDirectory(res)) resDirs.add(res);
        }
        // Runs only when unpacking ran. The stamp is written last, so an exception anywhere above
        // leaves no new stamp and the next run unpacks again.
        if (!unpacked) {
            Path processor = target.resolve("processor");
            Files.createDirectories(processor);
            Files.write(processor.resolve("arouter-compiler.jar"),
                    jetifyJar(Files.readAllBytes(target.resolve("tools/arouter-compiler-1.5.2.jar"))));
            Files.writeString(stamp, aarList);
        }

        Path gen = target.resolve("generated-sources/r");
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        // The -A option is added only when an assets folder exists; the test config below names
        // the same path either way.
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            aapt.add("-A");
            aapt.add(assets.toString());
        }
        // Each AAR's copied res folder follows the app's own -S, in sorted AAR order.
        for (Path res : resDirs) {
            aapt.add("-S");
            aapt.add(res.toString());
        }
        // Created before aapt runs so the -J folder exists for R.java.
        Files.createDirectories(gen);
        Process process = new ProcessBuilder(aapt).inheritIO().start();
        // inheritIO puts aapt's output in the build log. A non-zero exit stops the build before
        // writeRClasses, which reads the R.java aapt writes.
        if (process.waitFor() != 0) throw new IllegalStateException("aapt failed");

        writeRClasses(base, gen, packages);

        // Written under test-classes so it lands on the test classpath at
        // com/android/tools/test_config.properties, the path the Robolectric Android Gradle
        // integration reads.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_assets=" + base.resolve("src/main/assets") + "\n"
                + "android_custom_package=com.nc.xrsport\n");
    }

    /** The app's R keeps its values; every other package gets an R whose nested classes inherit them. */
    static void writeRClasses(Path base, Path gen, Set<String> packages) throws IOException {
        // Depends on aapt having generated the app's R.java in gen. Dropping final from R and its
        // nested classes lets the per-package R classes written below extend them.
        Path appR = gen.resolve("com/nc/xrsport/R.java");
        String r = Files.readString(appR)
                .replace("public final class R {", "public class R {")
                .replaceAll("public static final class (\\w+) \\{", "public static class $1 {");
        Files.writeString(appR, r);
        Set<String> nested = new LinkedHashSet<>();
        // Matches the rewritten, non-final form, so nested class names are gathered in declaration
        // order from the new text.
        Matcher m = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        while (m.find()) nested.add(m.group(1));

        // MULTILINE lets ^ match at each line start. Only single-type imports ending in ".R;"
        // count; wildcard imports and fully qualified uses add no package.
        Pattern rImport = Pattern.compile("^import ([\\w.]+)\\.R;", Pattern.MULTILINE);
        // src/main/java must exist, since Files.walk throws otherwise; stubs/sdk is walked only
        // when present.
        try (Stream<Path> files = Stream.concat(Files.walk(base.resolve("src/main/java")),
                Files.isDirectory(base.resolve("stubs/sdk")) ? Files.walk(base.resolve("stubs/sdk")) : Stream.empty())) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                Matcher im = rImport.matcher(Files.readString(file));
                while (im.find()) packages.add(im.group(1));
            }
        }
        // Removed so the app's own R, which holds the values, is never overwritten by a subclass
        // of itself.
        packages.remove("com.nc.xrsport");
        // For example, package "a.b" with nested ["attr", "id"] gets a final R whose attr and id
        // extend the app's R.attr and R.id. a.b.R.id.x then resolves to the app's static field
        // through inheritance.
        for (String pkg : packages) {
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\n/** R of " + pkg + ": the app's values. */\n"
                    + "public final class R {\n");
            for (String n : nested) {
                sb.append("    public static final class ").append(n).append(" extends com.nc.xrsport.R.").append(n)
                        .append(" {\n    }\n");
            }
            sb.append("}\n");
            Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
        }
    }

    static void copyResource(String path, byte[] bytes, Path res) throws IOException {
        // The folder is the part before the first '/', for example "values-night-v8" from
        // "values-night-v8/values.xml".
        String folder = path.substring(0, path.indexOf('/'));
        Matcher v = Pattern.compile("-v(\\d+)").matcher(folder);
        // Only the first -vN in the folder name is checked. For example, "values-v31" is dropped
        // and "values-v21" is kept.
        if (v.find() && Integer.parseInt(v.group(1)) >= 30) return;
        // Rewrites values XML: self-closing and empty <id> elements become <item type="id">, and
        // format is removed from android: attrs in either attribute order. A percent dimen such as
        // <dimen name="a">50%</dimen> becomes <item type="dimen" format="fraction"
        // name="a">50%</item>.
        if (path.endsWith(".xml") && folder.startsWith("values")) {
            String text = new String(bytes, StandardCharsets.UTF_8)
                    .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1")
                    .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                            "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            bytes = text.getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith(".xml") && folder.startsWith("layout")) {
            // Turns references to ids into "@+id/" so an id first named in a layout is created
            // there instead of being looked up.
            bytes = new String(bytes, StandardCharsets.UTF_8).replace("\"@id/", "\"@+id/").getBytes(StandardCharsets.UTF_8);
        }
        // Mirrors the AAR's res layout under the per-AAR folder, overwriting any earlier copy.
        Path out = res.resolve(path);
        Files.createDirectories(out.getParent());
        Files.write(out, bytes);
    }

    static void unpackJar(byte[] jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new java.io.ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = e.getName();
                // Skips directories, module-info, the jar manifest and signature files, since
                // signatures would no longer match rewritten classes.
                if (e.isDirectory() || name.endsWith("module-info.class") || name.equals("META-INF/MANIFEST.MF")
                        || name.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
                byte[] bytes = in.readAllBytes();
                if (name.endsWith(".class")) bytes = jetifyClass(bytes);
                // Files from later jars overwrite earlier ones at the same path in the shared
                // classes folder.
                Path out = classes.resolve(name);
                Files.createDirectories(out.getParent());
                Files.write(out, bytes);
            }
        }
    }

    static byte[] jetifyJar(byte[] jar) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(new java.io.ByteArrayInputStream(jar));
             java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(bytes)) {
            // Every entry is copied, including directories and META-INF. Only class files are
            // rewritten.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) data = jetifyClass(data);
                // A fresh entry carries only the name, so the original sizes and CRC, which no
                // longer match changed data, are not reused.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
            }
        }
        return bytes.toByteArray();
    }

    /** Rewrites the old support-library names in a class file's UTF-8 constants; the rest of the file is kept as it is. */
    static byte[] jetifyClass(byte[] cls) throws IOException {
        // ISO_8859_1 maps each byte to one char, so the search sees the raw bytes. A class without
        // "support" anywhere is returned unchanged.
        if (!new String(cls, StandardCharsets.ISO_8859_1).contains("support")) return cls;
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(cls));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(cls.length + 256);
        DataOutputStream out = new DataOutputStream(buffer);
        // Copies the magic number, then the minor and major versions together as one int.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // Constant pool entries are numbered 1 to count-1, which is why the loop starts at 1; the
        // count is kept because no entry is added or removed.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // A Utf8 entry is a length-prefixed byte run. Reading it as ISO_8859_1 round-trips
                // every byte unchanged, so only matched names change, and the new byte length is
                // written.
                case 1: {
                    byte[] text = new byte[in.readUnsignedShort()];
                    in.readFully(text);
                    byte[] mapped = jetifyText(new String(text, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
                    out.writeShort(mapped.length);
                    out.write(mapped);
                    break;
                }
                // Four-byte entries: Integer, Float, the three member refs, NameAndType, Dynamic
                // and InvokeDynamic.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                // Long and Double occupy two pool slots, so the next index is skipped.
                case 5: case 6:
                    out.writeLong(in.readLong());
                    i++;
                    break;
                // Two-byte index entries: Class, String, MethodType, Module and Package.
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                // MethodHandle has a one-byte kind followed by a two-byte reference index.
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                default:
                    // Any other tag leaves the rest of the pool unparseable, so the class is
                    // rejected rather than copied half-rewritten.
                    throw new IOException("constant pool tag " + tag);
            }
        }
        // Everything after the pool is copied as is. Pool indexes stay valid because entries keep
        // their positions; only Utf8 lengths change.
        in.transferTo(out);
        out.flush();
        return buffer.toByteArray();
    }

    static String jetifyText(String text) {
        Matcher m = SUPPORT_NAME.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String sep = m.group(1);
            // Normalised to slashes because the map keys use them; sep restores the original
            // separator afterwards.
            String name = m.group().replace('.', '/');
            String tail = "";
            String mapped = JETIFIER.get(name);
            // Peels inner-class suffixes until a prefix is mapped. For example, if
            // android/support/v4/app/Fragment$SavedState has no entry, Fragment is looked up with
            // tail "$SavedState", giving X$SavedState for a mapping X.
            while (mapped == null && name.matches(".*[$/.].*") && name.lastIndexOf('$') > 0) {
                int cut = name.lastIndexOf('$');
                tail = name.substring(cut) + tail;
                name = name.substring(0, cut);
                mapped = JETIFIER.get(name);
            }
            // Unmapped names stay as found. For a name matched with '.', the mapped slashes are
            // turned back into dots.
            String replacement = mapped == null ? m.group() : (mapped + tail).replace("/", sep);
            // quoteReplacement keeps the '$' of inner class names from being read as a group
            // reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static void loadJetifierMap(Path jar) throws IOException {
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            // The mapping is read from the default.generated.config entry of the jetifier jar.
            ZipEntry config = zip.getEntry("default.generated.config");
            String text = read(zip, config);
            Matcher m = Pattern.compile("\"(android/support/[^\"]+)\"\\s*:\\s*\"([^\"]+)\"").matcher(text);
            while (m.find()) JETIFIER.putIfAbsent(m.group(1), m.group(2));
        }
    }

    static String read(ZipFile zip, ZipEntry entry) throws IOException {
        try (InputStream in = zip.getInputStream(entry)) {
            // The entry is decoded as UTF-8, used for both manifests and the jetifier config.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
