/*
 * Collects classpath contributions declared on the "classpathextension" extension point of
 * "vellavex.commonresources" and answers queries over them. For each extension, registerExtension
 * turns every configuration element into an entry holding the contributing bundle ID and the
 * code-base paths that BundleUtil resolves for it. Entries are stored per extension, so
 * releaseExtension drops exactly what registration added. The two query methods merge the entries
 * of all stored extensions into sets, so duplicates across extensions collapse. The single
 * instance is created lazily and runs the initial evaluation in its constructor.
 */
package vellavex.commonresources.classpathextension;

import vellavex.commonresources.extensionpoint.AbstractExtensionPointEvaluator;
import vellavex.utilities.environment.BundleUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IPath;

public class ClasspathExtensionPointEvaluator extends AbstractExtensionPointEvaluator {

	/**
	 * Pairs one contributing bundle ID with the code-base paths resolved for it.
	 */
	class CPExtension {
		
		private String bundleId;
		private List<IPath> codeBase;
		
		private CPExtension(String bundleId, List<IPath> codeBase) {
			super();
			this.bundleId = bundleId;
			this.codeBase = codeBase;
		}

		private String getBundleId() {
			return bundleId;
		}
		private List<IPath> getCodeBase() {
			return codeBase;
		}
		
	}

	private static final String EXTENSIONPOINT_ID = "classpathextension"; //$NON-NLS-1$

	private static final String ATTRIBUTE_BUNDLE_ID = "BundleID"; //$NON-NLS-1$
	private static final String ATTRIBUTE_BUNDLE_CLASS = "BundleClass"; //$NON-NLS-1$

	private static ClasspathExtensionPointEvaluator instance;

	/**
	 * Keyed by extension, so registering the same extension again replaces its earlier list
	 * instead of adding to it.
	 */
	private Map<IExtension, List<CPExtension>> extensionClasspaths = new HashMap<IExtension, List<CPExtension>>();

	private ClasspathExtensionPointEvaluator() {
		initialEvaluateExtensionPoint("vellavex.commonresources", EXTENSIONPOINT_ID); //$NON-NLS-1$
	}

	public static ClasspathExtensionPointEvaluator getInstance() {
		// The instance is built on the first call, which also triggers the extension point
		// evaluation; no synchronization guards this check.
		if (instance == null) {
			instance = new ClasspathExtensionPointEvaluator();
		}
		return instance;
	}

	@Override
	public void registerExtension(IExtension extension) {
		IConfigurationElement[] configElements = extension
				.getConfigurationElements();

		List<CPExtension> cpExts = new LinkedList<CPExtension>();
		
		for (IConfigurationElement element : configElements) {
			
			// An element without a BundleID attribute yields a null ID, which is stored and passed
			// on unchanged.
			String bundleID = element.getAttribute(ATTRIBUTE_BUNDLE_ID);
			List<IPath> codeBase = BundleUtil.getBundleCodeBase(bundleID, element.getAttribute(ATTRIBUTE_BUNDLE_CLASS),
					true, true);
			
			cpExts.add(new CPExtension(bundleID, codeBase));
		}

		this.extensionClasspaths.put(extension, cpExts);
	}

	@Override
	public void releaseExtension(IExtension extension) {
		this.extensionClasspaths.remove(extension);
	}

	// Return a list of code bases with no duplicate entries from all
	// registered CPExtensions.
	public Collection<IPath> getAdditionalClasspaths() {
		// A new HashSet on each call drops paths contributed more than once; its iteration order
		// is unspecified.
		Collection<IPath> additionalClasspathes = new HashSet<IPath>();

		for (List<CPExtension> codeBases : this.extensionClasspaths.values()) {
			for (CPExtension ext : codeBases) {
				additionalClasspathes.addAll(ext.getCodeBase());
			}
		}

		return additionalClasspathes;
	}
	
	// Return the BundleIDs that contribute additional Classpathes
	public Collection<String> getAdditionalBundleIDsOfCPExtensions() {
		// Null IDs from elements lacking the attribute can appear here once, like any other
		// duplicate.
		Collection<String> bundleIDs = new HashSet<>();
		
		for (List<CPExtension> codeBases : this.extensionClasspaths.values())
			for (CPExtension ext : codeBases)
				bundleIDs.add(ext.getBundleId());
		
		return bundleIDs;
	}
}
