package vellavex.commonresources.product;

import vellavex.log.Log;
import vellavex.log.utility.VmSupportCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import lombok.SneakyThrows;

import org.eclipse.core.runtime.Platform;

/**
 * This class is used for storing and displaying the information in the buildInfo file.
 */
public class BuildInfo {

	/**
	 * Name of the file with the build information.
	 */
	public static final String BUILD_INFO_FILE = "buildInfo.txt"; //$NON-NLS-1$

	/**
	 * These fields are filled only by printBuildInfo(). Until it runs, the state is UNDEFINED and
	 * the strings are null.
	 */
	private static ProductState _productState = ProductState.UNDEFINED;

	private static String _productBuildNumber = null;

	private static String _productStateString = null;

	private static String _productBuildTime = null;

	private static String _productRevisions = null;
	
	private static String _productSVNRevision = null;
	
	private static String _productProject = null;

	/**
	 * Prints information from the buildInfo.txt file into the log.
	 */
	@SneakyThrows
	public static void printBuildInfo() {
		Log.printInfoText( "Buildinformation:" ); //$NON-NLS-1$
		// This is null when Eclipse has no configuration location or its URL is null. Like a
		// missing file, that takes the developer build branch.
		File configLocation = getBuildInfoFile();
		if( configLocation != null && configLocation.exists() ) {
			/*
			 * File exists
			 */
			BufferedReader input;
			try( FileReader reader = new FileReader( configLocation ) ) {
				input = new BufferedReader( reader );
				String line;
				while( ( line = input.readLine() ) != null ) {
					Log.printInfoText( line );
					if( line.startsWith( "Time:" ) ) {
						// The offset 6 skips "Time:" and one following character, so "Time: x"
						// yields "x".
						_productBuildTime = line.substring( 6 ).trim();
					}
					if( line.startsWith( "Product state:" ) ) {
						// The offset 15 is the 14 characters of "Product state:" plus the
						// following space.
						_productStateString = line.substring( 15 ).trim();
						// These checks search the whole line, and the first match wins. A value
						// containing both "alpha" and "beta" gives ALPHA, and "testing" gives
						// ALPHA before the "test" prefix below is reached. A value matching
						// nothing leaves the previous state in place.
						if( line.indexOf( "alpha" ) != -1 || line.indexOf( "testing" ) != -1 ) {
							_productState = ProductState.ALPHA;
						} else if( line.indexOf( "beta" ) != -1 ) {
							_productState = ProductState.BETA;
						} else if( line.indexOf( "pre" ) != -1 ) {
							_productState = ProductState.PRE;
						} else if( line.indexOf( "final" ) != -1 ) {
							_productState = ProductState.FINAL;
						} else if( line.indexOf( "CI-Build" ) != -1 || _productStateString.startsWith( "ci" )
								|| _productStateString.startsWith( "cd" ) || _productStateString.startsWith( "test" ) ) {
							_productState = ProductState.CI_BUILD;
						}
					}
					// Both "Build:" and "BID:" write the build number, so the one appearing later
					// in the file wins.
					if( line.startsWith( "Build:" ) ) {
						_productBuildNumber = line.substring( 6 ).trim();
					}
					if( line.startsWith( "BID:" ) ) {
						_productBuildNumber = line.substring( 4 ).trim();
					}
					if( line.startsWith( "SVN revision:" ) ) {
						// The offset 13 is exactly the length of "SVN revision:". The space after
						// it is removed by trim(), as it is for "Revisions:" (10) and "Project:"
						// (8).
						_productSVNRevision = line.substring( 13 ).trim();
					}
					if( line.startsWith( "Revisions:" ) ) {
						_productRevisions = line.substring( 10 ).trim();
					}
					if( line.startsWith( "Project:") ) {
						_productProject = line.substring( 8 ).trim();
					}
				}
			} catch( IOException e ) {
				Log.logExceptionSilent( "Error while reading the buildInfo file: " + configLocation.getAbsolutePath(), e ); //$NON-NLS-1$
			}

		} else {
			Log.printInfoText( "-- developer build --" ); //$NON-NLS-1$
		}
		// This runs whether or not the file was read. It logs the JDWP debug listener address only
		// when the agent property is set.
		final Properties agentProperties = VmSupportCompat.getAgentProperties();
		final String addr = agentProperties.getProperty( "sun.jdwp.listenerAddress" );
		if( addr != null ) {
			Log.printInfoText( "sun.jdwp.listenerAddress: " + addr );
		}
	}

	/**
	 * @return Returns the buildInfo file for this platform.
	 */
	public static File getBuildInfoFile() {
		File configLocation = null;
		if( Platform.getConfigurationLocation() != null ) {
			URL url = Platform.getConfigurationLocation().getURL();
			if( url != null ) {
				configLocation = new File( url.getFile(), BUILD_INFO_FILE );
			}
		}
		return configLocation;
	}

	/**
	 * @return Returns the product state.
	 */
	public static ProductState getProductState() {
		if( checkProductState() ) {
			return _productState;
		}
		return null;
	}

	/**
	 * @return Returns the product build number or null.
	 */
	public static String getProductBuildNumber() {
		if( checkProductState() ) {
			return _productBuildNumber;
		}
		return null;
	}

	/**
	 * @return Returns the product build state as String or null.
	 */
	public static String getProductBuildStateString() {
		// Unlike the other getters, this one and getProductBuildTime() skip checkProductState(),
		// so they never log an error.
		return _productStateString;
	}

	/**
	 * @return Returns the product build time or null.
	 */
	public static String getProductBuildTime() {
		return _productBuildTime;
	}

	/**
	 * Logs an error, if no product state was found. This method should be called before _productState is accessed.
	 * 
	 * @return Returns true, if a product state is available.
	 */
	private static boolean checkProductState() {
		// UNDEFINED without a buildInfo file counts as available, so developer builds get null
		// values silently. With the file present, each call logs an error, including calls made
		// before printBuildInfo() has run.
		if( _productState.equals( ProductState.UNDEFINED ) ) {
			File buildInfo = getBuildInfoFile();
			if( buildInfo != null && buildInfo.exists() ) {
				Log.errorMessage( Messages.getString( "BuildInfo.noProductStateFound" ) );
				return false;
			}
		}
		return true;
	}

	/**
	 * @return Returns the build's revisions or null.
	 */
	public static String getProductRevisions() {
		if( checkProductState() ) {
			return _productRevisions;
		}
		return null;
	}
	
	/**
	 * @return Returns the SVN revision of the build or null.
	 */
	public static String getProductSVNRevision() {
		if( checkProductState() ) {
			return _productSVNRevision;
		}
		return null;
	}
	
	/**
	 * @return Returns the product project or null.
	 */
	public static String getProductProject() {
		if( checkProductState() ) {
			return _productProject;
		}
		return null;
	}
}
