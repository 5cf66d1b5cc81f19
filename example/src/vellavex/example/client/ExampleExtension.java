package vellavex.example.client;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

/**
 * The class that the elements of the extension point exampleExtension name.
 */
public class ExampleExtension implements IExecutableExtension {

  private String _name;

  @Override
  public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
    _name = config.getAttribute("name");
  }

  @Override
  public String toString() {
    return "ExampleExtension " + _name;
  }
}
