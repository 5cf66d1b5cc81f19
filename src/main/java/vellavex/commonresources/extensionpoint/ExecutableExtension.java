/*
 * Records one created executable extension together with its declared type and an optional
 * listener, so that deactivate can hand the typed object back to that listener.
 */
package vellavex.commonresources.extensionpoint;

public class ExecutableExtension {

  private Class<?> _resultType;
  private Object _result;
  private IReferenceListener _referenceListener;

  public ExecutableExtension(Class<?> resultType, Object result, IReferenceListener referenceListener) {
    super();
    _resultType = resultType;
    _result = result;
    _referenceListener = referenceListener;
  }

  public void deactivate() {
    if (_referenceListener != null) {
      _referenceListener.referenceDeactivated(
          _resultType.cast(_result));
    }
  }
}
