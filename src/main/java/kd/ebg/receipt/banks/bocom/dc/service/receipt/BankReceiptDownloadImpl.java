/*
 * Handles the download stage of a receipt task for this bank connection. match accepts a request
 * only when its task status is the downloading status and the login's configured receipt way is
 * not "bank_api". doBiz then loads the download list details stored under the task id and returns
 * them as a success response. The two service fields are filled from the Spring context in init,
 * which doBiz calls first.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt;

import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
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

public class BankReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptDownloadImpl.class);

    public DownloadListDetailService downloadListDetailService;//业务服务
    public EBCReceiptInfoJsonService receiptInfoJsonService;

    public void init(BankReceiptHandleRequest request) {
        // The request argument is not read. The beans are looked up again on every doBiz call.
        this.downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
        this.receiptInfoJsonService = SpringContextUtil.getBean(EBCReceiptInfoJsonService.class);
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) return false;
        Integer taskStatus = request.getTaskStatus();
        if (taskStatus == null) return false;
        if (taskStatus != TaskStatus.DOWNLOADING.getId()) return false;

        // 回单方式为银行API时不匹配
        BocomDcCommonConfig bocomDcCommonConfig = EBConfigBuilder.getInstance().buildConfig(BocomDcCommonConfig.class, request.getBankLoginId());
        // Objects.equals accepts a null receipt way, so an unset value still lets the handler
        // match.
        if (Objects.equals(bocomDcCommonConfig.getReceiptWayChoose(), "bank_api")) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        // Must run before the service fields are used; match never calls it, so the fields stay
        // null until doBiz runs.
        init(request);
        long taskId = request.getTaskId();
        List<DownloadListDetail> downloadListDetails = this.downloadListDetailService.selectByRefId(taskId);

        // A task with no recorded files fails with an exception rather than returning an empty
        // success.
        if (downloadListDetails.size() == 0) {
            throw new ReceiptException(ResManager.loadKDString("本次任务获取的回单文件列表为空。", "BankReceiptDownloadImpl_0", "ebg-receipt-banks-bocom-dc", new Object[0]));
        }

        return BankReceiptHandleResponseEB.success(downloadListDetails);
    }

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        // Fixed code that identifies this handler.
        return "BOCOM_DC_BankReceiptDownload";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("交通银行直连版回单文件下载", "BankReceiptDownloadImpl_1", "ebg-receipt-banks-bocom-dc", new Object[0]);
    }
}
