package vellavex.commonresources.services;

/**
 * Service interface to be used to parse DREAM URLs.
 *
 */
public interface IURLParser {

    /**
     * Parses the given dream url to extract id from potential query string.
     *
     * @param url
     *            the url
     * @return the extracted id, else null
     */
    public String getXmiid(String url);

    /**
     * Parses the given dream url to extract the tool type and tool instance
     * uuid from potential query string.
     *
     * @param url
     *            the url
     * @return the extracted id, else null
     */
    public String getUuid(String url);
}
