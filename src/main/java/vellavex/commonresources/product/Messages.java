package vellavex.commonresources.product;

import vellavex.log.Log;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Offers methods to resolve texts (for the current locale).
 */
public class Messages {

	private static final ResourceBundle RESOURCE_BUNDLE;
	static {
		ResourceBundle buffer = null;
		try {
			buffer = ResourceBundle.getBundle( Messages.class.getName() );
		} catch( final MissingResourceException e ) {
			// Because handleGetObject returns null, ResourceBundle.getString throws
			// MissingResourceException for every key. getString(String) then falls back to
			// returning the key itself.
			buffer = new ResourceBundle() {

				@Override
				protected Object handleGetObject( final String key ) {
					return null;
				}

				@Override
				public Enumeration<String> getKeys() {
					return null;
				}
			};
			Log.logException( "unable to open resource bundle " + Messages.class.getName(), e ); //$NON-NLS-1$
		}

		RESOURCE_BUNDLE = buffer;
	}

	private Messages() {
		super();
	}

	/**
	 * Resolves a text for the passed key (according to the current locale).
	 * 
	 * @param key
	 *            identifier for the text used as language and locale specific key
	 * @return resolved text (passed key if no text was found for the key and locale)
	 */
	public static String getString( final String key ) {
		String value = null;

		try {
			value = RESOURCE_BUNDLE.getString( key );
		} catch( final MissingResourceException e ) {
			Log.warning( "missing entry for key \"" + key + "\" in resource bundle " + Messages.class.getName() ); //$NON-NLS-1$ //$NON-NLS-2$
			// For example, getString("BuildInfo.noProductStateFound") returns that exact key when
			// it is missing.
			value = key;
		}

		return value;
	}

	/**
	 * Resolves the argumented text for the passed key (according to the current locale) and formats it with the
	 * passed arguments.
	 * 
	 * @param key
	 *            identifier for the text used as language and locale specific key
	 * @param arguments
	 *            arguments for the formatter
	 * @return formatted text (or if the text can not be found the passed key)
	 */
	public static String getString( final String key, final Object... arguments ) {
		// Both a resolved text and a fallback key pass through MessageFormat. Single quotes
		// therefore act as escapes, and {n} placeholders are replaced by the arguments.
		return MessageFormat.format( getString( key ), arguments );
	}
}
