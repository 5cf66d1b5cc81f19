/*
 * Writes small Java sources into a JUnit temporary folder, compiles them with JCompiler and checks
 * for class files under classes/p in the same folder, or for the failure. With no source file
 * list, everything written by writeSource is compiled. With a list, only the listed files are
 * compiled, so a broken file next to them does no harm. Compile errors appear in
 * getLastErrorOutput, and a missing class path stops the compile before any classes folder is
 * made.
 */
package vellavex.commonresources.jcompiler;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JCompilerTest {

  @TempDir
  Path _buildDir;

  private File writeSource(String name, String code) throws IOException {
    Path source = _buildDir.resolve("src/p/" + name + ".java");
    Files.createDirectories(source.getParent());
    // Each source gets the package line for p, so its class file is expected in classes/p.
    return Files.writeString(source, "package p;\n" + code).toFile();
  }

  private JCompilerArgs args() {
    JCompilerArgs args = new JCompilerArgs();
    args.setClassPath(_buildDir.toString());
    args.setBuildDir(_buildDir.toString());
    return args;
  }

  @Test
  void compilesASourceFolderIntoTheOutputFolder() throws IOException {
    writeSource("A", "public class A { B b = new B(); }");
    writeSource("B", "class B { }");

    // A refers to B, which has no public modifier and sits in its own file, so the build succeeds
    // only if both are compiled.
    assertTrue(new JCompiler(args()).runCompile(null));
    assertTrue(Files.exists(_buildDir.resolve("classes/p/A.class")));
    assertTrue(Files.exists(_buildDir.resolve("classes/p/B.class")));
  }

  @Test
  void compilesAListOfSourceFiles() throws IOException {
    File a = writeSource("A", "public class A { }");
    File c = writeSource("C", "public class C extends A { }");
    // Broken is not valid Java; the compile still succeeds because only A and C are in the list.
    writeSource("Broken", "public class Broken { not java }");
    JCompilerArgs args = args();
    args.setSrcFiles(List.of(a, c));

    assertTrue(new JCompiler(args).runCompile(null));
    assertTrue(Files.exists(_buildDir.resolve("classes/p/C.class")));
  }

  @Test
  void aSourceWithAnErrorFailsAndIsNamedInTheErrorOutput() throws IOException {
    writeSource("Broken", "public class Broken { int i = \"text\"; }");
    JCompiler compiler = new JCompiler(args());

    assertFalse(compiler.runCompile(null));
    // The error output is also passed as the assertion message, so a failure shows what the
    // compiler reported.
    assertTrue(compiler.getLastErrorOutput().contains("Broken.java"), compiler.getLastErrorOutput());
  }

  @Test
  void argsWithoutAClassPathDoNotCompile() throws IOException {
    writeSource("A", "public class A { }");
    JCompilerArgs args = args();
    args.setClassPath(null);

    assertFalse(new JCompiler(args).runCompile(null));
    // No classes folder at all shows that the compiler stopped before it wrote any output.
    assertFalse(Files.exists(_buildDir.resolve("classes")));
  }
}
