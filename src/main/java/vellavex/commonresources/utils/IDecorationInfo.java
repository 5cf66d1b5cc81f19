package vellavex.commonresources.utils;

/**
 * A decoration text, such as a tooltip, with the severity of the status it shows.
 */
public interface IDecorationInfo {

    /**
     * @return the text, or <code>null</code> if there is none.
     */
    String getValue();

    /**
     * @return the severity, one of the <code>IStatus</code> constants.
     */
    int getStatusSeverity();

    /**
     * @return true if the value is an HTML text, false for plain text.
     */
    boolean isValueHTML();
}
