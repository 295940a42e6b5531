// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.receipt.common.model;

/** One transaction of an account; a bank keeps what it needs in the reserved fields. */
public class DetailInfo {
    private String reversed1;
    private String reversed2;
    private String reversed3;

    public String getReversed1() {
        return reversed1;
    }

    public void setReversed1(String reversed1) {
        this.reversed1 = reversed1;
    }

    public String getReversed2() {
        return reversed2;
    }

    public void setReversed2(String reversed2) {
        this.reversed2 = reversed2;
    }

    public String getReversed3() {
        return reversed3;
    }

    public void setReversed3(String reversed3) {
        this.reversed3 = reversed3;
    }
}
