package vellavex.commonresources.perspective;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.Path;

/**
 * Holds information needed for the cache scheduling of the perspective configuration files.
 */
public class PerspectiveConfigurationProxy {

	/**
	 * Perspective ID
	 */
	private String _perspectiveId;
	/**
	 * Path where <b>all</b> perspective configuration files are located in the local cache.
	 */
	private String _perspectivePath;
	/**
	 * Path to the {@link PerspectiveConfigurationFileType#FILTERCONFIGURATIONFILE} in the local cache.
	 */
	private String _filterConfigurationFilePath;
	/**
	 * Paths to the filter NLS files in the local cache.
	 */
	private Set<String> _filterNLSPaths = new HashSet<String>();
	/**
	 * Path to the {@link PerspectiveConfigurationFileType#NAVIGATORCONFIGURATIONFILE} in the local cache.
	 */
	private String _navigatorPath;
	/**
	 * Paths to the {@link PerspectiveConfigurationFileType#NAVIGATORNLSFILE}s in the local cache.
	 */
	private Set<String> _navigatorNLSPaths = new HashSet<String>();
	/**
	 * Path to the {@link PerspectiveConfigurationFileType#PERSPECTIVECONFIGURATIONFILE} in the local cache.
	 */
	private String _perspectiveConfigPath;
	/**
	 * Path to the {@link PerspectiveConfigurationFileType#PERSPECTIVEICON} in the local cache.
	 */
	private String _iconPath;
	/**
	 * Path to the {@link PerspectiveConfigurationFileType#USECASEEDITORCONFIGURATIONFILE} file in the local cache.
	 */
	private String _useCaseEditorConfigPath;
	/**
	 * Paths to the {@link PerspectiveConfigurationFileType#USECASEEDITORNLSFILE}s in the local cache.
	 */
	private Set<String> _useCaseEditorNLSPaths = new HashSet<String>();
	/**
	 * True if the perspective is a managed perspective.
	 */
	private boolean _managed;

	/**
	 * Derives the filter, perspective configuration and icon paths from perspectivePath. The
	 * navigator and use case editor paths stay null until their setters are called.
	 */
	public PerspectiveConfigurationProxy( String perspectiveId, String perspectivePath ) {
		_perspectiveId = perspectiveId;
		// This must be assigned before the path construction below, because getLocalPath() reads
		// this field.
		_perspectivePath = perspectivePath;
		
		// Construct path names
		setFilterConfigurationFilePath( new Path( getLocalPath() )
				.append( PerspectiveConfigurationFileType.FILTERCONFIGURATIONFILE.getLocalCacheFileName() )
				.toOSString() );
		setPerspectiveConfigurationFilePath( new Path( getLocalPath() )
				.append( PerspectiveConfigurationFileType.PERSPECTIVECONFIGURATIONFILE.getLocalCacheFileName() )
				.toOSString() );
		setIconFilePath( new Path( getLocalPath() )
				.append( PerspectiveConfigurationFileType.PERSPECTIVEICON.getLocalCacheFileName() )
				.toOSString() );
	}

	public String getPerspectiveId() {
		return _perspectiveId;
	}

	public String getLocalPath() {
		return _perspectivePath;
	}

	public String getFilterConfigurationFilePath() {
		return _filterConfigurationFilePath;
	}

	public String getNavigatorPath() {
		return _navigatorPath;
	}

	public String getPerspectiveConfigPath() {
		return _perspectiveConfigPath;
	}

	public String getIconPath() {
		return _iconPath;
	}

	public String getUseCaseEditorConfigPath() {
		return _useCaseEditorConfigPath;
	}

	/**
	 * The derived file paths are not recomputed here; they keep the directory passed to the
	 * constructor.
	 */
	public void setLocalPath( String perspectivePath ) {
		_perspectivePath = perspectivePath;
	}

	public void setFilterConfigurationFilePath( String filterPath ) {
		_filterConfigurationFilePath = filterPath;
	}
	
	public void setNavigatorViewConfigurationFilePath( String navigatorPath ) {
		_navigatorPath = navigatorPath;
	}
	
	public void setPerspectiveConfigurationFilePath( String perspectiveConfigPath ) {
		_perspectiveConfigPath = perspectiveConfigPath;
	}

	public void setIconFilePath( String iconPath ) {
		_iconPath = iconPath;
	}

	public void setUseCaseEditorConfigurationFilePath( String useCaseEditorPath ) {
		_useCaseEditorConfigPath = useCaseEditorPath;
	}

	/**
	 * This returns the live set, so changes made through it affect this proxy. Being a HashSet, it
	 * ignores duplicate paths and has no defined order. The same holds for the other NLS path
	 * getters.
	 */
	public Set<String> getNavigatorNLSPaths() {
		return _navigatorNLSPaths;
	}

	public void addNavigatorNLSPath( String navigatorNLSPath ) {
		_navigatorNLSPaths.add( navigatorNLSPath );
	}
	
	public Set<String> getUseCaseEditorNLSPaths() {
		return _useCaseEditorNLSPaths;
	}

	public void addUseCaseEditorNLSPath( String useCaseEditorNLSPath ) {
		_useCaseEditorNLSPaths.add( useCaseEditorNLSPath );
	}
	
	public Set<String> getFilterNLSPaths() {
		return _filterNLSPaths;
	}

	public void addFilterNLSPath( String filterNLSPath ) {
		_filterNLSPaths.add( filterNLSPath );
	}

	public void setManaged( boolean managed ) {
		_managed = managed;
	}

}
