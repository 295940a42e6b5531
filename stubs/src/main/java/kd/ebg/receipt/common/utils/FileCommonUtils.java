// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.receipt.common.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

import kd.ebg.receipt.common.framework.frame.EBGLogger;

public class FileCommonUtils {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(FileCommonUtils.class);

    public static File getFileByPath(String path) {
        return new File(path);
    }

    /** Writes the decoded base64 into the file at {@code path}; false when it cannot. */
    public static boolean base64ToFile(String base64, String path) {
        try {
            File file = getFileByPath(path);
            Files.write(file.toPath(), Base64.getMimeDecoder().decode(base64));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            logger.error("base64 to file {} failed: {}", path, e.getMessage());
            return false;
        }
    }
}
