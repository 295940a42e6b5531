/*
 * Builds the request for bank trade 310201, which lists today's account details, and turns the
 * bank's reply into a detail response. pack takes the common head from BOCOM_DC_Packer and adds a
 * body that holds only the account number. It then writes the XML with the charset of the current
 * request. parse passes the raw reply to DetailParser and wraps the list it returns.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt.api.detail;

import java.util.List;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.api.utils.BOCOM_DC_Packer;
import kd.ebg.receipt.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.receipt.business.detail.atomic.IDetail;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.common.model.DetailInfo;

import org.jdom2.Element;

public class TodayDetailImpl extends AbstractDetailImpl implements IDetail {


    /**
     * 输入字段说明
     * <p>
     * 字段	名称	英文名称	类型	像素/长度	是否必填	说明
     * 1	必填域
     * 1.5.1	账号	acno	C	40	Y
     */
    @Override
    public String pack(BankDetailRequest request) {
        BankAcnt acnt = request.getAcnt();
        String accNo = acnt.getAccNo();
        // The trade code here must match the one returned by getBizCode.
        Element root = BOCOM_DC_Packer.packRoot("310201");
        Element body = JDomUtils.addChild(root, "body");
        JDomUtils.addChild(body, "acno", accNo);
        String encoding = RequestContextUtils.getCharset();
        // The XML declaration is left out, so the string starts directly with the ap element.
        return JDomUtils.root2StringWithoutXMLDeclaration(root, encoding);
    }


    @Override
    public EBBankDetailResponse parse(BankDetailRequest request, String responseStr) {
        // Reading the reply is done entirely by DetailParser; this method only wraps the list it
        // returns.
        List<DetailInfo> detailInfos = DetailParser.parseTodayDetail(request, responseStr);
        return new EBBankDetailResponse(detailInfos);
    }

    @Override
    public String getDeveloper() {
        return "sample developer";
    }

    @Override
    public String getBizCode() {
        return "310201";
    }

    @Override
    public String getBizDesc() {
        // No description is given for this trade, so callers receive null.
        return null;
    }
}
