/*
 * Reads receipt metadata out of a file name split on "_". Position 0 is the account number, 1 the
 * date, 2 and 3 form the receipt number, 4 the amount and 5 the CdFlag value.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt;

import java.time.LocalDate;

import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.common.framework.receipt.parse.impl.AbstractFileParser;

public class BocomDcFileParser extends AbstractFileParser {

    public String getAccNo(){
        return getParsedString(0);
    }

    public LocalDate getDate(){
        return LocalDateUtil.parserDate(getParsedString(1));
    }

    public String getReceiptNo(){
        // Joins fields 2 and 3 with "@", so the parsed fields "A" and "B" give the receipt number
        // "A@B".
        StringBuilder sb = new StringBuilder();
        sb.append(getParsedString(2)).append("@").append(getParsedString(3));
        return sb.toString();
    }

    public String getFileSplit() {
        return "_";
    }

    public String getAmount(){
        return getParsedString(4);
    }

    public String getCdFlag(){
        return getParsedString(5);
    }

    public String getBankVersion() {
        return "BOCOM_DC";
    }
}
