/*
 * Gathers classpath extensions and jar-file extensions that arrive as dynamic OSGi service
 * references, and answers queries about the extra classpath entries, bundle IDs and jar paths they
 * contribute. The bind and unbind methods only queue or drop references in two ExtensionCache
 * instances. Each query resolves any queued references through the context stored by activate,
 * then derives its result from the resolved values. Classpath extensions are wrapped in
 * CPExtension, which computes a bundle's code base at most once.
 */
package vellavex.commonresources.classpathextension;

import vellavex.commonresources.jarfileextension.IJarFileExtension;
import vellavex.utilities.environment.BundleUtil;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.runtime.IPath;
import org.osgi.framework.ServiceReference;
import org.osgi.service.component.ComponentContext;
import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Deactivate;
import org.osgi.service.component.annotations.Reference;
import org.osgi.service.component.annotations.ReferenceCardinality;
import org.osgi.service.component.annotations.ReferencePolicy;
import org.osgi.service.component.annotations.ReferencePolicyOption;

/**
 * Manager for classpath-extensions.
 */
@Component
public class ClasspathExtensionManager implements IClasspathExtensionManager {

  /**
   * Turns each classpath extension service into a CPExtension, looked up under the EXTENSIONS_REF
   * reference name.
   */
  private final ExtensionCache<IClasspathExtension, CPExtension> _classpathExtensions =
      new ExtensionCache<>(EXTENSIONS_REF, CPExtension::new);

  /**
   * Keeps each jar extension's path list as it was reported when the reference was resolved; later
   * changes in the service are not re-read.
   */
  private final ExtensionCache<IJarFileExtension, List<String>> _jarFileExtensions =
      new ExtensionCache<>(JAR_EXTENSIONS, IJarFileExtension::getJarFilePaths);

  private ComponentContext _componentContext;

  private static final String EXTENSIONS_REF = "EXTENSIONS_REF";
  private static final String JAR_EXTENSIONS = "JAR_EXTENSIONS";

  @Activate
  public synchronized void activate(ComponentContext componentContext) {
    _componentContext = componentContext;
  }

  @Deactivate
  public synchronized void deactivate() {
    _componentContext = null;
  }

  @Override
  public Stream<IPath> additionalClasspathEntries() {
    // Duplicates survive here: two extensions naming the same bundle each contribute its code-base
    // entries.
    return _classpathExtensions.resolvedExtensions(_componentContext)
      .flatMap(extension -> extension.getAdditionalClasspaths().stream());
  }

  /**
   * This method retrieves additional classpaths from extensions.
   * 
   * @return collection containing all additional classpaths defined via
   *         the corresponding extension-points.
   */
  @Override
  @Deprecated
  public Collection<IPath> getAdditionalClasspaths() {
    // Collecting into a set drops paths that several extensions contribute.
    return additionalClasspathEntries().collect(Collectors.toSet());
  }
  @Override
  public Stream<String> additionalBundleIDs() {
    return _classpathExtensions.resolvedExtensions(_componentContext)
        .map(CPExtension::getBundleID);
  }

  /**
   * @return a set with the Ids of the optional bundles.
   */
  @Override
  public Set<String> getOptionalBundleIDs() {
    // A bundle marked optional by several extensions appears once in the result.
    return _classpathExtensions.resolvedExtensions(_componentContext)
        .filter(CPExtension::isOptional)
        .map(CPExtension::getBundleID)
        .collect(Collectors.toSet());
  }

  @Override
  public Stream<String> additionalJarFiles() {
    // Jar paths reported by more than one extension are kept only once.
    return _jarFileExtensions.resolvedExtensions(_componentContext)
      .flatMap(list -> list.stream())
      .distinct();
  }

  private static class CPExtension {

    private final IClasspathExtension _extension;

    private List<IPath> _additionalClasspaths;

    public CPExtension(IClasspathExtension extension) {
      _extension = Objects.requireNonNull(extension, "extension");
    }

    private String getBundleID() {
      return _extension.getBundleID();
    }

    /**
     * Synchronized so that concurrent queries compute the code base once; the cached list lives as
     * long as this wrapper, which is until its reference is unbound.
     */
    private synchronized List<IPath> getAdditionalClasspaths() {
      if (_additionalClasspaths == null) {
        _additionalClasspaths = BundleUtil.getBundleCodeBase(
            getBundleID(), _extension.getBundleClass(), true, true);
      }
      return _additionalClasspaths;
    }

    public boolean isOptional() {
      return _extension.isOptional();
    }
  }

  /**
   * Binding only queues the reference, so no service lookup happens while the component is being
   * wired. Declarative Services finds unbindExtension by replacing the "bind" prefix.
   */
  @Reference(policyOption = ReferencePolicyOption.GREEDY,
      cardinality = ReferenceCardinality.MULTIPLE,
      policy = ReferencePolicy.DYNAMIC,
      name = EXTENSIONS_REF)
  public void bindExtension(ServiceReference<IClasspathExtension> reference) {
    _classpathExtensions.addExtension(reference);
  }

  public void unbindExtension(ServiceReference<IClasspathExtension> reference) {
    _classpathExtensions.removeExtension(reference);
  }

  /**
   * Same queue-then-resolve scheme as for classpath extensions, with unbindJarFileExtension as the
   * matching unbind method.
   */
  @Reference(name = JAR_EXTENSIONS,
      cardinality = ReferenceCardinality.MULTIPLE,
      policy = ReferencePolicy.DYNAMIC)
  public void bindJarFileExtension(ServiceReference<IJarFileExtension> reference) {
    _jarFileExtensions.addExtension(reference);
  }

  public void unbindJarFileExtension(ServiceReference<IJarFileExtension> reference) {
    _jarFileExtensions.removeExtension(reference);
  }

}
