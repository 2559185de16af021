/*
 * Turns AAR dependencies into input for a plain Maven build. main reads two path lists from target
 * and unpacks each AAR once into target/aar/<hash>. It copies the AAR's jar classes into a class
 * folder, and for main AARs it also collects each res folder and manifest package. It then builds
 * and runs a single aapt command over these and the app's own files. Marker files, .done per
 * unpacked folder and .aar-<hash> per class folder, let a rerun skip finished work; deleting
 * target redoes it all.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin in generate-sources, since Maven cannot unpack an AAR.
 * Unpacks each AAR that maven-dependency-plugin listed, puts the classes of its classes.jar and libs/*.jar
 * into target/classes (test-only AARs into target/test-classes), then runs aapt once over the app's res and
 * every AAR's res, writing R for the app and each library package, and target/resources.ap_ for Robolectric.
 * Arguments: the project folder and framework-res.apk.
 */
public class AarStep {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = base.resolve("target");
        List<String> main = list(target.resolve("aars-main.txt"));
        // removeAll drops every occurrence of each main entry, so an AAR on both lists is treated
        // as main only.
        List<String> test = new ArrayList<>(list(target.resolve("aars-all.txt")));
        test.removeAll(main);

        List<String> resDirs = new ArrayList<>();
        // The sorted set keeps --extra-packages free of duplicates and in a stable order; its seed
        // package is passed on every run.
        Set<String> packages = new TreeSet<>(Collections.singleton("cn.finalteam.rxgalleryfinal"));
        for (String aar : main) {
            Path dir = unpack(target, aar, target.resolve("classes"));
            Path res = dir.resolve("res");
            // An AAR whose res is absent or holds only empty folders adds neither a -S folder nor
            // an R package.
            if (Files.isDirectory(res) && hasFiles(res)) {
                resDirs.add(res.toString());
                packages.add(packageOf(dir.resolve("AndroidManifest.xml")));
            }
        }
        // Test AARs add classes only; aapt never sees their resources.
        for (String aar : test) {
            unpack(target, aar, target.resolve("test-classes"));
        }

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // The app's res is the first -S; library folders follow in main-list order, and
        // --auto-add-overlay lets resources found only in a library be added.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", args[1], "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // Packages a.b and c.d become "a.b:c.d"; -J receives the R sources, -F the packaged
        // resources.
        cmd.addAll(Arrays.asList("--extra-packages", String.join(":", packages), "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // inheritIO puts aapt's output in the build log; a non-zero exit stops the build, naming
        // the whole command.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }
        // the checked-in jp.caldazo.mall.Manifest stands; aapt writes one into every package
        try (Stream<Path> files = Files.walk(gen)) {
            // Matches are collected first, so no file is deleted while the walk stream is open.
            for (Path f : files.filter(f -> f.getFileName().toString().equals("Manifest.java")).collect(Collectors.toList())) {
                Files.delete(f);
            }
        }
    }

    /**
     * A missing or blank file gives an empty list; "/r/a.aar:/r/b.aar" splits on the platform
     * separator (':' on Unix) into two paths.
     */
    static List<String> list(Path file) throws IOException {
        if (!Files.exists(file)) return new ArrayList<>();
        String text = new String(Files.readAllBytes(file)).trim();
        if (text.isEmpty()) return new ArrayList<>();
        return new ArrayList<>(Arrays.asList(text.split(File.pathSeparator)));
    }

    static Path unpack(Path target, String aar, Path classes) throws IOException {
        // The hex hashCode of the path string names the folder, so one path maps to the same
        // folder on every run.
        String key = Integer.toHexString(aar.hashCode());
        Path dir = target.resolve("aar").resolve(key);
        // .done is created only after extraction ends, so an interrupted unzip is redone next run.
        if (!Files.exists(dir.resolve(".done"))) {
            unzip(Files.newInputStream(Paths.get(aar)), dir);
            Files.createFile(dir.resolve(".done"));
        }
        // The stamp lives in the class folder, so target/classes and target/test-classes are
        // tracked apart.
        Path stamp = classes.resolve(".aar-" + key);
        if (!Files.exists(stamp)) {
            List<Path> jars = new ArrayList<>();
            jars.add(dir.resolve("classes.jar"));
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            // classes.jar comes first and libs jars overwrite same-named files after it; a missing
            // jar is skipped.
            for (Path jar : jars) {
                if (Files.exists(jar)) unzip(Files.newInputStream(jar), classes);
            }
            // Needed when no jar created the folder, since createFile needs its parent.
            Files.createDirectories(classes);
            Files.createFile(stamp);
        }
        return dir;
    }

    static void unzip(InputStream in, Path to) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Parents are made per file; jar manifests are dropped so several jars do not
                // overwrite each other's in one folder.
                if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
                Path out = to.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves the destination, like ../x, are skipped.
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static String packageOf(Path manifest) throws IOException {
        // Takes the first package="..." in the manifest text; none stops the build.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest)));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }
}
