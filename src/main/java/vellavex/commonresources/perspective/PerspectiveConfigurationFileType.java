package vellavex.commonresources.perspective;

/**
 * Files of a perspective configuration, each with the name it has in the local cache.
 */
public enum PerspectiveConfigurationFileType {
	/**
	 * Filter configuration of the perspective.
	 */
	FILTERCONFIGURATIONFILE( "filterConfiguration.xml" ), //$NON-NLS-1$
	/**
	 * Configuration of the perspective itself.
	 */
	PERSPECTIVECONFIGURATIONFILE( "perspectiveConfiguration.xml" ), //$NON-NLS-1$
	/**
	 * Icon of the perspective.
	 */
	PERSPECTIVEICON( "perspectiveIcon.png" ); //$NON-NLS-1$

	private final String _localCacheFileName;

	private PerspectiveConfigurationFileType( String localCacheFileName ) {
		_localCacheFileName = localCacheFileName;
	}

	/**
	 * @return the name of the file in the local cache folder of a perspective.
	 */
	public String getLocalCacheFileName() {
		return _localCacheFileName;
	}
}
