package vellavex.commonresources.utils;

/**
 * Simple tag interfaces for tooltip services to inform tooltip text providers that
 * the generated tooltip should be displayed very near to the tooltip trigger, since
 * the tooltip contents displays graphical meaningful representation of a metamodel
 * element.
 */
public interface INoMarginTooltip {
}
