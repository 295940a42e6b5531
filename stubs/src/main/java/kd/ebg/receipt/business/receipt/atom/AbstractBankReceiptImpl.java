// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.frontProxy.FrontProxyClient;

public abstract class AbstractBankReceiptImpl implements IBankReceipt {
    /** Asks the bank's front-end: packs the request, sends it and reads the answer. */
    public BankReceiptResponseEB doBiz(BankReceiptRequest request) {
        return parse(request, FrontProxyClient.send(pack(request)));
    }
}
