/*
 * Registers three services on start: a classpath-extension naming org.eclipse.core.jobs with the
 * class Job, an optional one naming org.eclipse.core.commands, and a jar-file-extension whose list
 * names lib/first.jar twice. The optional registration is kept in a static field so that
 * unregisterOptionalExtension can withdraw it later, without the context.
 */
package vellavex.example.client;

import java.util.List;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

import vellavex.commonresources.classpathextension.IClasspathExtension;
import vellavex.commonresources.jarfileextension.IJarFileExtension;

/**
 * Registers two classpath-extensions, one of them optional, and one jar-file-extension as services.
 */
public class Activator implements BundleActivator {

  /**
   * Null until start has run; calling unregister twice throws IllegalStateException.
   */
  private static ServiceRegistration<IClasspathExtension> _optionalExtension;

  @Override
  public void start(BundleContext context) {
    // No properties; methods that the anonymous class does not override come from the interface's
    // defaults.
    context.registerService(IClasspathExtension.class, new IClasspathExtension() {
      @Override
      public String getBundleID() {
        return "org.eclipse.core.jobs";
      }

      @Override
      public String getBundleClass() {
        return "org.eclipse.core.runtime.jobs.Job";
      }
    }, null);
    _optionalExtension = context.registerService(IClasspathExtension.class, new IClasspathExtension() {
      @Override
      public String getBundleID() {
        return "org.eclipse.core.commands";
      }

      @Override
      public boolean isOptional() {
        return true;
      }
    }, null);
    // The repeated lib/first.jar lets the manager's removal of repeats show.
    context.registerService(IJarFileExtension.class, () -> List.of("lib/first.jar", "lib/second.jar", "lib/first.jar"), null);
  }

  @Override
  public void stop(BundleContext context) {
    // the framework unregisters the services
  }

  /**
   * Withdraws the optional classpath-extension while the bundle keeps running.
   */
  public static void unregisterOptionalExtension() {
    _optionalExtension.unregister();
  }
}
