package vellavex.utilities.environment;

import vellavex.log.Log;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.ManifestElement;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;

/**
 * Locates the code of installed bundles in the file system.
 */
public final class BundleUtil {

  private BundleUtil() {
  }

  /**
   * Resolves the file-system paths of the code of a bundle.
   *
   * @param bundleID symbolic name of the bundle
   * @param bundleClass a class of the bundle whose code source is the code base, or <code>null</code> to
   *          take the bundle's own file
   * @param addBundleClassPath also add the libraries named in the bundle's Bundle-ClassPath
   * @param addFragments also add the code of the bundle's fragments
   * @return the paths, or an empty list if the bundle is not installed
   */
  public static List<IPath> getBundleCodeBase(String bundleID, String bundleClass, boolean addBundleClassPath,
      boolean addFragments) {
    List<IPath> codeBase = new ArrayList<>();
    Bundle bundle = Platform.getBundle(bundleID);
    if (bundle == null) {
      Log.warning("Bundle {0} not found, it adds nothing to the classpath", bundleID); //$NON-NLS-1$
      return codeBase;
    }
    try {
      codeBase.add(bundleClass != null ? getClassCodeBase(bundle, bundleClass) : getBundleFile(bundle));
      if (addBundleClassPath) {
        addBundleClassPath(bundle, codeBase);
      }
      Bundle[] fragments = addFragments ? Platform.getFragments(bundle) : null;
      if (fragments != null) {
        for (Bundle fragment : fragments) {
          codeBase.add(getBundleFile(fragment));
          if (addBundleClassPath) {
            addBundleClassPath(fragment, codeBase);
          }
        }
      }
    } catch (IOException | ReflectiveOperationException | BundleException e) {
      Log.logException("Unable to resolve the code base of bundle " + bundleID, e); //$NON-NLS-1$
    }
    return codeBase;
  }

  private static IPath getClassCodeBase(Bundle bundle, String bundleClass)
      throws ClassNotFoundException, IOException {
    CodeSource codeSource = bundle.loadClass(bundleClass).getProtectionDomain().getCodeSource();
    if (codeSource == null || codeSource.getLocation() == null) {
      return getBundleFile(bundle);
    }
    return toPath(codeSource.getLocation());
  }

  private static IPath getBundleFile(Bundle bundle) throws IOException {
    return new Path(FileLocator.getBundleFile(bundle).getAbsolutePath());
  }

  /**
   * Adds the libraries of the Bundle-ClassPath header; the bundle itself ('.') is not added again.
   * Libraries inside a jar are extracted to a file.
   */
  private static void addBundleClassPath(Bundle bundle, List<IPath> codeBase)
      throws BundleException, IOException {
    ManifestElement[] elements =
        ManifestElement.parseHeader(Constants.BUNDLE_CLASSPATH, bundle.getHeaders("").get(Constants.BUNDLE_CLASSPATH)); //$NON-NLS-1$
    if (elements == null) {
      return;
    }
    for (ManifestElement element : elements) {
      URL entry = ".".equals(element.getValue()) ? null : bundle.getEntry(element.getValue()); //$NON-NLS-1$
      if (entry != null) {
        codeBase.add(toPath(FileLocator.toFileURL(entry)));
      }
    }
  }

  private static IPath toPath(URL fileURL) {
    return new Path(new File(fileURL.getPath()).getAbsolutePath());
  }
}
