package vellavex.commonresources.extensionpoint;

/**
 * Listener that is informed when the plug-in that contributed an executable extension goes away.
 */
public interface IReferenceListener {

  /**
   * @param reference the executable extension whose contributor is removed
   */
  void referenceDeactivated(Object reference);
}
