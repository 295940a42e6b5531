/*
 * Checks the bank's registration: metaDataInit sets its identity and key names, and baseConfigInit
 * sets its exchange defaults and login items. The receipt items tie customNo to the bank_proxy way
 * and is_support_today_receipt to the bank_api way. The test also pins the order of the service
 * classes and an empty property configuration.
 */
package kd.ebg.receipt.banks.bocom.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.api.BankReceiptDownloadOnApiImpl;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.api.BankReceiptFetchListOnApiImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;

import org.junit.jupiter.api.Test;

class BocomDcMetaDataImplTest {
    @Test
    void registersTheBank() {
        BocomDcMetaDataImpl metaData = new BocomDcMetaDataImpl();
        // metaDataInit alone gives the identity; the exchange values are only asserted after
        // baseConfigInit below.
        metaData.metaDataInit();
        assertEquals("BOCOM_DC", metaData.getBankVersionID());
        assertEquals("BOCOM", metaData.getBankShortName());
        assertEquals("交通银行", metaData.getBankName());
        assertEquals(List.of("交行", "交通银行", "交通行"), metaData.getKeyNames());
        metaData.baseConfigInit();
        assertEquals("HTTP", metaData.getExchangeProtocol());
        // The timeout is the number 3 here, while the login item's default is the text "3".
        assertEquals(3, metaData.getTimeOut());
        assertEquals("GBK", metaData.getCharSet());

        Map<String, BankLoginConfig> login = byKey(metaData.getBankLoginExtraConfig());
        assertEquals(List.of("ip", "exchangePort", "corp_no", "user_no", "exchangeProtocol", "timeout", "charset"),
                metaData.getBankLoginExtraConfig().stream().map(BankLoginConfig::getKey).collect(Collectors.toList()));
        assertEquals("GBK", login.get("charset").getDefaultValue());
        assertTrue(login.get("charset").isReadOnly() && login.get("exchangeProtocol").isReadOnly());
        assertEquals("3", login.get("timeout").getDefaultValue());

        Map<String, BankLoginConfig> receipt = byKey(metaData.getBankLoginReceiptBaseConfig());
        BankLoginConfig way = receipt.get(BocomDcMetaDataImpl.RECEIPT_WAY_CHOOSE);
        assertEquals("回单推送方式选择", way.getName());
        assertEquals(List.of("bank_proxy", "bank_api"), way.getValues());
        assertEquals("bank_proxy", way.getDefaultValue());
        // The way choice has no show condition, so it is always shown. The two items below only
        // show under their way.
        assertNull(way.getShowByFieldAndVal());
        assertEquals("bank_proxy", receipt.get("customNo").getShowByFieldAndVal().getValue());
        assertEquals("bank_api", receipt.get("is_support_today_receipt").getShowByFieldAndVal().getValue());
        assertEquals(BocomDcMetaDataImpl.RECEIPT_WAY_CHOOSE, receipt.get("customNo").getShowByFieldAndVal().getField());
        assertEquals("false", receipt.get("is_support_today_receipt").getDefaultValue());

        // ReceiptTaskExample.handlers keeps this order and handle takes the first matching
        // handler, so the order decides which class serves a task if two classes match.
        assertEquals(List.of(FileReceiptImpl.class, BankReceiptDownloadImpl.class, BankReceiptFetchListImpl.class,
                BankReceiptFetchListOnApiImpl.class, BankReceiptDownloadOnApiImpl.class), metaData.getBizImplClasses());
        assertEquals("BOCOM_DC", metaData.getPropertyConfig().getBankVersionID());
        assertTrue(metaData.getPropertyConfig().getAllPropertyConfigItems().isEmpty());
    }

    private static Map<String, BankLoginConfig> byKey(List<BankLoginConfig> items) {
        // Collectors.toMap throws on a repeated key, so a duplicate login item also fails the
        // test.
        return items.stream().collect(Collectors.toMap(BankLoginConfig::getKey, Function.identity()));
    }
}
