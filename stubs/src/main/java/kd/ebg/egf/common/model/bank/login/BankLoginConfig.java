// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.egf.common.model.bank.login;

import java.util.List;

import kd.ebg.egf.common.model.bank.ShowByFieldAndVal;

/** One setting of a bank login: its key, name, default value and, for a choice, the values to choose from. */
public class BankLoginConfig {
    private final String key;
    private final String name;
    private final String defaultValue;
    private final List<String> values;
    private boolean readOnly;
    private ShowByFieldAndVal showByFieldAndVal;

    public BankLoginConfig(String key, String name, String defaultValue, List<String> values) {
        this.key = key;
        this.name = name;
        this.defaultValue = defaultValue;
        this.values = values;
    }

    public BankLoginConfig set2ReadOnly() {
        this.readOnly = true;
        return this;
    }

    public void setShowByFieldAndVal(ShowByFieldAndVal showByFieldAndVal) {
        this.showByFieldAndVal = showByFieldAndVal;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public List<String> getValues() {
        return values;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public ShowByFieldAndVal getShowByFieldAndVal() {
        return showByFieldAndVal;
    }
}
