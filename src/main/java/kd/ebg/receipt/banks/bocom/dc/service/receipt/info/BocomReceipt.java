/*
 * Holds one receipt record parsed from a delimited text line and derives two PDF names from it.
 * parse splits the line, reads fields by position through getValueByIndex, and chooses the old or
 * new column layout by isNew. setCdFlag normalises the debit/credit flag before it is embedded in
 * receiptName. receiptName follows the account_date_serial_flow_amount_flag layout that
 * DetailParser gives detail records, while fileName is date_receiptNo_serial.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt.info;

import java.util.Objects;

import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.utils.PropertiesConstantsUtils;

public class BocomReceipt {

    /**
     * Separator joining the parts of receiptName and fileName.
     */
    public static final String SPLIT = "_";

    private String receiptDate;

    private String receiptNo;

    private String accountSerialNo;

    private String flowNo;

    private String receiptName;

    private String fileName;

    private String transAmount;

    private String cdFlag;


    public String getReceiptDate() {
        return receiptDate;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getAccountSerialNo() {
        return accountSerialNo;
    }

    public String getFlowNo() {
        return flowNo;
    }


    public String getTransAmount() {
        return transAmount;
    }


    public static String getSPLIT() {
        return SPLIT;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public void setAccountSerialNo(String accountSerialNo) {
        this.accountSerialNo = accountSerialNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public String getCdFlag() {
        return cdFlag;
    }

    public void setCdFlag(String cdFlag) {
        //按配置文件中自定义的借贷标识转换为D/C，未匹配则保留原值
        if(Objects.equals(PropertiesConstantsUtils.getValue("DEBIT_USER"),cdFlag)){
            this.cdFlag = "D";
        }else if(Objects.equals(PropertiesConstantsUtils.getValue("CREDIT_USER"),cdFlag)){
            this.cdFlag = "C";
        }else{
            this.cdFlag = cdFlag;
        }
    }

    /**
     * Returns null for empty text; otherwise returns an instance, with missing trailing fields
     * read as empty strings.
     */
    public static BocomReceipt parse(String text, String accNo, boolean isNew) {
        BocomReceipt bocomReceipt = null;
        if (!EBGStringUtils.isEmpty(text)) {
            String[] fields = EBGStringUtils.split(text, "|!");
            bocomReceipt = new BocomReceipt();
            bocomReceipt.setReceiptDate(getValueByIndex(fields, 0));
            bocomReceipt.setReceiptNo(getValueByIndex(fields, 1));
            bocomReceipt.setAccountSerialNo(getValueByIndex(fields, 2));
            // The old layout has no flow-number column, so flowNo is fixed at 1 and amount and
            // flag sit at indexes 7 and 8. The new layout shifts them to 8 and 9 and reads flowNo
            // at index 3.
            if (!isNew) {
                bocomReceipt.setFlowNo("1");
                bocomReceipt.setTransAmount(getValueByIndex(fields, 7));
                // setCdFlag must run before receiptName is built, since the name embeds the mapped
                // D/C value from getCdFlag rather than the raw field.
                bocomReceipt.setCdFlag(getValueByIndex(fields, 8));
                bocomReceipt.setReceiptName(accNo + SPLIT + getValueByIndex(fields, 0) + SPLIT + getValueByIndex(fields, 2) + SPLIT + "1" + SPLIT + getValueByIndex(fields, 7) + SPLIT + bocomReceipt.getCdFlag() + ".pdf");
            } else {
                // An empty flow number falls back to 1, so a new-format line with nothing at index
                // 3 yields the same _1_ segment as the old format.
                String flowNo = EBGStringUtils.isEmpty(getValueByIndex(fields, 3)) ? "1" : getValueByIndex(fields, 3);
                bocomReceipt.setFlowNo(flowNo);
                bocomReceipt.setTransAmount(getValueByIndex(fields, 8));
                bocomReceipt.setCdFlag(getValueByIndex(fields, 9));
                //交易时候保存的文件名 accnt_opendate_acnt_flowno_transAmount_transFlag
                bocomReceipt.setReceiptName(accNo + SPLIT + getValueByIndex(fields, 0) + SPLIT + getValueByIndex(fields, 2) + SPLIT + flowNo + SPLIT + getValueByIndex(fields, 8) + SPLIT + bocomReceipt.getCdFlag() + ".pdf");
            }
            // fileName uses the receipt number at index 1, which receiptName leaves out; fields
            // D1, R1, S1 give D1_R1_S1.pdf.
            String fileName = getValueByIndex(fields, 0) + SPLIT + getValueByIndex(fields, 1) + SPLIT + getValueByIndex(fields, 2) + ".pdf";
            bocomReceipt.setFileName(fileName);
        }
        return bocomReceipt;
    }

    /**
     * An index at or past the array length returns an empty string instead of throwing, so short
     * lines still parse.
     */
    public static String getValueByIndex(String[] str, int index) {
        if (str.length > index) {
            return str[index];
        } else {
            return "";
        }
    }
}
