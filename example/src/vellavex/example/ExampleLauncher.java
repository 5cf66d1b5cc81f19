/*
 * Boots the first OSGi framework that ServiceLoader finds and installs every jar of the target
 * folder and of its bundles subfolder. It starts the non-fragment bundles, with Felix SCR first,
 * and then runs six numbered jobs against the commonresources bundle and the example client,
 * returning their results per job. Calls into bundle classes go through the reflective call
 * helper, and values that the framework delivers later are polled with await. A handler on the
 * logger named vellavex.log.Log collects messages for the BuildInfo job, and the framework is
 * stopped in a finally block whatever the jobs throw.
 */
package vellavex.example;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Starts Equinox with Felix SCR, the Eclipse runtime bundles, the bundle vellavex.commonresources as the
 * build made it and the example client bundle, and prints what each hosted job of the plug-in returns.
 * <p>
 * The classes of the bundles are not the classes of this launcher's class path, so it calls them by
 * reflection and reads only java.* types back.
 */
public class ExampleLauncher {

  /**
   * Symbolic name of the client bundle, also passed as the first argument of every
   * getImplementorsByExtensionPoint call.
   */
  private static final String CLIENT = "vellavex.example.client";

  /**
   * The system bundle's context, as run passes it; it serves the bundle lookups and the service
   * queries.
   */
  private final BundleContext _context;

  /**
   * Filled by the handler in publish order; putBuildInfoResults clears it before each
   * printBuildInfo and copies it afterwards.
   */
  private final List<String> _logMessages = new ArrayList<>();

  private ExampleLauncher(BundleContext context) {
    _context = context;
    // java.util.logging hands out one logger per name, so records that the bundle's copy of the
    // Log class writes under this name reach the handler too.
    Logger.getLogger("vellavex.log.Log").addHandler(new Handler() {
      @Override
      public void publish(LogRecord record) {
        // Only the message text is kept, without its level or exception.
        _logMessages.add(record.getMessage());
      }

      @Override
      public void flush() {
      }

      @Override
      public void close() {
      }
    });
  }

  /**
   * Results print in job order, each entry indented under its job name.
   */
  public static void main(String[] args) throws Exception {
    // A new directory per run, so framework storage and workspace start empty.
    Path workDir = Files.createTempDirectory("vellavex-example");
    run(Path.of("target"), workDir).forEach((job, results) -> {
      System.out.println(job);
      results.forEach((name, value) -> System.out.println("    " + name + ": " + value));
    });
  }

  /**
   * Starts the framework with the bundles that the build put in the target folder, runs the hosted
   * jobs and stops the framework again.
   *
   * @return the results of each job by name
   */
  public static Map<String, Map<String, Object>> run(Path target, Path workDir) throws Exception {
    Map<String, String> config = new LinkedHashMap<>();
    // Framework cache, cleaned the first time the framework initializes, so no bundles carry over
    // from an earlier run.
    config.put(Constants.FRAMEWORK_STORAGE, workDir.resolve("configuration").toString());
    config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
    // Equinox workspace location, which ResourcesPlugin needs in the compliance job.
    config.put("osgi.instance.area", workDir.resolve("workspace").toUri().toString());
    // Throws NoSuchElementException if no FrameworkFactory is registered on the class path.
    Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
    framework.start();
    try {
      List<Bundle> bundles = new ArrayList<>();
      // Files.list throws if either folder is missing; the paths are sorted so that the install
      // order does not depend on the file system.
      try (Stream<Path> jars = Stream.concat(Files.list(target.resolve("bundles")), Files.list(target))) {
        for (Path jar : jars.filter(jar -> jar.toString().endsWith(".jar")).sorted().collect(Collectors.toList())) {
          // by reference, so that the bundles' code bases are the jars themselves, not copies
          bundles.add(framework.getBundleContext().installBundle("reference:" + jar.toAbsolutePath().toUri()));
        }
      }
      // Felix SCR first: without it core.contenttype registers no content type manager
      bundles.sort((a, b) -> Boolean.compare(!"org.apache.felix.scr".equals(a.getSymbolicName()),
          !"org.apache.felix.scr".equals(b.getSymbolicName())));
      for (Bundle bundle : bundles) {
        // Fragments cannot be started; they attach to their host when it resolves.
        if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null) {
          bundle.start();
        }
      }
      return new ExampleLauncher(framework.getBundleContext()).runJobs();
    } finally {
      // waitForStop gives up after 30 seconds and its result is not checked.
      framework.stop();
      framework.waitForStop(30000);
    }
  }

  /**
   * Jobs 2 and 3 get more entries after the client is uninstalled, and since their maps are
   * already in the outer LinkedHashMap, they keep their place before jobs 5 and 6.
   */
  private Map<String, Map<String, Object>> runJobs() throws Exception {
    Map<String, Map<String, Object>> jobs = new LinkedHashMap<>();
    Bundle client = bundle(CLIENT);
    // Loaded through the client bundle so that the evaluator links against the bundle classes, not
    // the launcher's.
    Object evaluator = client.loadClass("vellavex.example.client.ExampleEvaluator").getConstructor().newInstance();

    Map<String, Object> manager = jobs.computeIfAbsent("1. IClasspathExtensionManager service", k -> new LinkedHashMap<>());
    // all references: the launcher's own class path holds other copies of the project's classes
    ServiceReference<?>[] reference = await(() -> _context.getAllServiceReferences(
        "vellavex.commonresources.classpathextension.IClasspathExtensionManager", null));
    // getAllServiceReferences returns null while no such service exists, so await retries until
    // one is registered; the first reference is taken.
    Object service = _context.getService(reference[0]);
    putManagerResults(manager, service, "");
    // A Class target makes call invoke the static method.
    call(client.loadClass("vellavex.example.client.Activator"), "unregisterOptionalExtension");
    putManagerResults(manager, service, " after unregistering the optional extension");

    Map<String, Object> extensionPoint = jobs.computeIfAbsent("2. ClasspathExtensionPointEvaluator", k -> new LinkedHashMap<>());
    Object cpEvaluator = call(bundle("vellavex.commonresources")
        .loadClass("vellavex.commonresources.classpathextension.ClasspathExtensionPointEvaluator"), "getInstance");
    putExtensionPointResults(extensionPoint, cpEvaluator, "");

    Map<String, Object> evaluation = jobs.computeIfAbsent("3. AbstractExtensionPointEvaluator subclass", k -> new LinkedHashMap<>());
    // evaluate returns an IStatus; only its severity, an int, is read back.
    evaluation.put("evaluate exampleExtension, severity", call(call(evaluator, "evaluate", "exampleExtension"), "getSeverity"));
    evaluation.put("created", strings(call(evaluator, "getCreated")));
    // getFiles is a TreeMap, so the string lists the names in sorted order.
    evaluation.put("files", String.valueOf(call(evaluator, "getFiles")));
    // A point the client does not declare, to record the status that evaluate gives then.
    Object missing = call(evaluator, "evaluate", "noSuchPoint");
    evaluation.put("evaluate noSuchPoint, severity", call(missing, "getSeverity"));
    evaluation.put("evaluate noSuchPoint, message", call(missing, "getMessage"));

    Map<String, Object> reader = jobs.computeIfAbsent("4. SimpleExtensionPointReader", k -> new LinkedHashMap<>());
    Class<?> readerClass = bundle("vellavex.commonresources")
        .loadClass("vellavex.commonresources.extensionpoint.SimpleExtensionPointReader");
    reader.put("implementors", strings(call(readerClass, "getImplementorsByExtensionPoint", CLIENT, "exampleExtension", "class")));
    // Four arguments pick the overload that takes the attribute names; its map entries are sorted
    // as strings so that the result does not depend on map order.
    reader.put("implementors with attributes", ((Map<?, ?>) call(readerClass, "getImplementorsByExtensionPoint", CLIENT,
        "exampleExtension", "class", List.of("name", "file"))).entrySet().stream().map(Object::toString).sorted()
        .collect(Collectors.toList()));
    reader.put("implementors of a missing point",
        strings(call(readerClass, "getImplementorsByExtensionPoint", CLIENT, "noSuchPoint", "class")));

    jobs.put("5. BuildInfo", runBuildInfo());
    jobs.put("6. JCompilerArgs compliance", runCompliance());

    // The extension registry and SCR react to the uninstall later, which is why the next two
    // readings poll.
    client.uninstall();
    putExtensionPointResults(extensionPoint, cpEvaluator, " after uninstalling the client");
    // Polls until the deactivated list has exactly two entries; any other count ends in the await
    // timeout.
    evaluation.put("deactivated after uninstalling the client",
        await(() -> ((List<?>) call(evaluator, "getDeactivated")).size() == 2 ? strings(call(evaluator, "getDeactivated")) : null));
    return jobs;
  }

  /**
   * The suffix keeps the keys of the second reading, after unregistering, apart from the first.
   */
  private void putManagerResults(Map<String, Object> results, Object service, String suffix) throws Exception {
    results.put("additionalClasspathEntries" + suffix, strings(call(service, "additionalClasspathEntries")));
    results.put("getAdditionalClasspaths" + suffix, strings(call(service, "getAdditionalClasspaths")));
    results.put("additionalBundleIDs" + suffix, strings(call(service, "additionalBundleIDs")));
    results.put("getOptionalBundleIDs" + suffix, strings(call(service, "getOptionalBundleIDs")));
    results.put("additionalJarFiles" + suffix, strings(call(service, "additionalJarFiles")));
  }

  private void putExtensionPointResults(Map<String, Object> results, Object cpEvaluator, String suffix)
      throws Exception {
    // the registry reports an uninstalled contributor asynchronously
    List<String> bundleIDs = await(() -> {
      List<String> ids = strings(call(cpEvaluator, "getAdditionalBundleIDsOfCPExtensions"));
      // With an empty suffix this waits for a non-empty list, after the uninstall for an empty
      // one: suffix "" and ids [x] gives true == false, so ids is returned.
      return suffix.isEmpty() == ids.isEmpty() ? null : ids;
    });
    results.put("getAdditionalClasspaths" + suffix, strings(call(cpEvaluator, "getAdditionalClasspaths")));
    results.put("getAdditionalBundleIDsOfCPExtensions" + suffix, bundleIDs);
  }

  /**
   * Reads BuildInfo twice, before and after writing the file at the path that getBuildInfoFile
   * returns; an existing file is overwritten.
   */
  private Map<String, Object> runBuildInfo() throws Exception {
    Map<String, Object> results = new LinkedHashMap<>();
    Class<?> buildInfo = bundle("vellavex.commonresources").loadClass("vellavex.commonresources.product.BuildInfo");
    putBuildInfoResults(results, buildInfo, "without buildInfo.txt, ");
    Files.writeString(((File) call(buildInfo, "getBuildInfoFile")).toPath(), String.join(System.lineSeparator(),
        "Product state: beta 2", "Build: 1234", "Time: 2026-12-01 10:00", "Revisions: core=abc ui=def",
        "SVN revision: 4711", "Project: commonresources"));
    putBuildInfoResults(results, buildInfo, "with buildInfo.txt, ");
    return results;
  }

  private void putBuildInfoResults(Map<String, Object> results, Class<?> buildInfo, String prefix) throws Exception {
    // Cleared so that the list holds only what this print logs.
    _logMessages.clear();
    call(buildInfo, "printBuildInfo");
    // Copied because the list is cleared again on the next reading.
    results.put(prefix + "printed", new ArrayList<>(_logMessages));
    for (String getter : new String[] { "getProductState", "getProductBuildNumber", "getProductBuildTime",
        "getProductRevisions", "getProductSVNRevision", "getProductProject" }) {
      Object value = call(buildInfo, getter);
      // toString turns each value into a java.lang type.
      results.put(prefix + getter, value == null ? null : value.toString());
    }
  }

  @SuppressWarnings("unchecked")
  private Map<String, Object> runCompliance() throws Exception {
    Map<String, Object> results = new LinkedHashMap<>();
    Class<?> args = bundle("vellavex.commonresources").loadClass("vellavex.commonresources.jcompiler.JCompilerArgs");
    Class<?> javaCore = bundle("org.eclipse.jdt.core").loadClass("org.eclipse.jdt.core.JavaCore");
    results.put("default options", call(args, "getJavaCompilerCompliance"));

    // The options are changed and handed back through setOptions.
    Hashtable<String, String> options = (Hashtable<String, String>) call(javaCore, "getOptions");
    options.put("org.eclipse.jdt.core.compiler.compliance", "11");
    call(javaCore, "setOptions", options);
    results.put("after JavaCore.setOptions with compliance 11", call(args, "getJavaCompilerCompliance"));

    Object workspace = call(bundle("org.eclipse.core.resources").loadClass("org.eclipse.core.resources.ResourcesPlugin"),
        "getWorkspace");
    Object project = call(call(workspace, "getRoot"), "getProject", "example");
    // The cast makes null one argument; without it null would become the varargs array itself and
    // accepts would fail on its length.
    call(project, "create", (Object) null);
    call(project, "open", (Object) null);
    Object description = call(project, "getDescription");
    // The cast keeps the array as a single argument instead of spreading it over the varargs.
    call(description, "setNatureIds", (Object) new String[] { "org.eclipse.jdt.core.javanature" });
    call(project, "setDescription", description, null);
    Object javaProject = call(javaCore, "create", project);
    // A project-specific option, which the overload of getJavaCompilerCompliance that takes the
    // Java project reads.
    call(javaProject, "setOption", "org.eclipse.jdt.core.compiler.compliance", "17");
    results.put("Java project with its own compliance 17", call(args, "getJavaCompilerCompliance", javaProject));
    return results;
  }

  private Bundle bundle(String symbolicName) {
    // The first bundle with that name; NoSuchElementException if none is installed.
    return Stream.of(_context.getBundles()).filter(bundle -> symbolicName.equals(bundle.getSymbolicName()))
        .findFirst().orElseThrow();
  }

  /**
   * @return the elements of a stream or collection as sorted strings.
   */
  private static List<String> strings(Object elements) {
    // Anything that is not a Collection must be a Stream, else the cast throws; sorting by string
    // value gives a stable order for sets and streams.
    Stream<?> stream = elements instanceof Collection ? ((Collection<?>) elements).stream() : (Stream<?>) elements;
    return stream.map(String::valueOf).sorted().collect(Collectors.toList());
  }

  /**
   * Calls the public method of that name whose parameters take the arguments; on a class, a static
   * method.
   */
  static Object call(Object target, String name, Object... args) throws ReflectiveOperationException {
    // With a Class target only static methods can be reached.
    Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
    // getMethods lists public methods, inherited ones included, in no fixed order, so the first
    // one that fits is taken.
    for (Method method : type.getMethods()) {
      if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
        // Needed when the public method belongs to a non-public class, such as an anonymous
        // implementation, which invoke would otherwise refuse.
        method.setAccessible(true);
        return method.invoke(target instanceof Class ? null : target, args);
      }
    }
    throw new NoSuchMethodException(type.getName() + "." + name);
  }

  private static boolean accepts(Class<?>[] types, Object[] args) {
    if (types.length != args.length) {
      return false;
    }
    for (int i = 0; i < args.length; i++) {
      // A null argument fits any parameter; isInstance is false for primitive types, so a
      // primitive parameter never accepts a boxed argument.
      if (args[i] != null && !types[i].isInstance(args[i])) {
        return false;
      }
    }
    return true;
  }

  /** A value that the framework delivers later. */
  private interface Later<T> {
    T get() throws Exception;
  }

  /**
   * @return the first value that is not null, asked for again for up to 30 seconds.
   */
  private static <T> T await(Later<T> value) throws Exception {
    // Asks about every 100 ms, roughly 300 times in 30 seconds; an exception from get ends the
    // wait at once.
    for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(100)) {
      T result = value.get();
      if (result != null) {
        return result;
      }
    }
    throw new IllegalStateException("timed out");
  }
}
