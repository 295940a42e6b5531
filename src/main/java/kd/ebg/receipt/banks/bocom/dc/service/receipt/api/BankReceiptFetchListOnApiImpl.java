/*
 * For a PROCESSING receipt task on a login not set to "bank_proxy", gathers one account's
 * transaction details for one day. It then downloads each receipt not yet uploaded as Base64
 * through DownloadOneReceiptImpl and writes it into the backup folder for that account and date.
 * Today's date is queried through TodayDetailImpl and other dates through HisDetailImpl. Each
 * detail carries the file name and the voucher number and sequence in its reversed fields. Files
 * already marked upload-success for the task reuse their stored rows instead of being fetched
 * again. The combined list is returned, and an empty one raises a ReceiptException.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt.api;

import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.BocomDcCommonConfig;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.api.detail.HisDetailImpl;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.api.detail.TodayDetailImpl;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class BankReceiptFetchListOnApiImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    private final static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptFetchListOnApiImpl.class);

    /**
     * Looked up from the Spring context by init and null until doBiz calls it.
     */
    public DownloadListDetailService downloadListDetailService;
    public DownloadTaskService downloadTaskService;

    public void init(BankReceiptHandleRequest bankReceiptHandleRequest) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
        downloadTaskService = SpringContextUtil.getBean(DownloadTaskService.class);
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
        // Only PROCESSING tasks are matched here; the DOWNLOADING stage is taken by
        // BankReceiptDownloadOnApiImpl under the same config check.
        if (status != TaskStatus.PROCESSING.getId()) {
            return false;
        }
        BocomDcCommonConfig bocomDcCommonConfig = EBConfigBuilder.getInstance().buildConfig(BocomDcCommonConfig.class, bankReceiptHandleRequest.getBankLoginId());
        if (Objects.equals(bocomDcCommonConfig.getReceiptWayChoose(), "bank_proxy")) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest bankReceiptHandleRequest) {
        init(bankReceiptHandleRequest);

        long taskId = bankReceiptHandleRequest.getTaskId();
        List<DownloadListDetail> result = new ArrayList<>(16);
        String accNo = bankReceiptHandleRequest.getAccNo();
        // The formatted string is used only to locate the backup path, while the LocalDate drives
        // the detail query and the bank request.
        String transDateStr = LocalDateUtil.formatDate(bankReceiptHandleRequest.getTransDate());
        LocalDate transDate = bankReceiptHandleRequest.getTransDate();
        List<DetailInfo> detailInfoList = new ArrayList<>(1);
        // Compares against the server's current date: today goes to the same-day query and any
        // other date to history, both for the single-day range transDate to transDate.
        if (transDate.isEqual(LocalDate.now())) {
            //当日
            TodayDetailImpl todayDetail = new TodayDetailImpl();
            detailInfoList = todayDetail.queryTransDetail(accNo, transDate, transDate);
        } else {
            //历史
            HisDetailImpl hisDetail = new HisDetailImpl();
            detailInfoList = hisDetail.queryTransDetail(accNo, transDate, transDate);
        }

        // Maps a file name to an already uploaded row. It is filled only when details exist, since
        // with no details the loop below adds nothing. If two rows share a file name, the later
        // one wins.
        Map<String, DownloadListDetail> existMap = Maps.newHashMapWithExpectedSize(1);
        if (!detailInfoList.isEmpty()) {
            List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);
            for (DownloadListDetail downloadListDetail : downloadListDetails) {
                // Rows whose upload flag is not UPLOAD_SUCCESS are left out of the map, so their
                // receipts are downloaded again.
                if (downloadListDetail.getUploadFlag() == UploadStatusEnum.UPLOAD_SUCCESS.getId()) {
                    existMap.put(downloadListDetail.getFileName(), downloadListDetail);
                }
            }
        }
        String bakPath = FileStorageUtil.getFileBakPathByAccNoAndDate(bankReceiptHandleRequest.getBankVersionId(), accNo, transDateStr);
        for (DetailInfo detailInfo : detailInfoList) {
            // Reversed3 holds the file name, and Reversed1 and Reversed2 hold the voucher number
            // and sequence sent in the QT0001 request.
            String fileName = detailInfo.getReversed3();
            String vchNo = detailInfo.getReversed1();
            String vchSeq = detailInfo.getReversed2();
            if (!existMap.containsKey(fileName)) {
                // A name whose resolved path falls outside bakPath, such as "../x.pdf", is skipped
                // without an error. So is a name that resolves to bakPath itself, such as an empty
                // one.
                if (!isInsideDir(bakPath, fileName)) {
                    continue;
                }
                //把文件从交行给下载下来
                DownloadOneReceiptImpl downloadOneReceipt = new DownloadOneReceiptImpl();
                Map<String, Object> paramsMap = Maps.newHashMapWithExpectedSize(2);
                paramsMap.put("vchNo", vchNo);
                paramsMap.put("vchSeq", vchSeq);
                //发送报文请求回单
                BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder().
                        accNo(accNo).
                        transDate(transDate).
                        paramsMap(paramsMap).
                        build();
                // Synchronous round trip: DownloadOneReceiptImpl packs and parses the QT0001
                // message, and on success getData holds the Base64 file content.
                BankReceiptResponseEB receiptResponseEB = downloadOneReceipt.doBiz(bankReceiptRequest);
                //将文件编码转换成文件
                if (receiptResponseEB.getCode() == BankReceiptResponseEB.ResultEnum.SUCCESS.getCode()) {
                    String base64 = (String) receiptResponseEB.getData();
                    // Only a successful write adds a row, with fileLink set to the bare file name
                    // rather than the full path. A failed response or failed write drops that
                    // receipt from this run's result.
                    if (FileCommonUtils.base64ToFile(base64, bakPath + File.separator + fileName)) {
                        DownloadListDetail downloadListDetail = new DownloadListDetail();
                        downloadListDetail.setFileName(fileName);
                        downloadListDetail.setFileLink(fileName);
                        result.add(downloadListDetail);
                    }
                }
            } else {
                // Reused rows keep all their stored fields, unlike new rows, which carry only the
                // file name and link.
                result.add(existMap.get(fileName));
            }
        }
        // Throws when nothing was reused or downloaded, which includes a day with no transactions
        // and a day where every download failed.
        if (result.size() == 0) {
            throw new ReceiptException(ResManager.loadKDString("本次任务获取的回单文件列表为空。",
                    "BankReceiptFetchListOnApiImpl_0", "ebg-receipt-banks-bocom-dc", new Object[0]));
        }
        return BankReceiptHandleResponseEB.success(result);
    }

    /**
     * Resolves both paths canonically, so ".." segments and symbolic links are applied before
     * comparing, and returns false on IOException. Example: base /bak/a and name "../b/x" resolve
     * to /bak/b/x, which is not under /bak/a, so the result is false. Path.startsWith compares
     * whole name elements, so /bak/ab does not count as inside /bak/a.
     */
    private static boolean isInsideDir(String baseDir, String fileName) {
        try {
            File base = new File(baseDir).getCanonicalFile();
            File target = new File(baseDir + File.separator + fileName).getCanonicalFile();
            return !target.equals(base) && target.toPath().startsWith(base.toPath());
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "BOCOM_DC_BankReceiptFetchList";
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
