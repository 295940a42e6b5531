/*
 * Reads the head of a bank reply into a BankResponse. particular_code becomes the response code,
 * and ans_info and particular_info, joined with a space, become the message.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt.api.utils;

import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;

public class BOCOM_DC_Parser {

    public static BankResponse parseRoot(Element root) {
        // If the reply has no head element, getChild returns null and the next line throws a
        // NullPointerException.
        Element head = root.getChild("head");
        // getChildTextTrim returns null when the child element is absent.
        String ansInfo = head.getChildTextTrim("ans_info");
        String particularCode = head.getChildTextTrim("particular_code");
        String particularInfo = head.getChildTextTrim("particular_info");
        BankResponse rsp = new BankResponse();
        rsp.setResponseCode(particularCode);
        rsp.setResponseMessage(StringUtils.catWithSpace(ansInfo, particularInfo));
        return rsp;

    }

}
