package vellavex.log.utility;

import java.util.Properties;

/**
 * Reads the agent properties of the running VM from whichever VM support class this Java version
 * has.
 */
public final class VmSupportCompat {

  private static final String[] VM_SUPPORT_CLASSES = { "jdk.internal.vm.VMSupport", "sun.misc.VMSupport" }; //$NON-NLS-1$ //$NON-NLS-2$

  private VmSupportCompat() {
  }

  /**
   * @return the agent properties of the running VM, e.g. <code>sun.jdwp.listenerAddress</code>, or
   *         empty properties where the VM does not hand them out.
   */
  public static Properties getAgentProperties() {
    for (String className : VM_SUPPORT_CLASSES) {
      try {
        return (Properties) Class.forName(className).getMethod("getAgentProperties").invoke(null); //$NON-NLS-1$
      } catch (ReflectiveOperationException | RuntimeException e) {
        // not available or not accessible in this VM: try the next one
      }
    }
    return new Properties();
  }
}
