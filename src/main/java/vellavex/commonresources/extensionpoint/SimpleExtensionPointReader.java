package vellavex.commonresources.extensionpoint;

import vellavex.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * A simple extension-point reader which creates executable-extensions on all extensions for
 * the given extension-point.
 *
 */
public class SimpleExtensionPointReader {


  /**
   * Creates one instance per configuration element of every extension. The cast to T is unchecked,
   * so a wrong type fails only where the caller uses the element.
   */
  public static <T> List<T> getImplementorsByExtensionPoint(String pluginId,
      String id, String executableExtension) {
    List<T> eventListeners = new ArrayList<>();
    // Get Eclipse extension registry
    IExtensionRegistry reg = Platform.getExtensionRegistry();
    // Access the extension point
    IExtensionPoint extensionPoint = reg.getExtensionPoint(pluginId, id);
    //read all active extensions; a missing extension point has none
    IExtension[] extensions = extensionPoint == null ? new IExtension[0] : extensionPoint.getExtensions();
    //Call all extensions
    for (IExtension ext : extensions) {
      IConfigurationElement[] elements = ext.getConfigurationElements();
      for (IConfigurationElement el : elements) {
        // A failing element is logged and skipped, and the others are still returned.
        try {
          T extension = (T) el.createExecutableExtension(executableExtension);
          eventListeners.add(extension);
        }
        catch (CoreException e) {
          Log.logException("Failed to read extension point", e);
        }
      }
    }
    return eventListeners;
  }

  /**
   * This method returns a map of all extensions for a given extension-point. The attributes can be split up
   * into two categories. First some kind of attribute, which is usually an executable-extension.
   * Second some list of other non-executable attributes.
   * 
   * @param pluginId of the plugin containing the extension-points.
   * @param id of the actual extension-point.
   * @param mainExtension attribute of the extension-point to be resolved as executable-extension.
   * @param stringAttributes attributes of the actual configuration-element.
   * @return map with constructed main-attribute-extensions as keys and a map with the requested string attributes.
   */
  public static <T> Map<T, Map<String, String>> getImplementorsByExtensionPoint(String pluginId,
      String id, String mainExtension, List<String> stringAttributes) {
    // Instances are the keys, so two equal instances keep only the last attribute map. Iteration
    // order is unspecified.
    Map<T, Map<String, String>> eventListeners = new HashMap<>();
    // Get Eclipse extension registry
    IExtensionRegistry reg = Platform.getExtensionRegistry();
    // Access the extension point
    IExtensionPoint extensionPoint = reg.getExtensionPoint(pluginId, id);
    //read all active extensions; a missing extension point has none
    IExtension[] extensions = extensionPoint == null ? new IExtension[0] : extensionPoint.getExtensions();

    //Call all extensions
    for (IExtension ext : extensions) {
      IConfigurationElement[] elements = ext.getConfigurationElements();
      for (IConfigurationElement el : elements) {
        try {
          //read main attribute
          T extension = (T) el.createExecutableExtension(mainExtension);
          // Attributes are read only after the executable was created, so a failing element
          // contributes nothing.
          Map<String, String> attributes = new HashMap<>();
          for (String secondaryExtension: stringAttributes) {
            String secondary = el.getAttribute(secondaryExtension);
            // An attribute the element lacks is stored with a null value, so every requested name
            // is present as a key.
            attributes.put(secondaryExtension, secondary);
          }
          eventListeners.put(extension, attributes);
        }
        catch (CoreException e) {
          Log.logException("Failed to read extension point", e);
        }
      }
    }

    return eventListeners;
  }
}
