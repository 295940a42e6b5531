/*
 * Holds the bank identifiers and the two receipt-way option values, with their localized display
 * names, that the metadata class uses to build its receipt-way dropdown.
 */
package kd.ebg.receipt.banks.bocom.dc.constants;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public interface BOCOM_DC_Constants {

    String BANK_VERSION_ID = "BOCOM_DC";

    String BANK_ID = "BOCOM";

    MultiLangEnumBridge BANK_PROXY_NAME = new MultiLangEnumBridge( "银行推送回单至服务器", "BOCOM_DC_Constants_0", "ebg-receipt-banks-bocom-dc");
    MultiLangEnumBridge BANK_API_NAME = new MultiLangEnumBridge("接口查询（QT0001）", "BOCOM_DC_Constants_1", "ebg-receipt-banks-bocom-dc");
    String BANK_PROXY = "bank_proxy";
    String BANK_API = "bank_api";


}
