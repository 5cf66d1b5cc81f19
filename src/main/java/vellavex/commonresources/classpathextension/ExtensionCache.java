/*
 * Defers turning service references into resolved values until someone asks for them. References
 * are queued on bind; each call to resolvedExtensions drains the queue, looks up every service
 * through the component context, and applies the resolver function. The result is stored in a map
 * keyed by reference. Removal clears a reference from both the queue and the map, whether or not
 * it was already resolved.
 */
package vellavex.commonresources.classpathextension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Function;
import java.util.stream.Stream;

import org.osgi.framework.ServiceReference;
import org.osgi.service.component.ComponentContext;

class ExtensionCache<ExtensionInterface, ResolvedExtension> {

  private final String _referenceName;

  private final BlockingQueue<ServiceReference<ExtensionInterface>> _unresolvedExtensions =
      new LinkedBlockingQueue<>();

  private final Map<ServiceReference<ExtensionInterface>, ResolvedExtension> _resolvedExtensions =
      new ConcurrentHashMap<>();

  private final Function<ExtensionInterface, ResolvedExtension> _resolver;

  public ExtensionCache(String referenceName, Function<ExtensionInterface, ResolvedExtension> resolver) {
    super();
    _referenceName = referenceName;
    _resolver = resolver;
  }

  public Stream<ResolvedExtension> resolvedExtensions(ComponentContext context) {
    Collection<ServiceReference<ExtensionInterface>> extensions = new ArrayList<>();
    // drainTo empties the queue in one step; references added after this wait for the next call.
    _unresolvedExtensions.drainTo(extensions);

    for (ServiceReference<ExtensionInterface> reference : extensions) {

      ExtensionInterface extension = context.locateService(_referenceName, reference);
      // A reference whose service can no longer be located is dropped for good and is not put back
      // in the queue.
      if (extension == null) {
        continue;
      }
      // Resolving the same reference twice replaces the earlier value instead of adding a second
      // one.
      _resolvedExtensions.put(reference, _resolver.apply(extension));
    }

    // The stream is backed by the live map, so it may reflect removals that happen while it is
    // being consumed.
    return _resolvedExtensions.values().stream();
  }

  public void addExtension(ServiceReference<ExtensionInterface> reference) {
    _unresolvedExtensions.add(reference);
  }

  public void removeExtension(ServiceReference<ExtensionInterface> reference) {
    // Both collections are cleared because an unbind can arrive before or after the reference was
    // resolved.
    _unresolvedExtensions.remove(reference);
    _resolvedExtensions.remove(reference);
  }
}
