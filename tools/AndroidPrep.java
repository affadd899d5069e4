// Android build step for Maven without the Android SDK. Run with: java tools/AndroidPrep.java key=value ...
// (single-file source launch, JDK 11+). Invoked by exec-maven-plugin in generate-sources.
//
//  1. unzips every AAR in aarDir (main scope) and testAarDir (test-only AARs), and extracts each AAR's
//     classes.jar + libs/*.jar into classesDir (main) or testClassesDir (test-only AARs);
//  2. copies the library res/ dirs and the app res/ into work/res/*, rewriting what Debian's aapt v1
//     (Android 10, framework-res API 29) cannot compile: <macro> (expanded), <id> tags, inline <aapt:attr>,
//     duplicate styleable attrs, and references to android:* resources newer than API 29;
//  3. runs `aapt package` once -> the app's R.java (-J), the resource APK (-F) and the merged R.txt;
//  4. writes R.java for every library package from the library's own R.txt, ids remapped by name onto
//     the merged table (styleable arrays re-sorted, framework attr ids such as android:lStar kept);
//  5. writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * All state is static and is filled in the order main runs the steps: fw must be loaded from
 * framework-res before any file is sanitized, macros must be collected before expandMacros runs,
 * and dropped and unresolved are only written out at the end of main.
 */
public class AndroidPrep {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String AAPT_NS = "http://schemas.android.com/aapt";
  /**
   * Filled from the command line: each argument is split at its first '=', so "res=app/res" gives
   * res -> app/res, and an argument with no '=' makes main throw.
   */
  static Map<String, String> opt = new HashMap<>();
  static Set<String> fw = new HashSet<>();            // "attr/lStar" style names present in framework-res
  /**
   * Macro name to its trimmed text; putIfAbsent keeps the first definition seen, and main scans
   * the app res before the libraries, so the app's macro wins.
   */
  static Map<String, String> macros = new HashMap<>();
  /**
   * changedFiles counts sanitized files written back; inlined counts extracted aapt:attr blocks
   * for the whole run and is part of each extracted file's name, which keeps those names unique
   * across directories.
   */
  static int changedFiles, inlined;
  static List<String> unresolved = new ArrayList<>();
  static List<String> dropped = new ArrayList<>();   // what the sanitizer changed, written to work/sanitized.txt
  /**
   * The source file that note() tags its entries with; sanitizeTree sets it before each parsed
   * file and main sets it to the manifest, so notes from extracted inline resources still name the
   * file they came from.
   */
  static Path currentFile;
  static void note(String what) { dropped.add(currentFile + ": " + what); }

  // 0. sources join the build once they compile: srcIn less the files listed in notBuilt -> srcOut
  static void copySources(Path in, Path out, Path notBuilt) throws IOException {
    Set<String> skip = new HashSet<>();
    if (Files.exists(notBuilt)) for (String l : Files.readAllLines(notBuilt)) if (!l.isBlank() && !l.startsWith("#")) skip.add(l.trim());
    // The output tree is deleted first, so a file listed in notBuilt or removed from srcIn does
    // not linger, and the later Files.copy never finds an existing target.
    deleteTree(out);
    try (Stream<Path> files = Files.walk(in)) {
      for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
        String rel = in.relativize(f).toString().replace('\\', '/');
        if (skip.contains(rel)) continue;
        Path dst = out.resolve(rel);
        Files.createDirectories(dst.getParent());
        Files.copy(f, dst);
      }
    }
  }

  public static void main(String[] args) throws Exception {
    for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
    long t0 = System.currentTimeMillis();
    // Step 0 runs only when srcIn is given; srcOut and notBuilt must then be given too, since
    // Paths.get on a null string throws.
    if (opt.containsKey("srcIn")) copySources(Paths.get(opt.get("srcIn")), Paths.get(opt.get("srcOut")), Paths.get(opt.get("notBuilt")));
    Path work = Paths.get(opt.get("work"));
    Path aarWork = work.resolve("aar");
    Path classes = Paths.get(opt.get("classesDir")), testClasses = Paths.get(opt.get("testClassesDir"));
    Files.createDirectories(classes); Files.createDirectories(testClasses);

    // ---- 1. AARs
    List<Path> mainAars = listAars(Paths.get(opt.get("aarDir")));
    Set<String> mainNames = mainAars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
    // Without testAarDir the test list is read from aarDir again and then emptied by the removeIf
    // below, as every name also appears among the main AARs.
    List<Path> testAars = listAars(Paths.get(opt.getOrDefault("testAarDir", opt.get("aarDir"))));
    // An AAR present in both folders is unpacked only as a main dependency, so its classes land in
    // classesDir and not a second time in testClassesDir.
    testAars.removeIf(p -> mainNames.contains(p.getFileName().toString()));
    List<Path> libDirs = new ArrayList<>();
    // Only main AAR folders go into libDirs, so resources of test-only AARs never reach aapt or
    // get an R class.
    for (Path aar : mainAars) libDirs.add(unpackAar(aar, aarWork, classes));
    for (Path aar : testAars) unpackAar(aar, aarWork, testClasses);

    // ---- 2. framework symbols + sanitized res copies
    String aapt = opt.getOrDefault("aapt", "aapt");
    String framework = opt.get("framework");
    // Each matching dump line such as "spec resource 0x... android:attr/lStar:" becomes
    // "attr/lStar" in fw; the output is read to the end before waitFor so the process cannot stall
    // on a full pipe.
    Process p = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
    Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/(\\S+):");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      for (String l; (l = r.readLine()) != null; ) { Matcher m = spec.matcher(l); if (m.find()) fw.add(m.group(1) + "/" + m.group(2)); }
    }
    // An empty set means nothing matched, so every android: reference would count as missing;
    // failing here keeps that from silently stripping all framework attributes.
    if (p.waitFor() != 0 || fw.isEmpty()) throw new IllegalStateException("cannot read " + framework);

    // libraries whose R.txt is largest first: a library's (transitive) R.txt is a superset of its deps'
    // R.txt, so this puts dependents before dependencies = aapt -S priority order (first wins).
    libDirs.sort(Comparator.comparingLong((Path d) -> size(d.resolve("R.txt"))).reversed().thenComparing(Path::toString));
    List<Path> resSrc = new ArrayList<>();
    Path appRes = Paths.get(opt.get("res"));
    // The app res is added before any library res, so with aapt's first-wins order an app resource
    // overrides a library one of the same name.
    if (Files.isDirectory(appRes)) resSrc.add(appRes);
    for (Path d : libDirs) if (Files.isDirectory(d.resolve("res"))) resSrc.add(d.resolve("res"));
    // Macros are gathered from every directory before any is sanitized, because a file may use a
    // macro defined in another library.
    for (Path r : resSrc) collectMacros(r);
    Path resWork = work.resolve("res");
    deleteTree(resWork);
    List<Path> resOut = new ArrayList<>();
    int idx = 0;
    for (Path r : resSrc) {
      // Each copy is named by its position and the parent folder name, e.g. 000-<app folder>,
      // 001-<AAR name>; the zero-padded index keeps names unique even when two parents share a
      // name.
      Path out = resWork.resolve(String.format("%03d-%s", idx++, r.getParent().getFileName()));
      sanitizeTree(r, out);
      resOut.add(out);
    }

    // the manifest gets the same treatment (e.g. android:enableOnBackInvokedCallback is API 33)
    Path manifest = work.resolve("AndroidManifest.xml");
    currentFile = Paths.get(opt.get("manifest"));
    Document md = parse(currentFile);
    // The manifest's own path is passed as the output file, which fixXml only uses to name and
    // place extracted inline aapt:attr resources.
    fixXml(md, md.getDocumentElement(), manifest);
    write(md, manifest);

    // ---- 3. aapt
    Path gen = Paths.get(opt.get("genDir"));
    Path apk = Paths.get(opt.get("apk"));
    Path symbols = work.resolve("symbols");
    deleteTree(gen); Files.createDirectories(gen); Files.createDirectories(symbols); Files.createDirectories(apk.getParent());
    // -m writes R.java under package-named folders in genDir; later -S folders act as overlays,
    // and --auto-add-overlay lets resources found only there be added instead of rejected.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", framework, "-J", gen.toString(), "-F", apk.toString(),
        "--output-text-symbols", symbols.toString()));
    if (opt.containsKey("minSdk")) { cmd.add("--min-sdk-version"); cmd.add(opt.get("minSdk")); }
    if (opt.containsKey("targetSdk")) { cmd.add("--target-sdk-version"); cmd.add(opt.get("targetSdk")); }
    Path assets = opt.containsKey("assets") ? Paths.get(opt.get("assets")) : null;
    if (assets != null && Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    for (Path r : resOut) { cmd.add("-S"); cmd.add(r.toString()); }
    // The exact command is kept in the work folder so a failing aapt run can be repeated by hand.
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process ap = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // Output is read completely before waitFor, for the same reason as the dump above.
    String aaptOut = new String(ap.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = ap.waitFor();
    Files.writeString(work.resolve("aapt.log"), aaptOut);
    if (rc != 0) { System.err.println(aaptOut); throw new IllegalStateException("aapt failed (rc=" + rc + "), see " + work.resolve("aapt.log")); }

    // ---- 4. library R classes from their R.txt
    Map<String, String> merged = new HashMap<>();
    // Lines look like "int color primary 0x7f050012" and give color/primary -> 0x7f050012; "int[]
    // styleable" lines fail the "int" test and styleable index lines are skipped, so only real
    // resource ids enter the table.
    for (String l : Files.readAllLines(symbols.resolve("R.txt"))) {
      String[] f = l.split(" ");
      if (f.length == 4 && f[0].equals("int") && !f[1].equals("styleable")) merged.put(f[1] + "/" + f[2], f[3]);
    }
    String appPkg = opt.get("package");
    Map<String, List<Path>> byPkg = new TreeMap<>();
    for (Path d : libDirs) {
      Path rtxt = d.resolve("R.txt");
      // Libraries with no symbols are skipped; a library without a manifest package, or with the
      // app's package, gets no separate R since aapt already wrote the app's R.java.
      if (size(rtxt) == 0) continue;
      String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
      if (pkg == null || pkg.equals(appPkg)) continue;
      // Several AAR folders that declare the same package are merged into a single R class.
      byPkg.computeIfAbsent(pkg, k -> new ArrayList<>()).add(rtxt);
    }
    for (Map.Entry<String, List<Path>> e : byPkg.entrySet()) writeLibraryR(e.getKey(), e.getValue(), merged, gen);
    Files.write(work.resolve("unresolved-symbols.txt"), unresolved); // library R.txt entries absent from the merged table (value 0)
    Files.write(work.resolve("sanitized.txt"), dropped);             // every change the res sanitizer made

    // ---- 5. Robolectric test config
    Path tc = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(tc.getParent());
    Files.writeString(tc, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
        + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
        + "android_custom_package=" + appPkg + "\n");
    System.out.printf("[AndroidPrep] %d+%d AARs, %d res dirs (%d files rewritten, %d newer-than-API-29 refs replaced/dropped, %d inline aapt:attr), "
        + "%d library R classes (%d unresolved symbols, see unresolved-symbols.txt), %d ms%n", mainAars.size(), testAars.size(), resOut.size(), changedFiles,
        dropped.size(), inlined, byPkg.size(), unresolved.size(), System.currentTimeMillis() - t0);
  }

  // ------------------------------------------------------------------ AARs
  static List<Path> listAars(Path dir) throws IOException {
    // A missing folder gives an empty list rather than an error; sorting fixes the unpack order
    // between runs.
    if (!Files.isDirectory(dir)) return new ArrayList<>();
    try (Stream<Path> s = Files.list(dir)) { return s.filter(x -> x.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
  }

  static Path unpackAar(Path aar, Path aarWork, Path classesOut) throws IOException {
    String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
    Path dir = aarWork.resolve(name);
    Path stamp = dir.resolve(".unpacked");
    Path classStamp = classesOut.resolve("META-INF/aar-stamps/" + name);
    // Unpacking is skipped only when the folder stamp is at least as new as the AAR and the class
    // stamp exists inside this classes folder, so cleaning the classes output alone forces the
    // jars to be extracted again.
    if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0 && Files.exists(classStamp)) return dir;
    deleteTree(dir);
    // Folder reuse is checked above, and a stale folder is deleted first, so files from an earlier
    // version of the AAR cannot remain.
    unzip(Files.newInputStream(aar), dir, n -> true);
    List<Path> jars = new ArrayList<>();
    if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
    if (Files.isDirectory(dir.resolve("libs")))
      try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(x -> x.toString().endsWith(".jar")).forEach(jars::add); }
    for (Path j : jars)
      unzip(Files.newInputStream(j), classesOut, n -> !n.equals("META-INF/MANIFEST.MF") && !n.endsWith("module-info.class"));
    Files.createDirectories(classStamp.getParent());
    Files.writeString(classStamp, aar.toString());
    // The folder stamp is written last: if extraction stops midway, the next run sees no stamp and
    // starts over.
    Files.writeString(stamp, "");
    return dir;
  }

  static void unzip(InputStream in, Path dest, Predicate<String> f) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        // Entries whose name contains ".." or that the filter rejects are skipped;
        // REPLACE_EXISTING below lets a later jar's class overwrite an earlier one with the same
        // path.
        if (n.contains("..") || !f.test(n)) continue;
        Path t = dest.resolve(n);
        if (e.isDirectory()) { Files.createDirectories(t); continue; }
        Files.createDirectories(t.getParent());
        Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  // ------------------------------------------------------------------ resources
  static Document parse(Path f) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // Namespace awareness is required: fixValues reads getLocalName and fixXml compares namespace
    // URIs, and without it getLocalName returns null.
    dbf.setNamespaceAware(true);
    return dbf.newDocumentBuilder().parse(f.toFile());
  }

  static void write(Document d, Path f) throws Exception {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
    Files.createDirectories(f.getParent());
    try (OutputStream o = Files.newOutputStream(f)) { t.transform(new DOMSource(d), new StreamResult(o)); }
  }

  static void collectMacros(Path res) throws Exception {
    try (Stream<Path> s = Files.walk(res)) {
      // Only XML files in values* folders are read, and a plain text check avoids parsing files
      // that cannot hold a <macro>.
      for (Path f : s.filter(x -> x.getParent().getFileName().toString().startsWith("values") && x.toString().endsWith(".xml")).collect(Collectors.toList())) {
        if (!Files.readString(f).contains("<macro")) continue;
        NodeList l = parse(f).getElementsByTagName("macro");
        for (int i = 0; i < l.getLength(); i++) { Element m = (Element) l.item(i); macros.putIfAbsent(m.getAttribute("name"), m.getTextContent().trim()); }
      }
    }
  }

  static final Pattern FW_REF = Pattern.compile("[@?]\\*?android:(?:([a-z]+)/)?([A-Za-z0-9_.]+)");
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

  static String expandMacros(String v) {
    // Up to ten passes resolve macros that expand to other macros, e.g. @macro/a -> @macro/b ->
    // #fff; an unknown macro is left as written, so the loop then stops after its tenth pass.
    for (int i = 0; i < 10 && v.contains("@macro/"); i++) {
      Matcher m = MACRO_REF.matcher(v); StringBuffer sb = new StringBuffer();
      while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
      m.appendTail(sb); v = sb.toString();
    }
    return v;
  }

  /** true if v references an android: resource that API-29 framework-res lacks */
  static boolean badFwRef(String v) {
    Matcher m = FW_REF.matcher(v);
    while (m.find()) {
      String type = m.group(1) == null ? "attr" : m.group(1);
      if (!fw.contains(type + "/" + m.group(2))) return true;
    }
    return false;
  }

  /** Replace references to android: resources that API-29 framework-res lacks: colors/dimens by a literal,
   *  a whole-value attr/other ref by a literal of the declaring resource type; null = cannot fix, drop it. */
  static String fixFwRefs(String v, String ctxType) {
    if (!badFwRef(v)) return v;
    Matcher m = FW_REF.matcher(v); StringBuffer sb = new StringBuffer();
    while (m.find()) {
      String type = m.group(1) == null ? "attr" : m.group(1);
      String rep = m.group();
      if (!fw.contains(type + "/" + m.group(2))) {
        String lit = literal(type.equals("color") || type.equals("dimen") ? type : ctxType);
        if (lit == null || (!type.equals("color") && !type.equals("dimen") && !m.group().equals(v.trim()))) return null;
        rep = lit; note("replaced " + m.group() + " by " + lit);
      }
      m.appendReplacement(sb, Matcher.quoteReplacement(rep));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  /**
   * Types with no literal here, such as style, attr or a null context, give null, which makes
   * callers drop the whole value.
   */
  static String literal(String type) {
    if (type == null) return null;
    switch (type) {
      case "color": case "drawable": return "#ff808080";
      case "dimen": return "0dp";
      case "integer": return "0";
      case "bool": return "false";
      case "string": return "";
      case "fraction": return "0%";
      default: return null;
    }
  }

  static boolean badFwAttr(String name) { // "android:lStar"
    // Only names with the android: prefix are checked; any other name is never reported as
    // missing.
    return name.startsWith("android:") && !fw.contains("attr/" + name.substring(8));
  }

  static void sanitizeTree(Path src, Path dst) throws Exception {
    Files.createDirectories(dst);
    List<Path> files;
    try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    for (Path f : files) {
      Path out = dst.resolve(src.relativize(f).toString());
      Files.createDirectories(out.getParent());
      String dir = f.getParent().getFileName().toString();
      // Non-XML files and raw folders are copied unchanged, since aapt does not compile them as
      // resource XML.
      if (!f.toString().endsWith(".xml") || dir.startsWith("raw")) { Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING); continue; }
      String text = Files.readString(f);
      currentFile = f;
      boolean values = dir.startsWith("values");
      // Each substring matches a case that fixValues or fixXml handles; a file containing none of
      // them is copied without being parsed.
      boolean suspicious = text.contains("android:") || text.contains("%</dimen>") || text.contains("@id/") || text.contains("@macro/") || text.contains("<macro") || text.contains("<id ")
          || text.contains("aapt:attr") || text.contains("declare-styleable");
      if (!suspicious) { Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING); continue; }
      Document d = parse(f);
      boolean changed = values ? fixValues(d) : fixXml(d, d.getDocumentElement(), out);
      // A parsed file that needed no change is copied byte for byte instead of being serialized
      // again, so its formatting is kept.
      if (changed) { changedFiles++; write(d, out); } else Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  /**
   * Returns a snapshot list, so callers can remove or replace children while looping, which would
   * skip nodes when walking the live child list.
   */
  static List<Element> children(Element e) {
    List<Element> r = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) r.add((Element) n);
    return r;
  }

  static boolean fixValues(Document d) {
    boolean ch = false;
    Element root = d.getDocumentElement();
    // Only direct children of the resources root are examined, plus one level of items inside
    // each.
    for (Element e : children(root)) {
      String tag = e.getLocalName();
      // The macro's value was already collected, and aapt v1 does not accept the tag, so the
      // element is removed.
      if (tag.equals("macro")) { root.removeChild(e); ch = true; continue; }
      if (tag.equals("id")) { // aapt v1 only knows <item type="id">
        Element it = d.createElement("item"); it.setAttribute("type", "id"); it.setAttribute("name", e.getAttribute("name"));
        root.replaceChild(it, e); ch = true; continue;
      }
      // Example: <dimen name="x">50%</dimen> becomes <item type="dimen" format="fraction"
      // name="x">50%</item>.
      if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) { // aapt v1: fractions need an explicit format
        Element it = d.createElement("item"); it.setAttribute("type", "dimen"); it.setAttribute("format", "fraction");
        it.setAttribute("name", e.getAttribute("name")); it.setTextContent(e.getTextContent().trim());
        root.replaceChild(it, e); ch = true; continue;
      }
      if (tag.equals("declare-styleable")) {
        Set<String> seen = new HashSet<>();
        for (Element a : children(e)) {
          String n = a.getAttribute("name");
          // seen.add runs first, so the second occurrence of an attribute is removed silently,
          // while an android: attribute missing from API 29 is removed and noted even on its first
          // occurrence.
          if (!seen.add(n) || badFwAttr(n)) { e.removeChild(a); ch = true; if (badFwAttr(n)) note("styleable " + e.getAttribute("name") + " lost " + n + " (R index kept via R.txt)"); continue; }
          if (n.startsWith("android:") && (a.hasAttribute("format") || a.hasChildNodes())) { // can't redefine framework attrs
            a.removeAttribute("format"); while (a.getFirstChild() != null) a.removeChild(a.getFirstChild()); ch = true;
          }
        }
        continue;
      }
      // resource values and style/array/plural items
      String text = e.getTextContent();
      if (text.contains("@macro/") && children(e).isEmpty()) { e.setTextContent(expandMacros(text)); ch = true; }
      if (children(e).isEmpty() && badFwRef(e.getTextContent())) {
        // The context type comes from the tag, or from the type attribute of an <item>, so <item
        // type="color"> gets a color literal.
        String fixed = fixFwRefs(e.getTextContent(), tag.equals("item") ? e.getAttribute("type") : tag);
        if (fixed == null) { root.removeChild(e); note("removed <" + tag + " name=" + e.getAttribute("name") + ">"); } else e.setTextContent(fixed);
        // continue skips the parent and child checks below, which a leaf value does not need.
        ch = true; continue;
      }
      // A style whose parent is a framework style missing from API 29 cannot be compiled, so the
      // whole style is removed.
      if (e.hasAttribute("parent") && badFwRef(e.getAttribute("parent"))) { root.removeChild(e); ch = true; note("removed style " + e.getAttribute("name") + " (parent " + e.getAttribute("parent") + ")"); continue; }
      for (Element it : children(e)) {
        String n = it.getAttribute("name");
        String v = it.getTextContent();
        if (v.contains("@macro/")) { it.setTextContent(expandMacros(v)); v = it.getTextContent(); ch = true; }
        if (tag.equals("style") && badFwAttr(n)) { e.removeChild(it); ch = true; note("style " + e.getAttribute("name") + " lost item " + n); continue; }
        if (badFwRef(v)) {
          // The array tag gives the literal type: string-array gives string and integer-array
          // gives integer, while a plain array gives an empty type with no literal, so its bad
          // items are removed; plurals and style items get a null context.
          String fixed = fixFwRefs(v, tag.endsWith("array") ? tag.replace("-array", "").replace("array", "") : null);
          if (fixed == null) { e.removeChild(it); note(e.getAttribute("name") + " lost item " + n + "=" + v); } else it.setTextContent(fixed);
          ch = true;
        }
      }
    }
    return ch;
  }

  /** layouts, drawables, colors, animators...: drop unknown android:* attributes, expand macros, extract aapt:attr */
  static boolean fixXml(Document d, Element e, Path outFile) throws Exception {
    boolean ch = false;
    NamedNodeMap as = e.getAttributes();
    for (int i = as.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) as.item(i);
      String v = a.getValue();
      if (v.contains("@macro/")) { a.setValue(expandMacros(v)); v = a.getValue(); ch = true; }
      if (v.startsWith("@id/")) { a.setValue("@+id/" + v.substring(4)); v = a.getValue(); ch = true; } // aapt v1: no forward @id refs
      // Attributes in the android namespace that API-29 framework-res does not define are removed
      // outright, whatever their value.
      boolean badName = ANDROID_NS.equals(a.getNamespaceURI()) && !fw.contains("attr/" + a.getLocalName());
      if (badName) { e.removeAttributeNode(a); ch = true; note("<" + e.getTagName() + "> lost " + a.getName()); continue; }
      if (badFwRef(v)) {
        // With no context type, only color and dimen references can be replaced; any other missing
        // reference removes the attribute.
        String fixed = fixFwRefs(v, null);
        if (fixed == null) { e.removeAttributeNode(a); note("<" + e.getTagName() + "> lost " + a.getName() + "=" + v); } else a.setValue(fixed);
        ch = true;
      }
    }
    int n = 0;
    for (Element c : children(e)) {
      if (AAPT_NS.equals(c.getNamespaceURI()) && "attr".equals(c.getLocalName())) {
        // The inline resource's first element child becomes the root of a new file written next to
        // outFile, cleaned by the recursive call before it is written.
        Element inner = children(c).get(0);
        String base = outFile.getFileName().toString().replaceAll("\\.xml$", "");
        String name = "aapt_inline__" + base + "__" + inlined++ + "_" + n++;
        Document nd = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element copy = (Element) nd.importNode(inner, true);
        // The new root no longer has the parent's android prefix declaration in scope, so it is
        // declared explicitly.
        copy.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", ANDROID_NS);
        nd.appendChild(copy);
        fixXml(nd, copy, outFile);
        write(nd, outFile.getParent().resolve(name + ".xml"));
        String type = outFile.getParent().getFileName().toString().split("-")[0];
        String attr = c.getAttribute("name");
        if (attr.startsWith("android:")) e.setAttributeNS(ANDROID_NS, attr, "@" + type + "/" + name);
        else e.setAttribute(attr, "@" + type + "/" + name);
        e.removeChild(c);
        ch = true;
      } else ch |= fixXml(d, c, outFile);
    }
    return ch;
  }

  // ------------------------------------------------------------------ library R
  static final Pattern ARR = Pattern.compile("int\\[\\] styleable (\\S+) \\{(.*)\\}");

  static void writeLibraryR(String pkg, List<Path> rtxts, Map<String, String> merged, Path gen) throws IOException {
    Map<String, Map<String, String>> ints = new TreeMap<>();        // type -> name -> value
    Map<String, List<Integer>> arrays = new TreeMap<>();            // styleable -> ids (library numbering)
    Map<String, Map<String, Integer>> idxs = new HashMap<>();       // styleable -> field -> index (fields follow their array in R.txt)
    for (Path rtxt : rtxts) {
      // Styleable index lines are attached to the most recent array line seen in the same R.txt.
      String current = null;
      for (String l : Files.readAllLines(rtxt)) {
        Matcher m = ARR.matcher(l);
        if (m.matches()) {
          List<Integer> ids = new ArrayList<>();
          for (String s : m.group(2).split(",")) if (!s.isBlank()) ids.add(Integer.decode(s.trim()));
          arrays.put(m.group(1), ids); current = m.group(1); continue;
        }
        String[] f = l.split(" ");
        if (f.length != 4 || !f[0].equals("int")) continue;
        if (f[1].equals("styleable")) {
          if (current != null) idxs.computeIfAbsent(current, k -> new TreeMap<>()).put(f[2], Integer.decode(f[3]));
          continue;
        }
        // The value always comes from the merged table, looked up by type and name, never from the
        // library's own number; a name the merged table lacks gets 0 and is listed.
        String v = merged.get(f[1] + "/" + f[2]);
        if (v == null) { v = "0"; unresolved.add(pkg + ".R." + f[1] + "." + f[2]); }
        ints.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], v);
      }
    }
    StringBuilder sb = new StringBuilder();
    sb.append("/* Generated by tools/AndroidPrep.java from the library's R.txt, ids of the merged resource table. */\n");
    sb.append("package ").append(pkg).append(";\n\npublic final class R {\n");
    for (Map.Entry<String, Map<String, String>> t : ints.entrySet()) {
      sb.append("  public static final class ").append(t.getKey()).append(" {\n");
      for (Map.Entry<String, String> e : t.getValue().entrySet())
        sb.append("    public static final int ").append(e.getKey()).append(" = ").append(e.getValue()).append(";\n");
      sb.append("  }\n");
    }
    if (!arrays.isEmpty()) {
      sb.append("  public static final class styleable {\n");
      for (Map.Entry<String, List<Integer>> a : arrays.entrySet()) {
        String sname = a.getKey();
        List<Integer> ids = a.getValue();
        // AAR R.txt files carry 0x0 for the library's own ids and list arrays by attr *name*; the element's
        // identity comes from its index field (Name_attr / Name_android_attr). Framework ids are kept.
        Map<String, Integer> fieldsOf = idxs.getOrDefault(sname, Map.of());
        // attrAt is rebuilt from the index fields: "ActionBar_background" = 0 gives attrAt[0] =
        // "background", and "ActionBar_android_gravity" gives "android_gravity".
        String[] attrAt = new String[ids.size()];
        for (Map.Entry<String, Integer> f : fieldsOf.entrySet())
          if (f.getValue() < attrAt.length) attrAt[f.getValue()] = f.getKey().substring(sname.length() + 1);
        long[][] rows = new long[ids.size()][2];                    // (new id, old index)
        for (int i = 0; i < ids.size(); i++) {
          int id = ids.get(i);
          long nid;
          // Ids whose top byte is 0x01 belong to the framework package and are kept, so the
          // android_ names in attrAt are never looked up.
          if ((id >>> 24) == 0x01) nid = id;
          else {
            String v = attrAt[i] == null ? null : merged.get("attr/" + attrAt[i]);
            if (v == null) { unresolved.add(pkg + ".R.styleable." + sname + "[" + i + "] attr " + attrAt[i]); nid = 0; }
            else nid = Long.decode(v);
          }
          // Masking to an unsigned long makes the sort order ids as unsigned 32-bit numbers;
          // unresolved ids are 0 and sort first.
          rows[i][0] = nid & 0xffffffffL; rows[i][1] = i;
        }
        // The array is written in ascending id order, as aapt orders styleable arrays. Example:
        // old [0x7f040005, 0x010100d4] sorts to [0x010100d4, 0x7f040005], so newIndex[0] = 1 and
        // newIndex[1] = 0, and each index field is rewritten to match.
        Arrays.sort(rows, Comparator.comparingLong((long[] r) -> r[0]));
        int[] newIndex = new int[ids.size()];
        sb.append("    public static final int[] ").append(sname).append(" = {");
        for (int i = 0; i < rows.length; i++) {
          newIndex[(int) rows[i][1]] = i;
          sb.append(i == 0 ? " " : ", ").append(String.format("0x%08x", rows[i][0]));
        }
        sb.append(" };\n");
        for (Map.Entry<String, Integer> f : idxs.getOrDefault(sname, Map.of()).entrySet()) {
          // An index field that points past the end of its array is left out.
          if (f.getValue() >= newIndex.length) continue;
          sb.append("    public static final int ").append(f.getKey()).append(" = ").append(newIndex[f.getValue()]).append(";\n");
        }
      }
      sb.append("  }\n");
    }
    sb.append("}\n");
    Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(out.getParent());
    Files.writeString(out, sb.toString());
  }

  // ------------------------------------------------------------------ misc
  static String manifestPackage(Path m) throws IOException {
    if (!Files.exists(m)) return null;
    // The first package="..." in the raw manifest text is taken, without parsing the XML.
    Matcher x = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
    return x.find() ? x.group(1) : null;
  }

  /**
   * A missing or unreadable file counts as size 0, which sorts the library last in main and skips
   * it when writing R classes.
   */
  static long size(Path p) { try { return Files.exists(p) ? Files.size(p) : 0; } catch (IOException e) { return 0; } }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Reverse path order deletes every file and child folder before the folder that holds it.
    try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
  }
}
