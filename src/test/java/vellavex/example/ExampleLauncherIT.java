/*
 * Integration test that starts the plug-in once through ExampleLauncher, with the build output
 * under target and a new temporary folder, and then checks the values each hosted job recorded.
 * The launcher returns a map from job name to that job's named results. Each test picks its job by
 * the numbered prefix of the job's name. The checks cover the classpath extension manager, the
 * extension point evaluator and reader, build information with and without buildInfo.txt, and the
 * compiler compliance taken from the JDT options.
 */
package vellavex.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the plug-in in Equinox with Felix SCR, as the example does, and checks what each hosted job
 * returns.
 */
class ExampleLauncherIT {

  /**
   * Filled once by runInTheHost before any test, then only read by the tests.
   */
  private static Map<String, Map<String, Object>> _jobs;

  @BeforeAll
  static void runInTheHost() throws Exception {
    // Each run gets a new folder from Files.createTempDirectory, so nothing left over from an
    // earlier run is passed to the launcher.
    _jobs = ExampleLauncher.run(Path.of("target"), Files.createTempDirectory("vellavex-it"));
  }

  private static Map<String, Object> job(String prefix) {
    // Takes the first job whose name starts with the prefix; orElseThrow fails the test when no
    // job matches.
    return _jobs.entrySet().stream().filter(job -> job.getKey().startsWith(prefix)).findFirst().orElseThrow().getValue();
  }

  /**
   * Checks that paths is a list of existing files whose names start with the expected prefixes, in
   * the same order; on a size mismatch the message shows the whole list.
   */
  private static void assertBundleJars(List<String> expectedJarPrefixes, Object paths) {
    List<?> pathList = (List<?>) paths;
    assertEquals(expectedJarPrefixes.size(), pathList.size(), String.valueOf(paths));
    for (int i = 0; i < pathList.size(); i++) {
      File file = new File((String) pathList.get(i));
      // A prefix such as "org.eclipse.core.jobs-" matches the bundle's jar whatever version
      // follows the hyphen.
      assertTrue(file.isFile() && file.getName().startsWith(expectedJarPrefixes.get(i)), file.toString());
    }
  }

  @Test
  void classpathExtensionManagerServiceGivesTheBoundExtensions() {
    Map<String, Object> results = job("1.");
    // Both bundles are expected in this order, for the classpath entries and for the bundle IDs
    // alike.
    List<String> bothJars = List.of("org.eclipse.core.commands-", "org.eclipse.core.jobs-");
    assertBundleJars(bothJars, results.get("additionalClasspathEntries"));
    assertBundleJars(bothJars, results.get("getAdditionalClasspaths"));
    assertEquals(List.of("org.eclipse.core.commands", "org.eclipse.core.jobs"), results.get("additionalBundleIDs"));
    // Of the two bundles, only org.eclipse.core.commands is reported as optional.
    assertEquals(List.of("org.eclipse.core.commands"), results.get("getOptionalBundleIDs"));
    assertEquals(List.of("lib/first.jar", "lib/second.jar"), results.get("additionalJarFiles"));

    // Results of the second round are stored under the first-round names with this suffix added.
    String after = " after unregistering the optional extension";
    // Once the optional extension is unregistered, only the jobs bundle remains and no optional
    // IDs are left.
    assertBundleJars(List.of("org.eclipse.core.jobs-"), results.get("additionalClasspathEntries" + after));
    assertEquals(List.of("org.eclipse.core.jobs"), results.get("additionalBundleIDs" + after));
    assertEquals(List.of(), results.get("getOptionalBundleIDs" + after));
  }

  @Test
  void classpathExtensionPointEvaluatorReadsAndReleasesTheClientsExtensions() {
    Map<String, Object> results = job("2.");
    assertBundleJars(List.of("org.eclipse.core.jobs-", "org.eclipse.text-"), results.get("getAdditionalClasspaths"));
    assertEquals(List.of("org.eclipse.core.jobs", "org.eclipse.text"), results.get("getAdditionalBundleIDsOfCPExtensions"));
    // After the client bundle is uninstalled its extensions no longer count, so both lists are
    // empty.
    assertEquals(List.of(), results.get("getAdditionalClasspaths after uninstalling the client"));
    assertEquals(List.of(), results.get("getAdditionalBundleIDsOfCPExtensions after uninstalling the client"));
  }

  @Test
  void evaluatorSubclassCreatesListensFindsFilesAndWarnsOfAMissingPoint() {
    Map<String, Object> results = job("3.");
    List<String> created = List.of("ExampleExtension first", "ExampleExtension second");
    // Severity 0 is IStatus.OK; the 2 expected for the point that does not exist is
    // IStatus.WARNING.
    assertEquals(0, results.get("evaluate exampleExtension, severity"));
    assertEquals(created, results.get("created"));
    // The pattern accepts any bundle entry location for first's example.txt, while second's entry
    // maps to null.
    assertTrue(((String) results.get("files")).matches("\\{first=bundleentry://.*/example\\.txt, second=null\\}"),
        (String) results.get("files"));
    assertEquals(2, results.get("evaluate noSuchPoint, severity"));
    // The extensions reported as deactivated are the same two, in the same order, as those
    // reported as created.
    assertEquals(created, results.get("deactivated after uninstalling the client"));
  }

  @Test
  void simpleExtensionPointReaderCreatesTheClientsInstances() {
    Map<String, Object> results = job("4.");
    assertEquals(List.of("ExampleExtension first", "ExampleExtension second"), results.get("implementors"));
    // Each implementor is listed with the attributes of its extension, so second shows the
    // missing.txt name as it was declared.
    assertEquals(List.of("ExampleExtension first={file=example.txt, name=first}",
        "ExampleExtension second={file=missing.txt, name=second}"), results.get("implementors with attributes"));
    // A missing extension point gives an empty list, not an error.
    assertEquals(List.of(), results.get("implementors of a missing point"));
  }

  @Test
  void buildInfoReadsTheFileInTheConfigurationArea() {
    Map<String, Object> results = job("5.");
    // Without buildInfo.txt the printed lines include the developer build marker, the state is
    // Undefined, and the build number and project are null.
    assertTrue(((List<?>) results.get("without buildInfo.txt, printed")).contains("-- developer build --"));
    assertEquals("Undefined", results.get("without buildInfo.txt, getProductState"));
    assertNull(results.get("without buildInfo.txt, getProductBuildNumber"));
    assertNull(results.get("without buildInfo.txt, getProductProject"));

    // With buildInfo.txt present, each getter returns its value from the file as text.
    assertEquals("Beta", results.get("with buildInfo.txt, getProductState"));
    assertEquals("1234", results.get("with buildInfo.txt, getProductBuildNumber"));
    assertEquals("2026-12-01 10:00", results.get("with buildInfo.txt, getProductBuildTime"));
    assertEquals("core=abc ui=def", results.get("with buildInfo.txt, getProductRevisions"));
    assertEquals("4711", results.get("with buildInfo.txt, getProductSVNRevision"));
    assertEquals("commonresources", results.get("with buildInfo.txt, getProductProject"));
  }

  @Test
  void compilerComplianceFollowsTheJdtOptions() {
    Map<String, Object> results = job("6.");
    // The default compliance is 1.8. JavaCore.setOptions changes it to 11, while a Java project
    // with its own setting of 17 reports that value instead.
    assertEquals("1.8", results.get("default options"));
    assertEquals("11", results.get("after JavaCore.setOptions with compliance 11"));
    assertEquals("17", results.get("Java project with its own compliance 17"));
  }
}
