// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.receipt.common.framework.receipt.bank;

import kd.ebg.receipt.common.framework.receipt.mark.EBConfigMark;

/** How a bank login's receipt packages are had: {@code sftp}, {@code bank_login} (the front-end), or already pushed. */
public class BankFtpProperties {
    @EBConfigMark(name = "receipt_achieve_way", configName = "", required = true, desc = "", defaultValue = "pushed")
    private String receiptAchieveWay;

    @EBConfigMark(name = "ftp_ip", configName = "", required = false, desc = "")
    private String ftpIp;

    @EBConfigMark(name = "ftp_port", configName = "", required = false, desc = "", defaultValue = "22")
    private String ftpPort;

    @EBConfigMark(name = "ftp_user", configName = "", required = false, desc = "")
    private String ftpUser;

    @EBConfigMark(name = "ftp_password", configName = "", required = false, desc = "")
    private String ftpPassword;

    @EBConfigMark(name = "ftp_path", configName = "", required = false, desc = "")
    private String ftpPath;

    public String getReceiptAchieveWay() {
        return receiptAchieveWay;
    }

    public String getFtpIp() {
        return ftpIp;
    }

    public String getFtpPort() {
        return ftpPort;
    }

    public String getFtpUser() {
        return ftpUser;
    }

    public String getFtpPassword() {
        return ftpPassword;
    }

    public String getFtpPath() {
        return ftpPath;
    }
}
