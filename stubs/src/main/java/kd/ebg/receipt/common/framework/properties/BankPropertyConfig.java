// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.receipt.common.framework.properties;

import java.util.ArrayList;
import java.util.List;

/** A bank version's business settings. */
public abstract class BankPropertyConfig {
    public abstract String getBankVersionID();

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    /** The settings a bank adds to the host's; none unless the bank overrides it. */
    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems() {
        return new ArrayList<>();
    }
}
