// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.receipt.common.model.receipt;

import java.time.LocalDate;

/** The receipt task of one account and day. */
public class DownloadListTask {
    private final long id;
    private final String accNo;
    private final LocalDate transDate;
    private final String bankLoginId;
    private final String bankVersionId;

    public DownloadListTask(long id, String accNo, LocalDate transDate, String bankLoginId, String bankVersionId) {
        this.id = id;
        this.accNo = accNo;
        this.transDate = transDate;
        this.bankLoginId = bankLoginId;
        this.bankVersionId = bankVersionId;
    }

    public long getId() {
        return id;
    }

    public String getAccNo() {
        return accNo;
    }

    public LocalDate getTransDate() {
        return transDate;
    }

    public String getBankLoginId() {
        return bankLoginId;
    }

    public String getBankVersionId() {
        return bankVersionId;
    }
}
