package vellavex.commonresources.classpathextension;

/**
 * Interface for a classpath-extension. If a bundle uses this interface, it indicates, that this bundle
 * wants to provide classpath-extensions for one (or multiple) bundles.
 * 
 */
public interface IClasspathExtension {

  /**
   * @return Id of the bundle whose classpath should be appended.
   */
  String getBundleID();

  /**
   * @return class which is part of the bundle, or <code>null</code> if none is given.
   */
  default String getBundleClass() {
    // Null means no class is given for locating the bundle code base.
    return null;
  }

  /**
   * @return <code>true</code> if the extension is optional
   */
  default boolean isOptional() {
    // Extensions are required unless they override this.
    return false;
  }
}
