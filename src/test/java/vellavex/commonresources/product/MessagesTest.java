/*
 * Checks texts looked up through the Messages bundle: product state names, a message with its
 * arguments filled in, MethodError texts, and that an unknown key comes back unchanged, with or
 * without arguments.
 */
package vellavex.commonresources.product;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import vellavex.commonresources.execunit.tags.MethodError;

class MessagesTest {

  @Test
  void productStatesAndFormattedTextsComeFromTheBundle() {
    assertEquals("Beta", ProductState.BETA.toString());
    assertEquals("CI build", ProductState.CI_BUILD.toString());
    // The arguments are given as "plugin", "point" but appear in the reverse order, so the pattern
    // puts the second argument first.
    assertEquals("The extension point point of plug-in plugin does not exist.",
        Messages.getString("AbstractExtensionPointEvaluator.extensionPointEvaluation.notExist.message", "plugin", "point"));
  }

  @Test
  void methodErrorsGiveTheirTextsFromTheBundle() {
    assertEquals("An unknown error occurred.", MethodError.UNKNOWN_ERROR.getMessageText());
    assertEquals("The method is not enabled.", MethodError.NOT_ENABLED.getMessageText());
    assertEquals("The method can not be executed.", MethodError.CAN_NOT_EXECUTE.getMessageText());
    assertEquals("The method did not complete its execution.", MethodError.NOT_COMPLETED.getMessageText());
  }

  @Test
  void aMissingKeyComesBackAsTheKey() {
    assertEquals("No.such.key", Messages.getString("No.such.key"));
    // When the key is missing, the argument is dropped and only the key comes back.
    assertEquals("No.such.key", Messages.getString("No.such.key", "argument"));
  }
}
