// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.receipt.common.framework.bank.meta;

/** Marks a bank plug-in's metadata class, which the host collects. */
public interface BankMetaDataCollector {
}
