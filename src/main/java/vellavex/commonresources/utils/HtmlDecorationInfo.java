/*
 * Decoration info whose value is always reported as HTML and merged through HtmlMerger; it also
 * carries the INoMarginTooltip tag.
 */
package vellavex.commonresources.utils;

public class HtmlDecorationInfo extends DecorationInfo implements INoMarginTooltip {

    public HtmlDecorationInfo() {
        this(null);
    }

    public HtmlDecorationInfo(String value) {
        super(value);
    }

    public HtmlDecorationInfo(String value, int statusSeverity) {
        super(value, statusSeverity);
    }

    @Override
    public boolean isValueHTML() {
        return true;
    }

    @Override
    protected String mergeValues(IDecorationInfo value2) {
        return HtmlMerger.merge(this, value2);
    }

}
