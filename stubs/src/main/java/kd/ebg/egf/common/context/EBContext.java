// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

/** The bank login being served, and each bank login's settings by its id. */
public class EBContext {
    private static final EBContext CONTEXT = new EBContext();
    private static final Map<String, Map<String, String>> SETTINGS = new HashMap<>();

    private String bankLoginID;

    public static EBContext getContext() {
        return CONTEXT;
    }

    public static synchronized Map<String, String> getBankLoginSettings(String bankLoginID) {
        return SETTINGS.computeIfAbsent(bankLoginID, id -> new HashMap<>());
    }

    public String getBankLoginID() {
        return bankLoginID;
    }

    public void setBankLoginID(String bankLoginID) {
        this.bankLoginID = bankLoginID;
    }
}
