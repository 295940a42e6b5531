// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.receipt.business.receipt.atom;

public abstract class AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
}
