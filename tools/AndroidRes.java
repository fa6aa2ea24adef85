// Called by Maven (exec-maven-plugin, generate-sources). Java 11+ single-file program, JDK only.
// 1. extracts classes.jar (+ libs/*.jar) of every resolved AAR into target/classes (compile scope)
//    or target/test-classes (test-only AARs), so kotlinc/javac/surefire see them;
// 2. copies every AAR's res/ into target/aar-res/NNN/, rewriting only what Debian's aapt2 (Android 10,
//    API 29 framework-res.apk) cannot read: <macro> (expanded inline), res dirs qualified -v30 and up,
//    framework attrs newer than API 29 in <declare-styleable> (android:lStar);
// 3. aapt2 compile: one zip of flat files per AAR res dir and one for src/main/res (target/aapt2/);
//    aapt2 link: -R every AAR zip (lowest priority first) and the app's zip last -> target/resources.ap_
//    and the app's R.java; ids of the hand-written R classes (src/main/java) pinned via --stable-ids;
//    re-adds API>29 framework attrs to styleables; writes one R.java per AAR package from the AAR's R.txt
//    (values taken from the app's R), except the hand-written packages, whose values are checked instead.
// args: <basedir> <buildDir> <appPackage> <aars-compile.txt> <aars-test.txt> <handwrittenRPackages,comma-sep> <android-all.jar>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

public class AndroidRes {
  static final String FW = "/usr/share/android-framework-res/framework-res.apk";
  static Set<String> fwPublic = new HashSet<>();   // "attr/lStar", "style/Theme" ...
  static int dropped = 0, droppedDirs = 0, expandedMacros = 0, macroFiles = 0;

  public static void main(String[] a) throws Exception {
    Path base = Paths.get(a[0]), build = Paths.get(a[1]);
    String appPkg = a[2];
    List<String> compile = readList(Paths.get(a[3])), test = readList(Paths.get(a[4]));
    Set<String> handR = new TreeSet<>(Arrays.asList(a[5].split(",")));
    loadFramework(build);
    Path classes = build.resolve("classes"), testClasses = build.resolve("test-classes");
    Path resOut = build.resolve("aar-res");
    deleteTree(resOut);
    Files.createDirectories(classes); Files.createDirectories(testClasses);
    List<String> all = new ArrayList<>(compile);
    for (String t : test) if (!compile.contains(t)) all.add(t);
    List<String> resDirs = new ArrayList<>();
    TreeSet<String> pkgs = new TreeSet<>();
    Set<String> seenModules = new HashSet<>();
    int n = 0;
    for (String aar : all) {
      Path target = compile.contains(aar) ? classes : testClasses;
      String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
      Path rd = resOut.resolve(String.format("%03d-%s", n++, name));
      boolean hasRes = false;
      try (ZipFile z = new ZipFile(aar)) {
        for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements();) {
          ZipEntry e = en.nextElement();
          String en2 = e.getName();
          if (en2.equals("classes.jar") || (en2.startsWith("libs/") && en2.endsWith(".jar"))) {
            try (InputStream in = z.getInputStream(e)) { unjar(in, target, name, seenModules); }
          } else if (en2.equals("AndroidManifest.xml")) {
            try (InputStream in = z.getInputStream(e)) {
              String p = parse(in).getDocumentElement().getAttribute("package");
              if (!p.isEmpty() && !handR.contains(p) && !p.equals(appPkg)) {
                pkgs.add(p);
                ZipEntry rt = z.getEntry("R.txt");
                List<String> lines = rTxt.computeIfAbsent(p, k -> new ArrayList<>());
                if (rt != null) try (InputStream rin = z.getInputStream(rt)) {
                  lines.addAll(Arrays.asList(new String(rin.readAllBytes(), "UTF-8").split("\n")));
                }
              }
            }
          } else if (en2.startsWith("res/") && !e.isDirectory()) {
            hasRes = true;
            Path out = rd.resolve(en2);
            Files.createDirectories(out.getParent());
            try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
          }
        }
      }
      if (hasRes) resDirs.add(rd.resolve("res").toString());
    }
    for (String r : resDirs) collectMacros(Paths.get(r));
    for (String r : resDirs) fixResDir(Paths.get(r));
    Path gen = build.resolve("generated-sources/aapt");
    deleteTree(gen); Files.createDirectories(gen);
    Path a2 = build.resolve("aapt2");
    deleteTree(a2); Files.createDirectories(a2.resolve("compiled"));
    List<List<String>> cmds = new ArrayList<>();
    List<String> zips = new ArrayList<>();  // compiled AAR res, in dependency order (first = highest priority)
    for (String r : resDirs) {
      Path z = a2.resolve("compiled").resolve(Paths.get(r).getParent().getFileName() + ".zip");
      cmds.add(List.of("aapt2", "compile", "--dir", r, "-o", z.toString()));
      zips.add(z.toString());
    }
    Path appZip = a2.resolve("compiled/app.zip");
    cmds.add(List.of("aapt2", "compile", "--dir", base.resolve("src/main/res").toString(), "-o", appZip.toString()));
    List<String> link = new ArrayList<>(List.of("aapt2", "link", "-I", FW,
        "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(), "--auto-add-overlay"));
    // -R: overlay semantics, the last one given wins: AARs in reverse order, then the app
    for (int i = zips.size() - 1; i >= 0; i--) { link.add("-R"); link.add(zips.get(i)); }
    link.addAll(List.of("-R", appZip.toString(), "-o", build.resolve("resources.ap_").toString(), "--java", gen.toString()));
    Map<String, Map<String, String>> pinned = new TreeMap<>(); // package -> "type/name" -> value (hand-written R)
    if (!handR.contains("none")) {
      StringBuilder ids = new StringBuilder();
      for (String p : handR) {
        Path src = base.resolve("src/main/java").resolve(p.replace('.', '/')).resolve("R.java");
        pinned.put(p, parseR(Files.readString(src)));
        for (var f : pinned.get(p).entrySet())
          if (!f.getKey().startsWith("styleable")) ids.append(appPkg).append(':').append(f.getKey()).append(" = ")
              .append(String.format("0x%08x", Long.decode(f.getValue()))).append('\n');
      }
      Path stable = a2.resolve("stable-ids.txt");
      Files.writeString(stable, ids.toString());
      link.addAll(List.of("--stable-ids", stable.toString()));
    }
    Path assets = base.resolve("src/main/assets");
    if (Files.isDirectory(assets)) { link.add("-A"); link.add(assets.toString()); }
    cmds.add(link);
    StringBuilder log = new StringBuilder();
    for (List<String> c : cmds) log.append(String.join(" ", c)).append('\n');
    Files.writeString(build.resolve("aapt2-commands.txt"), log.toString());
    System.out.println("[AndroidRes] " + all.size() + " AARs, " + resDirs.size() + " res dirs, " + pkgs.size()
        + " R packages; dropped " + droppedDirs + " -v30+ dirs and " + dropped + " API>29 styleable attrs, expanded "
        + expandedMacros + " @macro refs in " + macroFiles + " files");
    for (List<String> c : cmds) {
      Process pr = new ProcessBuilder(c).inheritIO().start();
      int rc = pr.waitFor();
      if (rc != 0) throw new RuntimeException("aapt2 failed: " + rc + ": " + String.join(" ", c) + " (all commands in target/aapt2-commands.txt)");
    }
    Path appR = gen.resolve(appPkg.replace('.', '/')).resolve("R.java");
    patchStyleables(appR, Paths.get(a[6]));
    writeLibraryRs(appR, gen, rTxt);
    checkPinned(appR, pinned);
  }

  /** "type/name" (int[] as "type[]/name") -> value expression, of every field of an R class source. */
  static Map<String, String> parseR(String src) {
    Map<String, String> values = new LinkedHashMap<>();
    Pattern clsP = Pattern.compile("public static final class (\\w+) \\{");
    Pattern intP = Pattern.compile("public static final int (\\w+)\\s*=\\s*([^;]+);");
    Pattern arrP = Pattern.compile("public static final int\\[\\] (\\w+)\\s*=\\s*\\{([^}]*)\\};", Pattern.DOTALL);
    Matcher cm = clsP.matcher(src);
    List<Integer> starts = new ArrayList<>(); List<String> names = new ArrayList<>();
    while (cm.find()) { starts.add(cm.start()); names.add(cm.group(1)); }
    for (int i = 0; i < starts.size(); i++) {
      String body = src.substring(starts.get(i), i + 1 < starts.size() ? starts.get(i + 1) : src.length());
      Matcher m = intP.matcher(body); while (m.find()) values.put(names.get(i) + "/" + m.group(1), m.group(2).trim());
      m = arrP.matcher(body); while (m.find()) values.put(names.get(i) + "[]/" + m.group(1), "{ " + m.group(2).trim().replaceAll("\\s+", " ") + " }");
    }
    return values;
  }

  static String norm(String v) { // numeric normal form of "0x7f03..." / "2130903042" / "{ a, b }"
    v = v.trim();
    if (!v.startsWith("{")) return Long.toString(Long.decode(v));
    StringBuilder sb = new StringBuilder();
    for (String x : v.substring(1, v.length() - 1).split(",")) if (!x.isBlank()) sb.append(Long.decode(x.trim())).append(',');
    return sb.toString();
  }

  /** Every field of the hand-written R classes must have exactly the value that the app's R (aapt2) gives it. */
  static void checkPinned(Path appR, Map<String, Map<String, String>> pinned) throws Exception {
    if (pinned.isEmpty()) return;
    Map<String, String> app = parseR(Files.readString(appR));
    List<String> bad = new ArrayList<>();
    int n = 0;
    for (var p : pinned.entrySet()) for (var f : p.getValue().entrySet()) {
      String got = app.get(f.getKey());
      n++;
      if (got == null || !norm(got).equals(norm(f.getValue()))) bad.add(p.getKey() + ".R." + f.getKey() + " = " + f.getValue() + " but aapt2: " + got);
    }
    if (!bad.isEmpty()) throw new RuntimeException("hand-written R classes disagree with aapt2:\n  " + String.join("\n  ", bad));
    System.out.println("[AndroidRes] hand-written R " + pinned.keySet() + ": all " + n + " fields equal aapt2's values");
  }

  // ---- R classes ----
  static Map<String, List<String>> rTxt = new TreeMap<>(); // package -> R.txt lines of its AARs

  /** Re-adds framework attrs newer than API 29 (android:lStar ...) to styleables, with their real ids
   *  taken from android.R.attr of the android-all jar that the tests run on; re-indexes the styleable. */
  static void patchStyleables(Path appR, Path androidAll) throws Exception {
    if (droppedStyleableAttrs.isEmpty()) return;
    Map<String, Integer> fwIds = new HashMap<>();
    try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[]{androidAll.toUri().toURL()}, null)) {
      for (java.lang.reflect.Field f : cl.loadClass("android.R$attr").getFields()) fwIds.put(f.getName(), f.getInt(null));
    }
    String src = Files.readString(appR);
    int patched = 0;
    for (var en : droppedStyleableAttrs.entrySet()) {
      String s = en.getKey();
      Matcher am = Pattern.compile("public static final int\\[\\] " + Pattern.quote(s) + "\\s*=\\s*\\{([^}]*)\\};").matcher(src);
      if (!am.find()) continue;
      List<long[]> ids = new ArrayList<>(); // {id, originalIndex}
      String[] parts = am.group(1).trim().isEmpty() ? new String[0] : am.group(1).trim().split("\\s*,\\s*");
      for (int i = 0; i < parts.length; i++) ids.add(new long[]{Long.decode(parts[i].trim()), i});
      Map<Integer, String> idxName = new HashMap<>();
      Matcher im = Pattern.compile("public static final int (" + Pattern.quote(s) + "_\\w+)\\s*=\\s*(\\d+);").matcher(src);
      while (im.find()) idxName.put(Integer.parseInt(im.group(2)), im.group(1));
      List<Object[]> entries = new ArrayList<>(); // {id, fieldName}
      for (long[] x : ids) entries.add(new Object[]{x[0], idxName.get((int) x[1])});
      for (String at : en.getValue()) if (fwIds.containsKey(at)) entries.add(new Object[]{(long) fwIds.get(at), s + "_android_" + at});
      entries.sort(Comparator.comparingLong(o -> (Long) o[0]));
      StringBuilder arr = new StringBuilder(), fields = new StringBuilder();
      for (int i = 0; i < entries.size(); i++) {
        arr.append(i == 0 ? "" : ", ").append(String.format("0x%08x", (Long) entries.get(i)[0]));
        if (entries.get(i)[1] != null) fields.append("        public static final int ").append(entries.get(i)[1]).append(" = ").append(i).append(";\n");
      }
      src = im.replaceAll("");
      src = src.replace(am.group(0), "public static final int[] " + s + " = { " + arr + " };\n" + fields);
      patched++;
    }
    Files.writeString(appR, src);
    System.out.println("[AndroidRes] re-added API>29 framework attrs to " + patched + " styleables");
  }

  /** One R class per AAR package with exactly the symbols of its R.txt, values from the app's R. */
  static void writeLibraryRs(Path appR, Path gen, Map<String, List<String>> rTxt) throws Exception {
    Map<String, String> values = parseR(Files.readString(appR)); // "type/name" -> value expression
    int missing = 0, files = 0;
    StringBuilder miss = new StringBuilder();
    for (var en : rTxt.entrySet()) {
      Map<String, TreeMap<String, String>> byType = new TreeMap<>();
      for (String line : en.getValue()) {
        String[] t = line.trim().split("\\s+", 4);
        if (t.length < 3) continue;
        boolean arr = t[0].equals("int[]");
        String v = values.get(t[1] + (arr ? "[]" : "") + "/" + t[2]);
        if (v == null) { missing++; v = arr ? "{ }" : "0"; miss.append(en.getKey()).append(' ').append(line.trim()).append('\n'); }
        byType.computeIfAbsent(t[1], k -> new TreeMap<>()).put(t[2], (arr ? "int[] " : "int ") + t[2] + " = " + v);
      }
      StringBuilder sb = new StringBuilder("/* generated by tools/AndroidRes.java from the AAR's R.txt and the app's R */\npackage ")
          .append(en.getKey()).append(";\n\npublic final class R {\n  private R() {}\n");
      for (var t : byType.entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n");
        for (String f : t.getValue().values()) sb.append("    public static final ").append(f).append(";\n");
        sb.append("  }\n");
      }
      sb.append("}\n");
      Path out = gen.resolve(en.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, sb.toString());
      files++;
    }
    Files.writeString(gen.getParent().getParent().resolve("aapt2/r-txt-missing.txt"), miss.toString());
    System.out.println("[AndroidRes] wrote " + files + " library R classes; " + missing + " R.txt symbols without a resource (set to 0, listed in target/aapt2/r-txt-missing.txt)");
  }

  static List<String> readList(Path p) throws IOException {
    List<String> l = new ArrayList<>();
    if (!Files.exists(p)) return l;
    for (String s : Files.readString(p).trim().split(File.pathSeparator)) if (s.endsWith(".aar")) l.add(s);
    return l;
  }

  static void unjar(InputStream in, Path target, String name, Set<String> seenModules) throws IOException {
    ZipInputStream zin = new ZipInputStream(in);
    for (ZipEntry e; (e = zin.getNextEntry()) != null;) {
      if (e.isDirectory()) continue;
      String n = e.getName();
      if (n.equals("META-INF/MANIFEST.MF")) continue;
      if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module") && !seenModules.add(n))
        n = n.replace("META-INF/", "META-INF/" + name + "-"); // two AARs with the same module name
      Path out = target.resolve(n);
      if (Files.exists(out) && !n.startsWith("META-INF/services/")) continue; // first on the list wins
      Files.createDirectories(out.getParent());
      if (n.startsWith("META-INF/services/") && Files.exists(out)) {
        Files.write(out, zin.readAllBytes(), StandardOpenOption.APPEND); // merge service files
      } else Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  static void loadFramework(Path build) throws Exception {
    Path cache = build.resolve("framework-public.txt");
    if (!Files.exists(cache)) {
      Files.createDirectories(build);
      Process p = new ProcessBuilder("aapt2", "dump", "resources", FW).redirectErrorStream(true).start();
      Pattern sp = Pattern.compile("^\\s*resource 0x01[0-9a-f]{6} ([a-z-]+/\\S+) PUBLIC$");
      StringBuilder sb = new StringBuilder();
      try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
        for (String l; (l = r.readLine()) != null;) { Matcher m = sp.matcher(l);
          if (m.find()) sb.append(m.group(1)).append('\n'); }
      }
      p.waitFor();
      Files.writeString(cache, sb.toString());
    }
    fwPublic.addAll(Files.readAllLines(cache));
  }

  // --- resource rewriting (only what aapt2 10 with the API 29 framework rejects) ---
  static boolean badAttrName(String n) { // "android:lStar" (API 31) as a styleable attr
    return n != null && n.startsWith("android:") && !fwPublic.contains("attr/" + n.substring(8));
  }

  static Map<String, String> macros = new HashMap<>();
  static Map<String, Set<String>> droppedStyleableAttrs = new HashMap<>();
  static void collectMacros(Path res) throws Exception {
    try (var s = Files.walk(res)) {
      for (Path f : (Iterable<Path>) s::iterator) {
        if (!f.getParent().getFileName().toString().startsWith("values") || !f.toString().endsWith(".xml")) continue;
        if (!Files.readString(f).contains("<macro")) continue;
        for (Element e : children(parse(Files.newInputStream(f)).getDocumentElement()))
          if (e.getTagName().equals("macro")) macros.put(e.getAttribute("name"), e.getTextContent().trim());
      }
    }
  }
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  static String expandMacros(String s) {
    for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
      s = MACRO_REF.matcher(s).replaceAll(m -> { expandedMacros++;
        return Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group(0))); });
    }
    return s;
  }

  static void fixResDir(Path res) throws Exception {
    // aapt2 link: "resource android:color/system_neutral1_10 not found" (glance values-v31, material values-v31/v34,
    // color-v31 ...): dirs for API > 29 can't link against the API 29 framework. Dropped; libraries carry a
    // default for every such resource, which the runtime then uses.
    Pattern newApi = Pattern.compile(".*-v(\\d+)$");
    try (var s = Files.list(res)) {
      for (Path d : (Iterable<Path>) s::iterator) {
        Matcher m = newApi.matcher(d.getFileName().toString());
        if (m.matches() && Integer.parseInt(m.group(1)) > 29) { deleteTree(d); droppedDirs++; }
      }
    }
    List<Path> files = new ArrayList<>();
    try (var s = Files.walk(res)) { s.filter(Files::isRegularFile).forEach(files::add); }
    for (Path f : files) {
      String dir = f.getParent().getFileName().toString();
      if (!f.toString().endsWith(".xml") || dir.startsWith("raw")) continue;
      String txt = Files.readString(f), orig = txt;
      // aapt2 compile: "unknown resource type 'macro'" (material 1.12.0): <macro> is newer than aapt2 10;
      // references @macro/x get the macro's value inline, the <macro> elements are removed below
      if (txt.contains("@macro/")) txt = expandMacros(txt);
      if (!txt.equals(orig)) { Files.writeString(f, txt); macroFiles++; }
      if (!dir.startsWith("values") || !(txt.contains("<macro") || txt.contains("\"android:"))) continue;
      Document d = parse(Files.newInputStream(f));
      if (fixValues(d)) write(d, f);
    }
  }

  static boolean fixValues(Document d) {
    boolean ch = false;
    Element root = d.getDocumentElement();
    for (Element e : children(root)) {
      if (e.getTagName().equals("macro")) { root.removeChild(e); ch = true; continue; }
      // aapt2 link: "resource android:attr/lStar not found" (core 1.16.0 ColorStateListItem): the attr is removed
      // here and re-added to the app's R (patchStyleables) with its id from the android-all jar
      if (e.getTagName().equals("declare-styleable")) {
        for (Element c : children(e)) {
          if (badAttrName(c.getAttribute("name"))) {
            e.removeChild(c); dropped++; ch = true;
            droppedStyleableAttrs.computeIfAbsent(e.getAttribute("name").replace('.', '_'), k -> new TreeSet<>())
                .add(c.getAttribute("name").substring(8));
          }
        }
      }
    }
    return ch;
  }

  static List<Element> children(Element e) {
    List<Element> l = new ArrayList<>();
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) l.add((Element) c);
    return l;
  }
  static Document parse(InputStream in) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    try (in) { return f.newDocumentBuilder().parse(in); }
  }
  static void write(Document d, Path f) throws Exception {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
    t.transform(new DOMSource(d), new StreamResult(f.toFile()));
  }
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
  }
}
