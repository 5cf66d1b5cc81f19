package vellavex.example.client;

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IStatus;

import vellavex.commonresources.extensionpoint.AbstractExtensionPointEvaluator;

/**
 * Evaluates the extension point exampleExtension of this bundle: creates the class of each element,
 * listening for its contributor to go away, and looks up the file that the element names.
 */
public class ExampleEvaluator extends AbstractExtensionPointEvaluator {

  private final List<Object> _created = new CopyOnWriteArrayList<>();

  private final List<Object> _deactivated = new CopyOnWriteArrayList<>();

  private final Map<String, URL> _files = new TreeMap<>();

  public IStatus evaluate(String extensionPointId) {
    return initialEvaluateExtensionPoint("vellavex.example.client", extensionPointId);
  }

  @Override
  public void registerExtension(IExtension extension) {
    for (IConfigurationElement element : extension.getConfigurationElements()) {
      try {
        _created.add(createExecutableExtension(element, "class", Object.class, _deactivated::add));
      } catch (CoreException e) {
        throw new IllegalStateException(e);
      }
      _files.put(element.getAttribute("name"), getResourceAttributeAsURLFromContributingPlugin(element, "file"));
    }
  }

  @Override
  public void releaseExtension(IExtension extension) {
    // the created instances stay listed, so that a caller sees which were deactivated
  }

  public List<Object> getCreated() {
    return _created;
  }

  public List<Object> getDeactivated() {
    return _deactivated;
  }

  public Map<String, URL> getFiles() {
    return _files;
  }
}
