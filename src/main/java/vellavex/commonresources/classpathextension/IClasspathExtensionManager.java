package vellavex.commonresources.classpathextension;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Stream;

import org.eclipse.core.runtime.IPath;

/**
 * Service that collects the classpath-extensions and jar-file-extensions that bundles register.
 */
public interface IClasspathExtensionManager {

  /**
   * @return the code-base paths of the bundles named by the registered classpath-extensions.
   */
  Stream<IPath> additionalClasspathEntries();

  /**
   * @return the entries of {@link #additionalClasspathEntries()} without repeats.
   * @deprecated use {@link #additionalClasspathEntries()}
   */
  @Deprecated
  Collection<IPath> getAdditionalClasspaths();

  /**
   * @return the Ids of the bundles named by the registered classpath-extensions.
   */
  Stream<String> additionalBundleIDs();

  /**
   * @return the Ids of the bundles named by the optional classpath-extensions.
   */
  Set<String> getOptionalBundleIDs();

  /**
   * @return the paths of the jar files of the registered jar-file-extensions, without repeats.
   */
  Stream<String> additionalJarFiles();
}
