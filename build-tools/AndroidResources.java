/*
 * Build step (JDK only, run by maven-antrun): puts the AAR libraries on Maven's class path and makes R.
 * 1. Extracts each AAR's classes.jar and libs/*.jar into target/classes, and its res/ into target/aar-res/<name>,
 *    rewriting the three forms aapt v1 rejects.
 * 2. Runs Debian's aapt once over src/main/res and every AAR's res, making every R (final ids) and the resource APK,
 *    which also carries src/main/assets.
 * Arguments: aarDir classesDir aarResDir manifest appResDir genDir apkOut extraPackages(colon-separated)
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidResources {

    public static void main(String[] args) throws Exception {
        Path aarDir = Paths.get(args[0]);
        Path classesDir = Paths.get(args[1]);
        Path aarResDir = Paths.get(args[2]);
        String manifest = args[3];
        String appRes = args[4];
        Path genDir = Paths.get(args[5]);
        String apkOut = args[6];
        Set<String> extraPackages = new LinkedHashSet<>(Arrays.asList(args[7].split(":")));
        Files.createDirectories(classesDir);
        Files.createDirectories(genDir);
        List<String> resDirs = new ArrayList<>();
        File[] aars = aarDir.toFile().listFiles((d, n) -> n.endsWith(".aar"));
        Arrays.sort(aars);
        for (File aar : aars) {
            String name = aar.getName().replaceAll("\\.aar$", "");
            Path res = aarResDir.resolve(name);
            String pkg = null;
            List<byte[]> classJars = new ArrayList<>();
            try (ZipFile zip = new ZipFile(aar)) {
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    String n = entry.getName();
                    if (entry.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        classJars.add(zip.getInputStream(entry).readAllBytes());
                    } else if (n.startsWith("res/")) {
                        Path out = res.resolve(n);
                        Files.createDirectories(out.getParent());
                        byte[] data = zip.getInputStream(entry).readAllBytes();
                        if (n.endsWith(".xml")) data = fixXml(n, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                        Files.write(out, data);
                    } else if (n.equals("AndroidManifest.xml")) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) pkg = m.group(1);
                    }
                }
            }
            boolean readsOwnR = false;
            for (byte[] jar : classJars) readsOwnR |= extractClasses(jar, classesDir, pkg);
            if (Files.isDirectory(res.resolve("res"))) {
                resDirs.add(res.resolve("res").toString());
                if (readsOwnR && pkg != null) extraPackages.add(pkg);
            }
        }
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest, "-S", appRes));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        Path assets = Paths.get(appRes).resolveSibling("assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(Arrays.asList("-I", "/usr/share/android-framework-res/framework-res.apk", "-J", genDir.toString(),
                "-F", apkOut, "--extra-packages", String.join(":", extraPackages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
    }

    /** Extracts a jar's classes; tells whether any of them reads the library's own R. */
    private static boolean extractClasses(byte[] jar, Path classesDir, String pkg) throws IOException {
        byte[] rRef = pkg == null ? null : (pkg.replace('.', '/') + "/R$").getBytes(StandardCharsets.UTF_8);
        boolean readsR = false;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !e.getName().endsWith(".class") || e.getName().startsWith("META-INF/")) continue;
                byte[] data = in.readAllBytes();
                Path out = classesDir.resolve(e.getName());
                Files.createDirectories(out.getParent());
                Files.write(out, data);
                if (!readsR && rRef != null && indexOf(data, rRef) >= 0) readsR = true;
            }
        }
        return readsR;
    }

    private static int indexOf(byte[] data, byte[] needle) {
        outer:
        for (int i = 0; i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (data[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Rewrites what aapt v1 rejects: &lt;id name/&gt;, format= on android: attrs in styleables, @id/ before its definition. */
    static String fixXml(String path, String xml) {
        if (path.startsWith("res/values")) {
            xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            Matcher m = Pattern.compile("<attr\\s[^>]*name=\"android:[^\"]+\"[^>]*>").matcher(xml);
            StringBuffer sb = new StringBuffer();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
            m.appendTail(sb);
            return sb.toString();
        }
        return xml.replace("\"@id/", "\"@+id/");
    }
}
