// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.receipt.common.framework.context;

/** What the task being served reports about its receipt package. */
public class RequestContextUtils {
    private static String zipName;
    private static int fileNum;

    public static void setZipName(String zipName) {
        RequestContextUtils.zipName = zipName;
    }

    public static void setFileNum(int fileNum) {
        RequestContextUtils.fileNum = fileNum;
    }
}
