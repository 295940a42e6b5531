// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.receipt.common.framework.receipt.util;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Receipt folders under the root folder named by the system property {@code ebg.receipt.root}. */
public class FileStorageUtil {
    /** {root}/{bankVersionId}/bak/{accNo}/{yyyyMMdd}: an account's receipts of one day. */
    public static String getFileBakPathByAccNoAndDate(String bankVersionId, String accNo, String transDate) {
        return folder(Paths.get(bankVersionId, "bak", accNo, transDate));
    }

    /** {root}/{bankVersionId}/batch/{yyyyMMdd}: the day's receipt packages. */
    public static String getFileBatchBakPathByTransDate(String bankVersionId, String transDate) {
        return folder(Paths.get(bankVersionId, "batch", transDate));
    }

    private static String folder(Path relative) {
        File folder = Paths.get(System.getProperty("ebg.receipt.root", "receipt-files")).resolve(relative).toFile();
        folder.mkdirs();
        return folder.getPath();
    }
}
