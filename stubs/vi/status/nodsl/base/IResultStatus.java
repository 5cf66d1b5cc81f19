package vi.status.nodsl.base;

import org.eclipse.core.runtime.IStatus;

/**
 * Stand-in for the maker's status library, which is not served anywhere: a status that carries the
 * result of the operation it describes.
 */
public interface IResultStatus<T> extends IStatus {

  /**
   * @return the result of the operation, or <code>null</code> if there is none.
   */
  T getResult();
}
