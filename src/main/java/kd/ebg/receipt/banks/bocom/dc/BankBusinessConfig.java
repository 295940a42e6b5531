/*
 * Supplies the BOCOM_DC version ID to the property framework. It exposes only the inherited
 * additional property items and adds no bank-specific ones.
 */
package kd.ebg.receipt.banks.bocom.dc;

import java.util.List;

import kd.ebg.receipt.banks.bocom.dc.constants.BOCOM_DC_Constants;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig {
    @Override
    public String getBankVersionID() {
        return BOCOM_DC_Constants.BANK_VERSION_ID;
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // Returns the base class's additional items unchanged, so this bank version declares no
        // extra property items of its own.
        return getBankAddtionalPropertyConfigItems();
    }
}
