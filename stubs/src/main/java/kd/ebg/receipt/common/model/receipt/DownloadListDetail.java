// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.receipt.common.model.receipt;

import java.time.LocalDate;

/** One receipt file of a task's list. */
public class DownloadListDetail {
    private String fileLink;
    private String fileName;
    private LocalDate transDate;
    private int uploadFlag;

    public String getFileLink() {
        return fileLink;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public LocalDate getTransDate() {
        return transDate;
    }

    public void setTransDate(LocalDate transDate) {
        this.transDate = transDate;
    }

    public int getUploadFlag() {
        return uploadFlag;
    }

    public void setUploadFlag(int uploadFlag) {
        this.uploadFlag = uploadFlag;
    }
}
