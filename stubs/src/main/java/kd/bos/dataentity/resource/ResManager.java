// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.bos.dataentity.resource;

public class ResManager {
    /** The text in the default language; this stand-in keeps no other language. */
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
