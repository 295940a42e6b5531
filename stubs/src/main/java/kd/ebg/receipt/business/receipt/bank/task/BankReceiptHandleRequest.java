// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.receipt.business.receipt.bank.task;

import java.time.LocalDate;

import kd.ebg.receipt.common.model.receipt.DownloadListTask;

/** A receipt task handed to the plug-in in one state. */
public class BankReceiptHandleRequest {
    private final DownloadListTask task;
    private final Integer taskStatus;

    public BankReceiptHandleRequest(DownloadListTask task, Integer taskStatus) {
        this.task = task;
        this.taskStatus = taskStatus;
    }

    public long getTaskId() {
        return task.getId();
    }

    public Integer getTaskStatus() {
        return taskStatus;
    }

    public String getBankLoginId() {
        return task.getBankLoginId();
    }

    public String getAccNo() {
        return task.getAccNo();
    }

    public LocalDate getTransDate() {
        return task.getTransDate();
    }

    public String getBankVersionId() {
        return task.getBankVersionId();
    }
}
