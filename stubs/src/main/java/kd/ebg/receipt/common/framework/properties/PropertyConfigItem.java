// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.receipt.common.framework.properties;

/** One business setting of a bank version. */
public class PropertyConfigItem {
}
