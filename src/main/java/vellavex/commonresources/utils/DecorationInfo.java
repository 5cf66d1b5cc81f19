package vellavex.commonresources.utils;

import org.eclipse.core.runtime.IStatus;

/**
 * Decoration info with a plain-text value. Merging joins the values and keeps the higher severity.
 */
public class DecorationInfo implements IDecorationInfo {

    private String _value;

    private int _statusSeverity;

    public DecorationInfo(String value) {
        this(value, IStatus.OK);
    }

    public DecorationInfo(String value, int statusSeverity) {
        _value = value;
        _statusSeverity = statusSeverity;
    }

    @Override
    public String getValue() {
        return _value;
    }

    @Override
    public int getStatusSeverity() {
        return _statusSeverity;
    }

    @Override
    public boolean isValueHTML() {
        return false;
    }

    /**
     * Merges the other info into this one: the value becomes the merged value, the severity the
     * higher one of both.
     */
    public void merge(IDecorationInfo other) {
        _value = mergeValues(other);
        _statusSeverity = Math.max(_statusSeverity, other.getStatusSeverity());
    }

    /**
     * @return the value of this info and the value of the other one, one per line.
     */
    protected String mergeValues(IDecorationInfo other) {
        if (_value == null) {
            return other.getValue();
        }
        if (other.getValue() == null) {
            return _value;
        }
        return _value + System.lineSeparator() + other.getValue();
    }
}
