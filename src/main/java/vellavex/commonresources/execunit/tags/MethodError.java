package vellavex.commonresources.execunit.tags;

import vellavex.commonresources.product.Messages;

/**
 * Summarizes possible errors that can occur when executing a method.
 *
 */
public enum MethodError {

  /** Unknown Error occurred */
  UNKNOWN_ERROR,

  /** Method Not Enabled */
  NOT_ENABLED,

  /** Can not execute Method */
  CAN_NOT_EXECUTE,

  /** Method did not complete the execution */
  NOT_COMPLETED;

  /**
   * Returns the Text of a given Error.
   * 
   * @return the message text of this error.
   */
  public String getMessageText() {

    // Each constant maps to a key looked up through Messages. The default branch is reached only
    // by constants added without a case, and it falls back to the unknown-error text.
    switch (this) {
      case UNKNOWN_ERROR:
        return Messages.getString("MethodError.unkownError.error");
      case NOT_ENABLED:
        return Messages.getString("MethodError.notEnabled.error");
      case CAN_NOT_EXECUTE:
        return Messages.getString("MethodError.canNotExecute.error");
      case NOT_COMPLETED:
        return Messages.getString("MethodError.canCompleted.error");
      default:
        return Messages.getString("MethodError.unkownError.error");
    }
  }
}
