/*
 * Turns a bank detail-query XML response into DetailInfo entries, one per transaction record. Both
 * public entry points delegate to parseDetail. parseDetail checks the response code, reads the
 * record and field counts from the body, and splits the pipe-delimited serial_record. It then
 * builds a receipt file name for each record. The name uses the same underscore layout that
 * BocomReceipt.parse produces as receiptName: account first, .pdf last.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt.api.detail;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.api.utils.BOCOM_DC_Parser;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.common.model.DetailInfo;

import org.jdom2.Element;

public class DetailParser {

    /**
     * History and today responses are parsed the same way, so both entry points pass their
     * arguments unchanged to parseDetail.
     */
    public static List<DetailInfo> parseHisDetail(BankDetailRequest rqst, String rspStr) {
        return parseDetail(rqst, rspStr);
    }

    public static List<DetailInfo> parseTodayDetail(BankDetailRequest rqst, String rspStr) {
        return parseDetail(rqst, rspStr);
    }


    /**
     * 解析交行明细查询响应，按"|"分隔的流水记录生成每条明细对应的回单文件名
     */
    private static List<DetailInfo> parseDetail(BankDetailRequest rqst, String rspStr) {
        List<DetailInfo> detailList = new ArrayList<>(16);
        String encoding = RequestContextUtils.getCharset();
        Element root = JDomUtils.string2Root(rspStr, encoding);
        BankResponse rsp = BOCOM_DC_Parser.parseRoot(root);
        // Any code other than 0000, compared ignoring case, throws a service exception carrying
        // the bank's code and message, so no partial list is ever returned.
        if (!"0000".equalsIgnoreCase(rsp.getResponseCode())) {
            String errorMsg = String.format(ResManager.loadKDString("交行明细查询失败 ,银行返回 :%1$s。", "DetailParser_0", "ebg-receipt-banks-bocom-dc",
                    new Object[0]), StringUtils.catWithSpace(rsp.getResponseCode(), rsp.getResponseMessage()));
            throw EBExceiptionUtil.serviceException(errorMsg);
        }
        Element body = root.getChild("body");
        String field_num = JDomUtils.getChildTextNotNull(body, "field_num");
        String record_num = JDomUtils.getChildTextNotNull(body, "record_num");
        String serial_record = JDomUtils.getChildTextNotNull(body, "serial_record");

        // A record count of 0 returns the empty list before field_num is parsed or serial_record
        // is split; a non-numeric count throws NumberFormatException.
        int recordNum =  Integer.parseInt(record_num);
        if(0 == recordNum) return detailList;

        int fieldNum = Integer.parseInt(field_num);
        String[] splits = split(serial_record);
        // Indexing starts at i = 1, so the first fieldNum split entries are skipped and record i
        // starts at entry fieldNum*i; with fieldNum 12, record 1 reads its date at 13 and its
        // amount at 22. The split must reach index fieldNum*recordNum + 10.
        for (int i = 1 ; i <= recordNum; i++) {
            //交易日期
            String dateStr = splits[fieldNum * i + 1];
            //交易流水号
            String detailSequence = splits[fieldNum * i + 4];
            //流水序号
            String flowSequence = splits[fieldNum * i + 5];
            //账号
            String accNo = splits[fieldNum * i + 6];
            //借贷标识
            String drcrf = splits[fieldNum * i + 8];
            //交易金额
            String amountStr = splits[fieldNum * i + 10];
            // Reversed1, Reversed2 and Reversed3 carry the transaction sequence, the flow sequence
            // and the file name. The debit/credit flag enters the name raw, without the D/C
            // mapping that BocomReceipt.setCdFlag applies.
            DetailInfo detail = new DetailInfo();
            detail.setReversed1(detailSequence);
            //流水序号
            detail.setReversed2(flowSequence);
            //手动文件名称
            String fileName = accNo + "_" + dateStr + "_" + detailSequence + "_" + flowSequence + "_" + amountStr + "_" + drcrf + ".pdf";
            detail.setReversed3(fileName);
            detailList.add(detail);
        }
        return detailList;
    }



    private static String[] split(String serial_record) {
        return StringUtils.split(serial_record, "|");
    }

}
