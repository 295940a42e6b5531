/*
 * Builds and reads the QT0001 bank message that returns one receipt file. pack takes the account,
 * the date and the vchNo and vchSeq entries of the params map, and writes them as a body element
 * under a root made by BOCOM_DC_Packer. parse checks the response code through BOCOM_DC_Parser and
 * returns the body's bytes text as the success data. Both methods use the charset from
 * RequestContextUtils, so request encoding and response decoding agree.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt.api;

import java.time.format.DateTimeFormatter;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.api.utils.BOCOM_DC_Packer;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.api.utils.BOCOM_DC_Parser;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;

import org.jdom2.Element;

public class DownloadOneReceiptImpl extends AbstractBankReceiptImpl implements IBankReceipt {

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // This code is also passed to packRoot as the transaction code of the outgoing message.
        return "QT0001";
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        String accNo = bankReceiptRequest.getAccNo();
        // The date goes out as yyyyMMdd with no separators, per BASIC_ISO_DATE.
        String transDateStr = bankReceiptRequest.getTransDate().format(DateTimeFormatter.BASIC_ISO_DATE);

        Element root = BOCOM_DC_Packer.packRoot(getBizCode());

        Map<String, Object> paramsMap = bankReceiptRequest.getParamsMap();
        // Both values must have been put into the map as Strings, or the cast fails.
        // BankReceiptFetchListOnApiImpl supplies them from a detail's Reversed1 and Reversed2.
        String vchNo = (String) paramsMap.get("vchNo");
        String vchSeq = (String) paramsMap.get("vchSeq");

        Element body = JDomUtils.addChild(root, "body");
        JDomUtils.addChild(body, "cusAc", accNo);
        JDomUtils.addChild(body, "acDate", transDateStr);
        JDomUtils.addChild(body, "vchNo", vchNo);
        JDomUtils.addChild(body, "vchSeq", vchSeq);
        // tranType is sent as the constant "0" on every request.
        JDomUtils.addChild(body, "tranType", "0");

        String encoding = RequestContextUtils.getCharset();
        return JDomUtils.root2StringWithoutXMLDeclaration(root, encoding);
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr) {
        String encoding = RequestContextUtils.getCharset();
        Element root = JDomUtils.string2Root(responseStr, encoding);
        BankResponse rsp = BOCOM_DC_Parser.parseRoot(root);
        // Any response code other than "0000", compared ignoring case, throws a service exception
        // whose message carries the bank code and message joined by a space.
        if (!"0000".equalsIgnoreCase(rsp.getResponseCode())) {
            String errorMsg = String
                    .format(ResManager.loadKDString("交行QT0001查询失败 ,银行返回 :%1$s。",
                            "DownloadOneReceiptImpl_0", "ebg-receipt-banks-bocom-dc", new Object[0]),
                            StringUtils.catWithSpace(rsp.getResponseCode(), rsp.getResponseMessage()));
            throw EBExceiptionUtil.serviceException(errorMsg);
        }
        Element body = root.getChild("body");

        // An empty bytes value yields fail(), which the fetch-list handler treats as no file for
        // that detail.
        String fileContext = JDomUtils.getChildTextNotNull(body, "bytes");
        if (EBGStringUtils.isNotEmpty(fileContext)) {
            return BankReceiptResponseEB.success(fileContext);
        } else {
            return BankReceiptResponseEB.fail();
        }
    }
}
