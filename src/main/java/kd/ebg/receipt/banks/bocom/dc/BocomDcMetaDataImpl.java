/*
 * Describes the BOCOM direct-connect receipt bank to the framework: connection defaults, localized
 * names and aliases, login fields, receipt-channel settings and the service classes to load.
 * Connection defaults are set in baseConfigInit and shown again as login fields in
 * getBankLoginExtraConfig. getBankLoginReceiptBaseConfig builds a receipt-way dropdown keyed by
 * RECEIPT_WAY_CHOOSE. Two other fields are tied to that dropdown's selected value, either bank
 * push (BANK_PROXY) or API query (BANK_API). getBizImplClasses registers the implementations for
 * both channels together.
 */
package kd.ebg.receipt.banks.bocom.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.constant.PropertiesOptions;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.ShowByFieldAndVal;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.bocom.dc.constants.BOCOM_DC_Constants;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.api.BankReceiptDownloadOnApiImpl;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.api.BankReceiptFetchListOnApiImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

/**
 * 交通银行元数据实现类
 */
public class BocomDcMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {
    /**
     * Used as field keys for the bank-issued enterprise code and enterprise user number in
     * getBankLoginExtraConfig.
     */
    public static final String corp_no = "corp_no";
    public static final String user_no = "user_no";
    /**
     * Key of the receipt-way dropdown; the customNo and is_support_today_receipt fields name this
     * same key in their ShowByFieldAndVal conditions.
     */
    public static final String RECEIPT_WAY_CHOOSE = "bocom_receipt_way_choose";

    @Override
    public void baseConfigInit() {
        // These defaults match the login fields built below: protocol "http" and charset "GBK" are
        // read-only there, and timeout "3" is editable, so a change here should be mirrored there.
        this.setExchangeProtocol("HTTP");
        this.setTimeOut(3);
        this.setCharSet("GBK");
    }

    @Override
    public void metaDataInit() {
        // The string under key BocomDcMetaDataImpl_0 is loaded three times: for the bank name, the
        // description and one of the keyword aliases.
        this.setBankName(ResManager.loadKDString("交通银行", "BocomDcMetaDataImpl_0", "ebg-receipt-banks-bocom-dc", new Object[0]));
        this.setBankVersionID(BOCOM_DC_Constants.BANK_VERSION_ID);
        this.setBankShortName(BOCOM_DC_Constants.BANK_ID);
        this.setBankVersionName(ResManager.loadKDString("中国交通银行直联版", "BocomDcMetaDataImpl_1", "ebg-receipt-banks-bocom-dc", new Object[0]));
        this.setDescription(ResManager.loadKDString("交通银行", "BocomDcMetaDataImpl_0", "ebg-receipt-banks-bocom-dc", new Object[0]));
        // Three alias names for the bank are registered as key names, including the full name.
        this.setKeyNames(Lists.newArrayList(
                ResManager.loadKDString("交行", "BocomDcMetaDataImpl_2", "ebg-receipt-banks-bocom-dc", new Object[0]),
                ResManager.loadKDString("交通银行", "BocomDcMetaDataImpl_0", "ebg-receipt-banks-bocom-dc", new Object[0]),
                ResManager.loadKDString("交通行", "BocomDcMetaDataImpl_3", "ebg-receipt-banks-bocom-dc", new Object[0])
        ));
    }

    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        // The ip and exchangePort fields describe the bank's enterprise communication machine and
        // use the overload with an empty default and two false flags. corp_no and user_no use the
        // shorter overload that takes only a key and a label.
        return Lists.newArrayList(
                BankLoginConfigUtil.getBankLoginConfig(
                        "ip",
                        ResManager.loadKDString("'交通银行网银企业端通讯机'的IP", "BocomDcMetaDataImpl_4", "ebg-receipt-banks-bocom-dc", new Object[0]),
                        "",
                        false,
                        false
                ),
                BankLoginConfigUtil.getBankLoginConfig(
                        "exchangePort",
                        ResManager.loadKDString("'交通银行网银企业端通讯机'的'本机HTTP端口'", "BocomDcMetaDataImpl_5", "ebg-receipt-banks-bocom-dc", new Object[0]),
                        "",
                        false,
                        false
                ),
                BankLoginConfigUtil.getBankLoginConfig(
                        corp_no,
                        ResManager.loadKDString("企业代码（银行提供）。", "BocomDcMetaDataImpl_6", "ebg-receipt-banks-bocom-dc", new Object[0])
                ),
                BankLoginConfigUtil.getBankLoginConfig(
                        user_no,
                        ResManager.loadKDString("企业用户号（银行提供）", "BocomDcMetaDataImpl_7", "ebg-receipt-banks-bocom-dc", new Object[0])
                ),
                BankLoginConfigUtil.getBankLoginConfig(
                        "exchangeProtocol",
                        ResManager.loadKDString("通讯协议", "BocomDcMetaDataImpl_8", "ebg-receipt-banks-bocom-dc", new Object[0]),
                        "http"
                ).set2ReadOnly(),
                BankLoginConfigUtil.getBankLoginConfig(
                        "timeout",
                        ResManager.loadKDString("超时设置", "BocomDcMetaDataImpl_9", "ebg-receipt-banks-bocom-dc", new Object[0]),
                        "3"
                ),
                BankLoginConfigUtil.getBankLoginConfig(
                        "charset",
                        ResManager.loadKDString("字符集", "BocomDcMetaDataImpl_10", "ebg-receipt-banks-bocom-dc", new Object[0]),
                        "GBK"
                ).set2ReadOnly()
        );
    }


    @Override
    public List<BankLoginConfig> getBankLoginReceiptBaseConfig() {
        // Prefix of the compressed receipt file names pushed by the bank, meaning the part before
        // the underscore. The field is shown only for the bank-push receipt way, set further down.
        BankLoginConfig customNo = BankLoginConfigUtil.getMlBankLoginConfig(
                "customNo",
                new MultiLangEnumBridge("回单文件名前缀", "BocomDcMetaDataImpl_11", "ebg-receipt-banks-bocom-dc"),
                new MultiLangEnumBridge("银行推送的回单文件压缩包的文件名前缀，下划线前的内容。", "BocomDcMetaDataImpl_12", "ebg-receipt-banks-bocom-dc"),
                "",
                false,
                true
        );

        // The dropdown's value list and name list are given in the same order, proxy first and API
        // second, and the default is BANK_PROXY. A new configuration therefore starts on bank push
        // and hides the today-receipt option until API is chosen.
        BankLoginConfig receiptWay = BankLoginConfigUtil.getMlBankLoginConfig(
                RECEIPT_WAY_CHOOSE,
                new MultiLangEnumBridge("回单推送方式选择", "BocomDcMetaDataImpl_13", "ebg-receipt-banks-bocom-dc"),
                Lists.newArrayList(
                        new MultiLangEnumBridge("1）银行推送回单至服务器，默认选项；银行会将回单文件推送至指定服务器；", "BocomDcMetaDataImpl_14", "ebg-receipt-banks-bocom-dc"),
                        new MultiLangEnumBridge("2）接口查询（QT0001），支持使用银行实时回单下载接口获取回单文件。", "BocomDcMetaDataImpl_15", "ebg-receipt-banks-bocom-dc")
                ),
                Lists.newArrayList(
                        BOCOM_DC_Constants.BANK_PROXY,
                        BOCOM_DC_Constants.BANK_API
                ),
                Lists.newArrayList(BOCOM_DC_Constants.BANK_PROXY_NAME, BOCOM_DC_Constants.BANK_API_NAME),
                BOCOM_DC_Constants.BANK_PROXY,
                false,
                false,
                false
        );
        // Offers the string values "true" and "false" under yes/no labels and defaults to "false".
        // Its description says that, when supported, today's receipts are created automatically.
        BankLoginConfig support_today_receipt = BankLoginConfigUtil.getMlBankLoginConfig(
                "is_support_today_receipt",
                new MultiLangEnumBridge("是否支持当日回单", "BocomDcMetaDataImpl_16", "ebg-receipt-banks-bocom-dc"),
                new MultiLangEnumBridge("1.如果支持，则会自动创建当日回单。", "BocomDcMetaDataImpl_17", "ebg-receipt-banks-bocom-dc"),
                Lists.newArrayList(
                        PropertiesOptions.YES_NAME,
                        PropertiesOptions.NO_NAME
                ),
                Lists.newArrayList(
                        "true",
                        "false"
                ),
                "false",
                false,
                false,
                false
        );
        // Shown when the receipt way equals BANK_API, while customNo is tied to BANK_PROXY. With
        // two options, switching the dropdown swaps which of the two fields appears.
        support_today_receipt.setShowByFieldAndVal(new ShowByFieldAndVal(RECEIPT_WAY_CHOOSE, BOCOM_DC_Constants.BANK_API));

        customNo.setShowByFieldAndVal(new ShowByFieldAndVal(RECEIPT_WAY_CHOOSE, BOCOM_DC_Constants.BANK_PROXY));
        // The fields are returned in the order customNo, receiptWay, support_today_receipt.
        return Lists.newArrayList(
                customNo,
                receiptWay,
                support_today_receipt
        );
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // All five classes are registered whatever receipt way is configured. They cover file
        // receipt, the bank-push download and list, and the API (QT0001) list and download.
        return Lists.newArrayList(
                // 文件接收
                FileReceiptImpl.class,

                // 电子回单
                BankReceiptDownloadImpl.class,
                BankReceiptFetchListImpl.class,

                // 接口查询
                BankReceiptFetchListOnApiImpl.class,
                BankReceiptDownloadOnApiImpl.class
        );
    }


    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        // No batch or detail sequence-ID creators are supplied; both methods return new empty
        // lists rather than null.
        return Lists.newArrayList();
    }


    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        return Lists.newArrayList();
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        // Each call creates a new BankBusinessConfig, which reports the same BANK_VERSION_ID as
        // metaDataInit.
        return new BankBusinessConfig();
    }
}
