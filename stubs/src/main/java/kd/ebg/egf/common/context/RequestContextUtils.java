// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.egf.common.context;

public class RequestContextUtils {
    public static String getCharset() {
        return getBankParameterValue("charset");
    }

    public static String getBankParameterValue(String name) {
        return EBContext.getBankLoginSettings(EBContext.getContext().getBankLoginID()).get(name);
    }
}
