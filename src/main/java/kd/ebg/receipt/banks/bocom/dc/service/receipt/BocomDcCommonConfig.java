/*
 * Holds the per-login bank business settings for this bank version. EBConfigBuilder builds it from
 * a bank login ID, and both api handlers read receiptWayChoose in match to decide whether they
 * take the task.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt;

import kd.ebg.receipt.common.framework.receipt.constant.ConfigType;
import kd.ebg.receipt.common.framework.receipt.mark.EBConfigMark;
import kd.ebg.receipt.common.framework.receipt.mark.EBConfigMarkType;

@EBConfigMarkType(configType = ConfigType.BANKBUSINESS, bankVersionID = "BOCOM_DC")
public class BocomDcCommonConfig  {

    @EBConfigMark(name = "customNo", configName = "", required = true, desc = "")
    private String customNo;

    /**
     * When the stored value equals the default "bank_proxy", both api handlers' match methods
     * return false, so they run only for any other value.
     */
    @EBConfigMark(name = "bocom_receipt_way_choose", configName = "", required = true, desc = "",
            defaultValue = "bank_proxy")
    private String receiptWayChoose;

    public String getCustomNo() {
        return customNo;
    }

    public void setCustomNo(String customNo) {
        this.customNo = customNo;
    }

    public String getReceiptWayChoose() {
        return receiptWayChoose;
    }

    public void setReceiptWayChoose(String receiptWayChoose) {
        this.receiptWayChoose = receiptWayChoose;
    }
}
