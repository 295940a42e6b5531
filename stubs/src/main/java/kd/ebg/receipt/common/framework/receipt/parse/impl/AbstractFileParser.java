// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.receipt.common.framework.receipt.parse.impl;

import kd.ebg.egf.common.utils.string.StringUtils;

/** Reads the fields of a receipt file's name. */
public abstract class AbstractFileParser {
    private String[] parsed;

    public abstract String getFileSplit();

    /** Takes the file's name: its parts are the name without the extension, cut at {@link #getFileSplit()}. */
    public void setFileName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        parsed = StringUtils.split(dot < 0 ? fileName : fileName.substring(0, dot), getFileSplit());
    }

    public String getParsedString(int index) {
        return parsed[index];
    }
}
