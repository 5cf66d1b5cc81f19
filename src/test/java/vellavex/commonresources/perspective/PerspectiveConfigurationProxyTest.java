/*
 * Checks that PerspectiveConfigurationProxy builds its filter configuration, perspective
 * configuration and icon paths as fixed file names inside the folder passed to its constructor,
 * and gives no navigator path.
 */
package vellavex.commonresources.perspective;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;

import org.junit.jupiter.api.Test;

class PerspectiveConfigurationProxyTest {

  @Test
  void derivesTheFilePathsInsideTheGivenFolder() {
    // The expected paths are also built with File, so the check holds with either platform's
    // separator.
    File folder = new File("cache", "perspective");
    PerspectiveConfigurationProxy proxy = new PerspectiveConfigurationProxy("id", folder.getPath());

    assertEquals(new File(folder, "filterConfiguration.xml").getPath(), proxy.getFilterConfigurationFilePath());
    assertEquals(new File(folder, "perspectiveConfiguration.xml").getPath(), proxy.getPerspectiveConfigPath());
    assertEquals(new File(folder, "perspectiveIcon.png").getPath(), proxy.getIconPath());
    assertNull(proxy.getNavigatorPath());
  }
}
