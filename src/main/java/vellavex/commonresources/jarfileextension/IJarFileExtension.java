package vellavex.commonresources.jarfileextension;

import java.util.List;

/**
 * Interface for a jar-file-extension. A bundle registers it as a service to contribute jar files to
 * the classpath.
 */
public interface IJarFileExtension {

  /**
   * @return paths of the jar files to be appended to the classpath.
   */
  List<String> getJarFilePaths();
}
