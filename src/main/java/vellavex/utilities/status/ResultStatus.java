package vellavex.utilities.status;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

import vi.status.nodsl.base.IResultStatus;

/**
 * An Eclipse status that carries the result of the operation it describes.
 */
public class ResultStatus<T> extends Status implements IResultStatus<T> {

  private final T _result;

  private ResultStatus(int severity, String pluginId, String message, T result) {
    super(severity, pluginId, message);
    _result = result;
  }

  @Override
  public T getResult() {
    return _result;
  }

  /**
   * @return an OK status with the given result.
   */
  public static <T> IResultStatus<T> createOK(T result) {
    return new ResultStatus<>(IStatus.OK, Status.OK_STATUS.getPlugin(), Status.OK_STATUS.getMessage(), result);
  }

  /**
   * @return a warning status of the given plug-in, without a result.
   */
  public static <T> IResultStatus<T> createWarning(String message, String pluginId) {
    return new ResultStatus<>(IStatus.WARNING, pluginId, message, null);
  }
}
