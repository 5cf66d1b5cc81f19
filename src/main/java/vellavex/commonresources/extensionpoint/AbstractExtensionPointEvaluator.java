package vellavex.commonresources.extensionpoint;

import vellavex.commonresources.product.Messages;
import vellavex.log.Log;
import vellavex.utilities.collections.MultiValueMap;
import vellavex.utilities.status.ResultStatus;

import java.net.URL;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IContributor;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.dynamichelpers.ExtensionTracker;
import org.eclipse.core.runtime.dynamichelpers.IExtensionChangeHandler;
import org.eclipse.core.runtime.dynamichelpers.IExtensionTracker;
import org.osgi.framework.Bundle;

import vi.status.nodsl.base.IResultStatus;

/**
 * The AbstractExtensionPointEvaluator provides a service to evaluate a given
 * extension point.<br>
 * Subclasses implement {@link #registerExtension(IExtension)}, which is called
 * for each extension of the evaluated extension point, and
 * {@link #releaseExtension(IExtension)}, which is called when an extension is removed.
 * The evaluation is started with
 * {@link #initialEvaluateExtensionPoint(String, String)}, which also registers
 * this evaluator for later extension events.
 * <p>
 * To be informed before the contributing plug-in is unregistered, use
 * {@link #createExecutableExtension(IConfigurationElement, String, Class, IReferenceListener)}
 * in {@link #registerExtension(IExtension)} with an {@link IReferenceListener}.
 */
public abstract class AbstractExtensionPointEvaluator implements IExtensionChangeHandler {

  /**
   * Shared by all evaluators and created on first registration. It stays null, and creation is
   * retried, while no extension registry is available.
   */
  private static ExtensionTracker _extensionTracker = null;

  /**
   * Executables created through createExecutableExtension, keyed by contributing bundle name.
   */
  private MultiValueMap<String, ExecutableExtension> _extensionIdMap = new MultiValueMap<>();

  public abstract void registerExtension(IExtension extension);

  public abstract void releaseExtension(IExtension extension);

  /**
   * Evaluates an extension point.
   * The result of the evaluation is a status. This
   * status contains the comprehensive result of the
   * operation. It is the responsibility of the calling
   * thread to react on the message given within the status.
   *
   *
   * @param plugInId
   *          - Id of the Plugin to be evaluated.
   *
   * @param extensionPointId
   *          - Id of the extension point to be evaluated.
   *
   */
  protected IStatus initialEvaluateExtensionPoint(String plugInId, String extensionPointId) {
    IResultStatus<IExtensionPoint> extRes
        = getExtensionPoint(plugInId, extensionPointId);

    // A warning status or a missing point returns early, so no extensions are registered and no
    // handler is added.
    if (!extRes.isOK() || extRes.getResult() == null) {
      return extRes;
    }

    // Existing extensions are registered before the handler is added, so addExtension receives
    // only later additions.
    for (IExtension extension : extRes.getResult().getExtensions()) {
      registerExtension(extension);
    }

    // register listener to ext Pt
    registerForExtensionEvents(extRes.getResult(), this);

    return extRes;
  }

  /**
   * Re-evaluate an extension point: removes its current extensions and evaluates it again.
   */
  protected IStatus reEvaluateExtensionPoint(String plugInId, String extensionPointId) {
    // On a failed lookup the status is returned and nothing is removed or re-registered.
    IResultStatus<IExtensionPoint> extRes = getExtensionPoint(plugInId, extensionPointId);
    if (extRes.isOK()) {
      if (extRes.getResult() != null) {
        for (IExtension extension : extRes.getResult().getExtensions()) {
          // A null object array is passed, and removeExtension in this class does not read it.
          removeExtension (extension, null);
        }
      }
      return initialEvaluateExtensionPoint(plugInId, extensionPointId);
    }
    return extRes;
  }

  private IResultStatus<IExtensionPoint> getExtensionPoint(String plugInId, String extensionPointId)
  {
    // A missing registry or extension point yields a warning, not an error, carrying plugInId.
    IExtensionRegistry reg = Platform.getExtensionRegistry();
    // test if extension registry exists
    if (reg == null) {
      String message = Messages.getString("AbstractExtensionPointEvaluator.extensionPointEvaluation.error.message",
          plugInId, extensionPointId);
      Log.warning(message);
      return ResultStatus.createWarning(message, plugInId);
    }
    IExtensionPoint extensionPoint
        = reg.getExtensionPoint(plugInId, extensionPointId);
    // test if extension point exists
    if (extensionPoint == null) {
      String message =
          Messages.getString("AbstractExtensionPointEvaluator.extensionPointEvaluation.notExist.message",
              plugInId, extensionPointId);
      Log.warning(message);
      return ResultStatus.createWarning(message, plugInId);
    }
    return ResultStatus.createOK(extensionPoint);
  }

  /**
   * Registers extension listener for given extension point at given target
   * object.
   */
  private static synchronized void registerForExtensionEvents(IExtensionPoint extensionPoint,
      IExtensionChangeHandler extensionChangeHandler) {
    // Synchronized on the class so concurrent evaluators create only one tracker.
    if (_extensionTracker == null) {
      IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
      if (extensionRegistry == null) {
        Log.warning("unable to get extension-registry");
      } else {
        _extensionTracker = new ExtensionTracker(extensionRegistry);
      }
    }
    if (_extensionTracker == null) {
      Log.warning("unable to register to extension-tracker");
    } else {
      _extensionTracker.registerHandler(extensionChangeHandler,
          ExtensionTracker.createExtensionPointFilter(extensionPoint));
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * org.eclipse.core.runtime.dynamichelpers.IExtensionChangeHandler#addExtension
   * (org.eclipse.core.runtime.dynamichelpers.IExtensionTracker,
   * org.eclipse.core.runtime.IExtension)
   */
  @Override
  public void addExtension(IExtensionTracker tracker, IExtension extension)
  {
    registerExtension(extension);
  }


  @Override
  public void removeExtension(IExtension extension, Object[] objects)
  {
    // The map is keyed by contributor name, so removing one extension deactivates every executable
    // that the contributor's bundle created through this evaluator. This happens before the
    // subclass releases the extension.
    List<ExecutableExtension> createdExecutables =
        _extensionIdMap.remove(extension.getContributor().getName());
    if (createdExecutables != null) {
      createdExecutables.forEach(ExecutableExtension::deactivate);
    }
    releaseExtension(extension);
  }

  /**
   * Use this instead of {@link IConfigurationElement#createExecutableExtension(String)}
   * to be informed when the plug-in is being deactivated.
   */
  public <R> R createExecutableExtension(IConfigurationElement configurationElement,
      String propertyName, Class<R> resultType, IReferenceListener referenceListener) throws CoreException {

    // The cast throws ClassCastException when the created object is not a resultType, and then
    // nothing is recorded.
    R result = resultType.cast(
        configurationElement.createExecutableExtension(propertyName));

    // Recorded even without a listener, in which case deactivate does nothing.
    _extensionIdMap.put(configurationElement.getContributor().getName(),
        new ExecutableExtension(resultType, result, referenceListener));

    return result;
  }

  /**
   * This function returns bundle entry as URL. It assumes that the attribute 'propertyName' specifies the
   * file, which is located inside the code-base of the bundle, specified by the contributor of the
   * 'IConfigurationElement'.
   *
   * @param configurationElement containing the information about the file and the bundle
   * @param propertyName the name of the property, which should be returned.
   * @return URL to the given file, or <code>null</code> if it can not be found.
   */
  public URL getResourceAttributeAsURLFromContributingPlugin(IConfigurationElement configurationElement,
      String propertyName) {
    String attribValue = configurationElement.getAttribute(propertyName);
    IContributor contributor = configurationElement.getContributor();
    // A missing contributor, contributor name, attribute or bundle returns null without logging.
    // Only a missing entry is logged.
    if (contributor != null) {
      String name = contributor.getName();
      if (name != null && attribValue != null) {
        Bundle bundle = Platform.getBundle(name);
        if (bundle != null) {
          // Bundle.getEntry looks only inside this bundle, not through its class loader.
          URL entry = bundle.getEntry(attribValue);
          if (entry != null) {
            return entry;
          } else {
            Log.warning(Messages.getString("AbstractExtensionPointEvaluator.missingFile.warning.text"), attribValue);
          }
        }
      }
    }
    return null;
  }

}
