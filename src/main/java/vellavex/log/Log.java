package vellavex.log;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes the product's log messages through java.util.logging, to the logger named after this class.
 * The variants with arguments format the message with {@link MessageFormat}, e.g. <code>{0}</code>.
 */
public final class Log {

  private static final Logger LOGGER = Logger.getLogger(Log.class.getName());

  private Log() {
  }

  public static void printInfoText(String text) {
    LOGGER.info(text);
  }

  public static void warning(String message) {
    LOGGER.warning(message);
  }

  public static void warning(String message, Object... arguments) {
    warning(MessageFormat.format(message, arguments));
  }

  public static void errorMessage(String message) {
    LOGGER.severe(message);
  }

  public static void errorMessage(String message, Object... arguments) {
    errorMessage(MessageFormat.format(message, arguments));
  }

  /**
   * Logs the message as an error, with the exception and its stack trace.
   */
  public static void logException(String message, Throwable exception) {
    LOGGER.log(Level.SEVERE, message, exception);
  }

  /**
   * Logs the message with the exception below the level of errors, for failures that the user need
   * not see.
   */
  public static void logExceptionSilent(String message, Throwable exception) {
    LOGGER.log(Level.FINE, message, exception);
  }
}
