package vellavex.commonresources.utils;

import java.util.regex.Pattern;

/**
 * Joins the values of two decoration infos into one HTML text.
 */
public class HtmlMerger {

    /**
     * Matches the html and body tags of an HTML value, so that merged values are not nested.
     */
    private static final Pattern WRAPPER_TAGS = Pattern.compile("(?i)</?(html|body)[^>]*>"); //$NON-NLS-1$

    /**
     * @return one HTML text with the value of the first info above the value of the second one;
     *         plain-text values are escaped.
     */
    @SuppressWarnings("nls")
    public static String merge(IDecorationInfo info1, IDecorationInfo info2) {
        return "<html><body>" + toHtmlBody(info1) + "<br/>" + toHtmlBody(info2) + "</body></html>";
    }

    @SuppressWarnings("nls")
    private static String toHtmlBody(IDecorationInfo info) {
        String value = info.getValue();
        if (value == null) {
            return "";
        }
        if (info.isValueHTML()) {
            return WRAPPER_TAGS.matcher(value).replaceAll("").trim();
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>");
    }
}
