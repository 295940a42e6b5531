/*
 * Handles the DOWNLOADING stage of a receipt task for logins whose receipt way is not
 * "bank_proxy". match filters on task status and login config, and doBiz returns the
 * DownloadListDetail rows already stored for the task ID. No bank call is made here. init must
 * fill the service fields before they are used, which doBiz does as its first step.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt.api;

import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.BocomDcCommonConfig;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.EBCReceiptInfoJsonService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class BankReceiptDownloadOnApiImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    private final static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptDownloadOnApiImpl.class);

    /**
     * Looked up from the Spring context by init and null until then, so any code using these
     * fields must run after init.
     */
    public DownloadListDetailService downloadListDetailService;
    public EBCReceiptInfoJsonService receiptInfoJsonService;

    public void init(BankReceiptHandleRequest bankReceiptHandleRequest) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
        receiptInfoJsonService = SpringContextUtil.getBean(EBCReceiptInfoJsonService.class);
    }

    @Override
    public boolean match(BankReceiptHandleRequest bankReceiptHandleRequest) {
        if (bankReceiptHandleRequest==null){
            return false;
        }
        Integer status = bankReceiptHandleRequest.getTaskStatus();
        if (status==null){
            return false;
        }
        // Only tasks in the DOWNLOADING state are taken; a null request or null status has already
        // returned false above.
        if (status != TaskStatus.DOWNLOADING.getId()) {
            return false;
        }
        // Config is built per bank login, so two logins can pick different receipt ways and be
        // routed differently.
        BocomDcCommonConfig bocomDcCommonConfig = EBConfigBuilder.getInstance().buildConfig(BocomDcCommonConfig.class, bankReceiptHandleRequest.getBankLoginId());
        if (Objects.equals(bocomDcCommonConfig.getReceiptWayChoose(), "bank_proxy")) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest bankReceiptHandleRequest) {
        init(bankReceiptHandleRequest);
        //将当前任务的子项查询出来
        long taskId = bankReceiptHandleRequest.getTaskId();
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);
        // An empty row list for the task fails the step with a ReceiptException instead of
        // returning an empty success.
        if (downloadListDetails.size() == 0){
            throw new ReceiptException(ResManager.loadKDString("本次任务获取的回单文件列表为空。",
                    "BankReceiptDownloadOnApiImpl_0", "ebg-receipt-banks-bocom-dc", new Object[0]));
        }
        return BankReceiptHandleResponseEB.success(downloadListDetails);
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // Fixed code that identifies this handler; the fetch-list handler uses a different code.
        return "BOCOM_DC_BankReceiptDownload";
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
