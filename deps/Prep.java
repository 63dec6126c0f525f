/*
 * Prepares the inputs that compiling and Robolectric tests need. The fetch-and-extract stage runs
 * only when the non-blank lines of libs.txt differ from the list recorded in libs.stamp. It writes
 * a throwaway POM, runs Maven's dependency:copy, and rebuilds target/classes and target/aar from
 * the fetched files. Every run then patches the extracted library XML, runs aapt over the app and
 * library resources, and splits the app R class that aapt generates into one R class per library
 * package. It finally writes test_config.properties; classes, aar and r under target are shared
 * between these stages, so their order matters.
 */
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step of the deps module (README): fetches each artifact of libs.txt alone (no transitive
 * tree), unzips jar and AAR classes into target/classes, then runs Debian's aapt over the app's and
 * the AARs' resources: the resource apk and test_config.properties for Robolectric, and one R class
 * per library package. Args: deps dir, mvn command, offline flag, framework-res.apk, local repository.
 */
public class Prep {
  static final String PKG = "com.pelteto.trackpay";

  public static void main(String[] a) throws Exception {
    // The base is made absolute so that paths written into the POM and the properties file do not
    // depend on the working directory; the app sources sit beside the deps directory.
    Path base = Path.of(a[0]).toAbsolutePath(), target = base.resolve("target"), app = base.resolveSibling("src/main");
    Path classes = target.resolve("classes"), fetched = target.resolve("fetched"), aars = target.resolve("aar");
    // Each kept line is group:artifact:version with an optional fourth type field; blank lines are
    // dropped before the list is compared with the stamp.
    List<String> libs = Files.readAllLines(base.resolve("libs.txt")).stream().filter(l -> !l.isBlank()).toList();
    Path stamp = target.resolve("libs.stamp");
    // The stamp holds the toString of the last fetched list, so any added, removed or reordered
    // line triggers a refetch; a missing stamp does too.
    if (!Files.exists(stamp) || !Files.readString(stamp).equals(libs.toString())) {
      StringBuilder items = new StringBuilder();
      for (String l : libs) {
        String[] p = l.split(":");
        // The type defaults to jar when only three fields are given, so "g:a:1.0:aar" yields type
        // aar and "g:a:1.0" yields jar; a line with fewer than three fields throws here.
        items.append("<artifactItem><groupId>").append(p[0]).append("</groupId><artifactId>").append(p[1])
            .append("</artifactId><version>").append(p[2]).append("</version><type>")
            .append(p.length > 3 ? p[3] : "jar").append("</type></artifactItem>\n");
      }
      Files.createDirectories(target);
      Path pom = target.resolve("fetch-pom.xml");
      // The POM declares no dependencies, only artifactItems for the plugin, so dependency:copy
      // downloads exactly the listed files into the absolute fetched directory and resolves
      // nothing transitive.
      Files.writeString(pom, "<project><modelVersion>4.0.0</modelVersion><groupId>fetch</groupId><artifactId>fetch</artifactId>"
          + "<version>1</version><build><plugins><plugin><artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version>"
          + "<configuration><outputDirectory>" + fetched + "</outputDirectory><artifactItems>\n" + items
          + "</artifactItems></configuration></plugin></plugins></build></project>\n");
      // a[1] is the Maven command, -B and -q keep the output batch-mode and quiet, and a[4] points
      // Maven at the given local repository.
      List<String> cmd = new ArrayList<>(List.of(a[1], "-B", "-q", "-f", pom.toString(), "-Dmaven.repo.local=" + a[4], "dependency:copy"));
      // Offline mode is chosen only by the exact argument "offline=true".
      if (a[2].equals("offline=true")) cmd.add("-o");
      // A failed fetch throws before the old classes and AAR directories are deleted, and before
      // the stamp is written, so the next run tries again.
      if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) throw new RuntimeException("fetch failed");
      // Both output trees are cleared so that re-extraction starts from empty directories.
      delete(classes);
      delete(aars);
      // Files are processed in sorted name order, so when two archives carry the same path the
      // later name overwrites it, except for service files, which unzip appends.
      for (Path f : list(fetched)) {
        String name = f.getFileName().toString();
        // Only names ending in .jar are unzipped whole; every other fetched file is read as an AAR
        // zip.
        if (name.endsWith(".jar")) unzip(Files.newInputStream(f), classes);
        else try (ZipInputStream z = new ZipInputStream(Files.newInputStream(f))) {
          // Each AAR gets its own directory named after its file, holding its res tree, R.txt and
          // manifest.
          Path lib = aars.resolve(name);
          for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory()) continue;
            // && binds tighter than ||, so this matches classes.jar or any jar under libs/; the
            // nested jar is read straight from the AAR stream.
            if (n.equals("classes.jar") || n.startsWith("libs/") && n.endsWith(".jar")) unzip(z, classes);
            else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) copy(z, lib.resolve(n));
          }
        }
      }
      // Written only after every archive was extracted, so an interrupted extraction leaves the
      // old stamp and repeats the work.
      Files.writeString(stamp, libs.toString());
    }
    // aapt v1 with the API 29 framework: drop android:lStar (newer), spell <id/> as <item type="id"/>
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
        "--no-version-vectors", "-M", target.resolve("AndroidManifest.xml").toString(), "-I", a[3],
        "-F", target.resolve("resources.ap_").toString(), "-J", target.resolve("r").toString(),
        "-A", Files.createDirectories(target.resolve("assets")).toString(), "-S", app.resolve("res").toString()));
    // aapt reads this copy via -M, written before aapt runs below; every
    // android:dataExtractionRules attribute and its leading whitespace are removed.
    // test_config.properties still names the unmodified source manifest.
    Files.writeString(target.resolve("AndroidManifest.xml"), Files.readString(app.resolve("AndroidManifest.xml"))
        .replaceAll("\\s*android:dataExtractionRules=\"[^\"]*\"", ""));
    // A TreeMap keyed by package, so R classes come out in package order; several AARs sharing a
    // package add several R.txt files to one list.
    Map<String, List<Path>> rtxt = new TreeMap<>();
    for (Path lib : list(aars)) {
      Path res = lib.resolve("res");
      if (Files.isDirectory(res)) {
        try (Stream<Path> s = Files.walk(res)) {
          // The patches rewrite the extracted XML in place on every run; after the first run they
          // no longer match. For example, <id name="x"/> becomes <item type="id" name="x"/>.
          for (Path x : s.filter(p -> p.toString().endsWith(".xml")).toList())
            Files.writeString(x, Files.readString(x).replaceAll("\\s*<(attr|item) name=\"android:lStar\"[^>]*?(/>|>[^<]*</item>)", "")
                .replaceAll("\\s*android:lStar=\"[^\"]*\"", "").replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>"));
        }
        // Each library res directory is passed to aapt as a further -S after the app's own.
        cmd.addAll(List.of("-S", res.toString()));
      }
      Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(lib.resolve("AndroidManifest.xml")));
      // The package is the first package="..." in the AAR manifest; an AAR without that attribute
      // or without R.txt gets no R class.
      if (m.find() && Files.exists(lib.resolve("R.txt"))) rtxt.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(lib.resolve("R.txt"));
    }
    Path gen = target.resolve("r");
    // The generated tree is emptied first, so R files of packages no longer listed do not remain
    // from earlier runs.
    delete(gen);
    Files.createDirectories(gen);
    // With --non-constant-id aapt writes fields without final, which is why the regex below makes
    // "final " optional.
    if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) throw new RuntimeException("aapt failed");
    // aapt's R of the app holds every id; the app's own R is R.java in src, so it only serves the library R classes
    Path appR = gen.resolve(PKG.replace('.', '/')).resolve("R.java");
    Map<String, String> decl = new HashMap<>();
    String type = "";
    // The first branch records the current nested class (the outer class R also matches before any
    // field). The second captures int or int[], the name and the initializer up to the semicolon,
    // which may span lines for arrays. Keys look like "string app_name".
    Matcher d = Pattern.compile("class (\\w+) \\{|public static (?:final )?(int(?:\\[\\])?) (\\w+)\\s*=\\s*([^;]+);").matcher(Files.readString(appR));
    while (d.find()) {
      if (d.group(1) != null) type = d.group(1);
      else decl.put(type + " " + d.group(3), "public static " + d.group(2) + " " + d.group(3) + " = " + d.group(4) + ";");
    }
    // Deleted after parsing, so only the library R classes written below remain in the generated
    // tree.
    Files.delete(appR);
    for (Map.Entry<String, List<Path>> e : rtxt.entrySet()) {
      Map<String, Set<String>> byType = new TreeMap<>();
      // R.txt lines read "int string name 0x..." or "int[] styleable Name { ... }"; f[1] is the
      // resource type and f[2] the name. The declaration itself comes from aapt's app R, so
      // library ids match the resource apk.
      for (Path r : e.getValue()) for (String l : Files.readAllLines(r)) {
        String[] f = l.split(" ");
        String v = decl.get(f[1] + " " + f[2]);
        // Patching removed the lStar attributes, so a name such as Foo_android_lStar is looked up
        // as Foo_lStar and renamed back in the declaration; when neither exists, nothing is added.
        if (v == null && f[2].endsWith("_android_lStar")) v = decl.getOrDefault(f[1] + " " + f[2].replace("_android_", "_"), "")
            .replace("_lStar =", "_android_lStar =");
        // The TreeSet drops declarations repeated across R.txt files of one package and sorts
        // them; the TreeMap sorts the nested classes.
        if (v != null && !v.isEmpty()) byType.computeIfAbsent(f[1], k -> new TreeSet<>()).add(v);
      }
      StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
      byType.forEach((t, vs) -> sb.append("  public static final class ").append(t).append(" {\n    ")
          .append(String.join("\n    ", vs)).append("\n  }\n"));
      // The output path mirrors the package, e.g. a.b.c gives a/b/c/R.java under the generated
      // tree.
      Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, sb.append("}\n"));
    }
    // Written on every run under classes, after any re-extraction cleared that tree, so it sits on
    // the test classpath where Robolectric looks for this file.
    Path cfg = classes.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Files.writeString(cfg, "android_merged_manifest=" + app.resolve("AndroidManifest.xml") + "\nandroid_resource_apk="
        + target.resolve("resources.ap_") + "\nandroid_merged_assets=" + target.resolve("assets") + "\nandroid_custom_package=" + PKG + "\n");
  }

  /**
   * Sorted so that callers see a fixed order; a missing directory throws.
   */
  static List<Path> list(Path dir) throws Exception {
    try (Stream<Path> s = Files.list(dir)) { return s.sorted().toList(); }
  }

  static void delete(Path dir) throws Exception {
    if (Files.exists(dir)) try (Stream<Path> s = Files.walk(dir)) {
      // Reverse order lists children before their parents, so each directory is empty when it is
      // deleted; a missing directory is a no-op.
      for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
    }
  }

  static void copy(java.io.InputStream in, Path to) throws Exception {
    Files.createDirectories(to.getParent());
    // Missing parent directories are created and an existing file is replaced; the stream is left
    // open for the caller.
    Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
  }

  /** Unzips a jar; service files of several jars are joined, not overwritten. */
  static void unzip(java.io.InputStream in, Path out) throws Exception {
    // This stream is not closed, because for a jar nested in an AAR, closing it would also close
    // the AAR stream that the caller is still reading.
    ZipInputStream z = new ZipInputStream(in);
    for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
      String n = e.getName();
      // Directories, module-info classes, multi-release versions and each jar's MANIFEST.MF are
      // skipped rather than copied.
      if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/") || n.equals("META-INF/MANIFEST.MF")) continue;
      // normalize collapses "." and ".." segments in the entry name before the target path is
      // used.
      Path to = out.resolve(n).normalize();
      // A service file that already exists gets a newline and the new jar's entries appended; the
      // bytes are decoded and re-encoded with the platform default charset.
      if (n.startsWith("META-INF/services/") && Files.exists(to))
        Files.write(to, ("\n" + new String(z.readAllBytes())).getBytes(), StandardOpenOption.APPEND);
      else copy(z, to);
    }
  }
}
