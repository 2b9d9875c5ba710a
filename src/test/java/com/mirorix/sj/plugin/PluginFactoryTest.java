/*
 * parsePlugins maps each plugin's numeric type to its class name. A plugin whose type is not a
 * number is expected to stop the parse: entries found before it are kept, and later ones are
 * dropped even when valid.
 */
package com.mirorix.sj.plugin;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginFactoryTest {

    @Test
    public void pluginWithoutNumericTypeStopsTheParseKeepingWhatWasFound() {
        Map<Integer, String> plugins = PluginFactory.parsePlugins("<plugins>"
                + "<plugin name=\"a.User\" type=\"1\"/>"
                + "<plugin name=\"a.Pay\" type=\"pay\"/>"
                + "<plugin name=\"a.Analytics\" type=\"5\"/>"
                + "</plugins>");

        assertEquals(Map.of(1, "a.User"), plugins);
        // A plugin with no type attribute at all stops the parse at once, giving an empty map.
        assertEquals(Map.of(), PluginFactory.parsePlugins("<plugins><plugin name=\"a.User\"/></plugins>"));
    }
}
