// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.egf.common.model.bank;

/** A setting is shown only while the setting {@code field} has the value {@code value}. */
public class ShowByFieldAndVal {
    private final String field;
    private final String value;

    public ShowByFieldAndVal(String field, String value) {
        this.field = field;
        this.value = value;
    }

    public String getField() {
        return field;
    }

    public String getValue() {
        return value;
    }
}
