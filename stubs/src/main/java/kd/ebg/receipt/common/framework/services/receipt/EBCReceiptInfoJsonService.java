// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.receipt.common.framework.services.receipt;

/** The host's store of receipt information; the plug-in fetches it and calls nothing on it. */
public class EBCReceiptInfoJsonService {
}
