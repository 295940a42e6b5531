// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.receipt.business.detail.atomic;

import java.time.LocalDate;
import java.util.List;

import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.FrontProxyClient;
import kd.ebg.receipt.common.model.DetailInfo;

public abstract class AbstractDetailImpl implements IDetail {
    /** The account's transactions from {@code startDate} to {@code endDate}, asked of the bank's front-end. */
    public List<DetailInfo> queryTransDetail(String accNo, LocalDate startDate, LocalDate endDate) {
        BankDetailRequest request = new BankDetailRequest(new BankAcnt(accNo), startDate, endDate);
        return parse(request, FrontProxyClient.send(pack(request))).getDetails();
    }
}
