// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.receipt.business.receipt.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;

import kd.ebg.receipt.business.receipt.bank.frontProxy.FrontProxyClient;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ConnectionException;

/** Takes receipt files of an account and day from the bank's front-end. */
public class BankReceiptApiUtil {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptApiUtil.class);

    private final String accNo;
    private final LocalDate transDate;

    public BankReceiptApiUtil(String accNo, LocalDate transDate) {
        this.accNo = accNo;
        this.transDate = transDate;
    }

    /** Writes the front-end's file {@code fileName} into {@code dir}; false when it cannot. */
    public boolean downloadReceiptFile(String fileName, String dir) {
        try {
            Files.write(new File(dir, fileName).toPath(), FrontProxyClient.exchange("/files/" + fileName, null));
            return true;
        } catch (ConnectionException | IOException e) {
            logger.error("file {} of {} on {} not taken from the front-end: {}", fileName, accNo, transDate, e.getMessage());
            return false;
        }
    }
}
