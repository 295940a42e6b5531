// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.receipt.common.utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** The constants of the settings file constants.properties that ships with the plug-in. */
public class PropertiesConstantsUtils {
    private static final Properties PROPERTIES = new Properties();

    static {
        try (Reader reader = new InputStreamReader(
                PropertiesConstantsUtils.class.getResourceAsStream("/constants.properties"), StandardCharsets.UTF_8)) {
            PROPERTIES.load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String getValue(String key) {
        return PROPERTIES.getProperty(key);
    }
}
