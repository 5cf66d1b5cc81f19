/*
 * Checks HtmlDecorationInfo.merge. Each merged text is placed before the closing body tag, after a
 * br. Plain DecorationInfo text is escaped first, while HTML text goes in as it is. The severity
 * becomes the higher of the two.
 */
package vellavex.commonresources.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;

class HtmlDecorationInfoTest {

  @Test
  void mergesTwoInfosIntoOneHtmlTextWithBothValues() {
    HtmlDecorationInfo info = new HtmlDecorationInfo("<html><body><b>first</b></body></html>", IStatus.INFO);
    info.merge(new DecorationInfo("a < b & c", IStatus.WARNING));

    assertEquals("<html><body><b>first</b><br/>a &lt; b &amp; c</body></html>", info.getValue());
    assertEquals(IStatus.WARNING, info.getStatusSeverity());

    info.merge(new HtmlDecorationInfo("<i>third</i>", IStatus.OK));
    assertEquals("<html><body><b>first</b><br/>a &lt; b &amp; c<br/><i>third</i></body></html>", info.getValue());
    assertEquals(IStatus.WARNING, info.getStatusSeverity());
  }
}
