// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.egf.common.framework.conf;

import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

/** Builds bank login settings; the flags this stand-in has no use for are taken and left aside. */
public class BankLoginConfigUtil {
    public static BankLoginConfig getBankLoginConfig(String key, String name) {
        return getBankLoginConfig(key, name, "");
    }

    public static BankLoginConfig getBankLoginConfig(String key, String name, String defaultValue) {
        return new BankLoginConfig(key, name, defaultValue, null);
    }

    public static BankLoginConfig getBankLoginConfig(String key, String name, String defaultValue,
                                                     boolean isSecret, boolean required) {
        return getBankLoginConfig(key, name, defaultValue);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc,
                                                       String defaultValue, boolean isSecret, boolean required) {
        return getBankLoginConfig(key, name.getDescription(), defaultValue);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, List<MultiLangEnumBridge> descs,
                                                       List<String> values, List<MultiLangEnumBridge> valueNames, String defaultValue,
                                                       boolean isMulti, boolean isSecret, boolean required) {
        return new BankLoginConfig(key, name.getDescription(), defaultValue, values);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc,
                                                       List<MultiLangEnumBridge> valueNames, List<String> values, String defaultValue,
                                                       boolean isMulti, boolean isSecret, boolean required) {
        return new BankLoginConfig(key, name.getDescription(), defaultValue, values);
    }
}
