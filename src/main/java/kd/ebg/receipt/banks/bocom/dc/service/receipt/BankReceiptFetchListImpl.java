/*
 * Builds the list of receipt files for one download task and stores the files under the task's
 * account and date backup directory. match accepts only processing tasks whose receipt way is not
 * "bank_api". doBiz returns files already in the backup directory if there are any. Otherwise it
 * fetches the customer's daily batch zip over SFTP or by bank login, unpacks it and then the
 * account's sub-zip. It parses the sub-zip's summary txt and moves each receipt into the backup
 * directory under its receipt name, deleting the unpacked data afterwards. The service fields are
 * filled by init, which doBiz calls first, so they are null before a doBiz call.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.SftpATTRS;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.info.BocomReceipt;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.business.receipt.utils.BankReceiptApiUtil;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.core.utils.GZFileUtils;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ConnectionException;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.receipt.util.SFTPUtils;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.PropertiesConstantsUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.apache.commons.io.FileUtils;

public class BankReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptFetchListImpl.class);

    /**
     * Looked up from the Spring context in init; doBiz reads downloadTaskService right after init,
     * so neither field is usable before the first doBiz call.
     */
    public DownloadListDetailService downloadListDetailService;//业务服务
    public DownloadTaskService downloadTaskService;

    /**
     * Fetches both beans again on every call; the request argument is not used.
     */
    public void init(BankReceiptHandleRequest request) {
        this.downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
        this.downloadTaskService = SpringContextUtil.getBean(DownloadTaskService.class);
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) return false;
        Integer taskStatus = request.getTaskStatus();
        if (taskStatus == null) return false;
        if (taskStatus != TaskStatus.PROCESSING.getId()) return false;

        // 回单方式为银行API时不匹配
        BocomDcCommonConfig bocomDcCommonConfig = EBConfigBuilder.getInstance().buildConfig(BocomDcCommonConfig.class, request.getBankLoginId());
        if (Objects.equals(bocomDcCommonConfig.getReceiptWayChoose(), "bank_api")) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest bankReceiptHandleRequest) {
        // Must run first because downloadTaskService is read on the next lines.
        init(bankReceiptHandleRequest);
        long taskId = bankReceiptHandleRequest.getTaskId();

        // Stays null unless the receipt achieve way is "sftp"; the finally block passes it to
        // close in every case.
        ChannelSftp sftp = null;
        String sftp_path = "";
        DownloadListTask task = downloadTaskService.findById(taskId);
        List<DownloadListDetail> result = new ArrayList<>(16);
        String accNo = task.getAccNo();
        String transDateStr = LocalDateUtil.formatDate(task.getTransDate());
        LocalDate transDate = task.getTransDate();

        // The custom number comes from the login in the current EBContext, while the FTP
        // properties below are read for the task's own bank login id.
        String bankLoginId = EBContext.getContext().getBankLoginID();
        BocomDcCommonConfig bocomDcCommonConfig = EBConfigBuilder.getInstance().buildConfig(BocomDcCommonConfig.class, bankLoginId);
        String customNo = bocomDcCommonConfig.getCustomNo();
        String queryDate = task.getTransDate().format(DateTimeFormatter.BASIC_ISO_DATE);
        // The batch zip is named by customer and the sub-zip by account, both with a yyyyMMdd
        // date: custom number C1 gives C1_yyyyMMdd.zip and account A1 gives A1_yyyyMMdd.zip.
        String zipFileName = customNo + "_" + queryDate + ".zip";
        String subZipName = accNo + "_" + queryDate + ".zip";
        BankFtpProperties bankFtpProperties = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, task.getBankLoginId());

        try {
            // 只有连接sftp才会有值
            if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
                // A connection is opened only when isAbort reports the channel unusable.
                if (SFTPUtils.getInstance().isAbort(sftp)) {
                    sftp = SFTPUtils.getInstance().getSftp(task.getBankLoginId());
                }
                sftp_path = bankFtpProperties.getFtpPath();
                sftp_path = EBGStringUtils.isNotEmpty(sftp_path) ? sftp_path : "/";//默认路径
            }

            // 本地备份目录已有回单文件时直接返回，无需重新下载
            String bakPath = FileStorageUtil.getFileBakPathByAccNoAndDate(task.getBankVersionId(), accNo, transDateStr);
            String batchPath = FileStorageUtil.getFileBatchBakPathByTransDate(task.getBankVersionId(), transDateStr);
            // The batch zip is unpacked into a folder named after it, e.g. C1_yyyyMMdd under the
            // batch path. Sub-zips of other accounts stay there for later tasks.
            String batchUnZipPath = batchPath + File.separator + customNo + "_" + queryDate;
            File bakFile = FileCommonUtils.getFileByPath(bakPath);
            // Shortcut for a repeated task: each file already in the backup directory becomes one
            // detail whose link and name are both the file name. The finally block still closes
            // sftp on this early return.
            if (bakFile.exists() && bakFile.listFiles().length > 0) {
                // 这里只需要把已下载的子回单文件返回即可
                File[] files = bakFile.listFiles();
                for (File receiptFile : files) {
                    DownloadListDetail detail = new DownloadListDetail();
                    detail.setFileLink(receiptFile.getName());
                    detail.setFileName(receiptFile.getName());
                    detail.setTransDate(task.getTransDate());
                    result.add(detail);
                }
                RequestContextUtils.setZipName(subZipName);
                RequestContextUtils.setFileNum(files.length);
                return BankReceiptHandleResponseEB.success(result);
            }
            // The batch zip is fetched only when this account's sub-zip is not already unpacked,
            // so a batch unpacked by an earlier task for another account is reused.
            if (!checkFileExist(batchUnZipPath, subZipName)) {
                // =============================================================================
                // 本地备份目录中不存在子回单包时，才下载总包文件

                if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
                    // customNo _ yyyyMMdd .zip
                    String sftpFilePath = sftp_path + "/" + zipFileName;

                    // With a null channel nothing is downloaded, and the unzip step below works on
                    // whatever zip is already in the batch path.
                    if (sftp != null && EBGStringUtils.isNotEmpty(sftpFilePath)) {
                        SftpATTRS sftpATTRS = sftp.stat(sftpFilePath);
                        // 不存在
                        if (sftpATTRS == null) {
                            throw new ReceiptException(String.format(ResManager.loadKDString("银行SFTP文件[%s]不存在，请检查：1、银行SFTP根目录是否绑定正确；2、确认银行是否已推送该文件。", "BankReceiptFetchListImpl_18", "ebg-receipt-banks-bocom-dc", new Object[0]), zipFileName));
                        }
                        // 从sftp下载总包zip
                        boolean flag = SFTPUtils.getInstance().downloadSingleFile(sftp_path, zipFileName, batchPath, sftp);
                        if (!flag) {
                            throw new ReceiptException(String.format(ResManager.loadKDString("总包文件[%s]下载失败，请检查交行SFTP目录是否存在该文件。", "BankReceiptFetchListImpl_17", "ebg-receipt-banks-bocom-dc", new Object[0]), zipFileName));
                        }
                    }
                }else if(bankFtpProperties.getReceiptAchieveWay().equals("bank_login")){
                    // 从银行下载
                    BankReceiptApiUtil bankReceiptApiUtil = new BankReceiptApiUtil(accNo, transDate);
                    // 调用下载银行总包文件的方法
                    boolean flag = bankReceiptApiUtil.downloadReceiptFile(zipFileName, batchPath);
                    if (!flag) {
                        throw new ReceiptException(String.format(ResManager.loadKDString("总包文件[%s]下载失败，请检查交行前置机目录是否存在该文件。", "BankReceiptFetchListImpl_19", "ebg-receipt-banks-bocom-dc", new Object[0]), zipFileName));
                    }
                }
                // 解压总包
                if (!GZFileUtils.unZipFiles(batchPath + File.separator + zipFileName, batchUnZipPath)) {
                    throw new ReceiptException(String.format(ResManager.loadKDString("总包文件[%s]解压缩失败。", "BankReceiptFetchListImpl_20", "ebg-receipt-banks-bocom-dc", new Object[0]), zipFileName));
                }
                // 删除（上面）解压完的总包
                boolean isDelete = FileCommonUtils.getFileByPath(batchPath + File.separator + zipFileName).delete();
                logger.info("文件名：{}，是否删除：{}", zipFileName, isDelete);
                // =========================================================================================
            }

            // Checked again after the download: if the bank's batch had no entry for this account,
            // the task fails here.
            if (!checkFileExist(batchUnZipPath, subZipName)) {
                throw new ReceiptException(String.format(ResManager.loadKDString("回单文件包[%s]不存在，银行未推送。", "BankReceiptFetchListImpl_21", "ebg-receipt-banks-bocom-dc", new Object[0]), subZipName));
            }
            // The sub-zip is unpacked into a folder with its base name, e.g. A1_yyyyMMdd.zip goes
            // into A1_yyyyMMdd, and its summary file is A1_yyyyMMdd.txt.
            String subFileDir = batchUnZipPath + File.separator + subZipName.replace(".zip", "");
            // 解压子回单包
            if (!GZFileUtils.unZipFiles(batchUnZipPath + File.separator + subZipName, subFileDir)) {
                throw new ReceiptException(String.format(ResManager.loadKDString("子包文件[%s]解压缩失败。", "BankReceiptFetchListImpl_23", "ebg-receipt-banks-bocom-dc", new Object[0]), subZipName));
            }
            File file = FileCommonUtils.getFileByPath(subFileDir + File.separator + subZipName.replace(".zip", ".txt"));
            if (!file.isFile() || !file.exists()) {
                throw new ReceiptException(String.format(ResManager.loadKDString("子包汇总文件[%s]缺失，回单无法解析。", "BankReceiptFetchListImpl_22", "ebg-receipt-banks-bocom-dc", new Object[0]), subZipName.replace(".zip", ".txt")));
            }
            List<BocomReceipt> receipts = parse(subFileDir, subZipName, accNo);
            for (BocomReceipt receipt : receipts) {
                // Both names from the summary are checked so that neither the source nor the
                // target can point outside its directory. The second call's return value is not
                // kept, because it serves only as a check.
                File oldFile = resolveInside(subFileDir, receipt.getFileName());
                resolveInside(bakPath, receipt.getReceiptName());
                // 将回单文件详细信息放入到result集合中即表示下载回单文件成功
                DownloadListDetail detail = new DownloadListDetail();
                detail.setFileLink(receipt.getFileName());
                detail.setFileName(receipt.getReceiptName());
                detail.setTransDate(task.getTransDate());
                result.add(detail);

                // The detail is added before the move, but a failed move throws, so no partial
                // list is returned.
                if (!moveFile(oldFile, bakPath, receipt.getReceiptName())) {
                    // 清空本次移入的备份文件，重试时重新解压子回单包，而不是只返回部分回单
                    deleteDir(FileCommonUtils.getFileByPath(bakPath));
                    throw new ReceiptException(String.format(ResManager.loadKDString("回单文件[%s]移入备份目录失败。", "BankReceiptFetchListImpl_24", "ebg-receipt-banks-bocom-dc", new Object[0]), receipt.getFileName()));
                }
            }
            // Removes the unpacked sub-zip folder and then the sub-zip itself; the rest of the
            // unpacked batch folder is kept for other accounts.
            deleteDir(file.getParentFile());
            boolean isDelete = FileCommonUtils.getFileByPath(batchUnZipPath + File.separator + subZipName).delete();
            logger.info("文件名：{}，是否删除：{}", subZipName, isDelete);
        } catch (Exception e) {
            // Connection failures keep their type so callers can tell them apart, and every other
            // exception is wrapped as a ReceiptException.
            if (e instanceof ConnectionException)
                throw (ConnectionException) e;
            throw new ReceiptException(e);//其他异常，ConnectionException 之外的 都抛出为 ReceiptException
        } finally {
            SFTPUtils.getInstance().close(sftp);
        }
        // 若下载回单文件失败，则结果集合为空
        if (result.size() == 0) {
            throw new ReceiptException(ResManager.loadKDString("本次任务获取的回单文件列表为空。", "BankReceiptFetchListImpl_11", "ebg-receipt-banks-bocom-dc", new Object[0]));
        }

        RequestContextUtils.setZipName(subZipName);
        return BankReceiptHandleResponseEB.success(result);
    }


    private static File resolveInside(String baseDir, String fileName) throws IOException {
        // Both paths are made canonical before comparison. A name such as "../x.pdf" resolves
        // outside the base and is rejected. A name that resolves to the base itself is also
        // rejected.
        File target = FileCommonUtils.getFileByPath(baseDir + File.separator + fileName);
        File base = FileCommonUtils.getFileByPath(baseDir).getCanonicalFile();
        File canonicalTarget = target.getCanonicalFile();
        if (fileName == null || canonicalTarget.equals(base) || !canonicalTarget.toPath().startsWith(base.toPath())) {
            throw new ReceiptException(String.format("回单文件名[%s]不合法。", fileName));
        }
        // The non-canonical path is returned, built from the base directory and the name as given.
        return target;
    }

    /**
     * Returns false when the lookup throws, so an unreadable path counts as a missing file.
     */
    private boolean checkFileExist(String filePath, String fileName) {
        boolean flag = true;
        try {
            File file = FileCommonUtils.getFileByPath(filePath + File.separator + fileName);
            flag = file.exists();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }
    //file 是旧文件，newFilePath是放置新文件的文件夹，newFileName是新文件的名称
    public static boolean moveFile(File file, String newFilePath, String newFileName) {
        // A plain rename is tried first and the result is checked only after the target File is
        // built.
        boolean isSuccess = file.renameTo(FileCommonUtils.getFileByPath(newFilePath + File.separator + newFileName));
        File newNameFile = FileCommonUtils.getFileByPath(newFilePath + File.separator + newFileName);

        // If the rename fails, commons-io FileUtils.moveFile is used, which throws IOException on
        // failure; that error is logged and false is returned.
        if (!isSuccess){
            try {
                FileUtils.moveFile(file, newNameFile);
                isSuccess = true;
                // If the target is still missing after moveFile, a byte copy is made from the
                // source file to the same target name.
                if (!newNameFile.exists()){
                    isSuccess = copyFile(file, newFilePath,newFileName);
                }
            } catch (IOException e) {
                logger.error("文件移动错误：{}", e.getMessage());
            }
        }
        return isSuccess;
    }

    /**
     * Creates the target directory when needed and copies the bytes without deleting the source.
     * It returns false when the source does not exist or any read or write fails.
     */
    public static boolean copyFile(File in, String newFilePath,String newFileName) {
        File out =  FileCommonUtils.getFileByPath(newFilePath);
        if (!in.exists()) {
            logger.error(in.getAbsolutePath() + "源文件路径错误！！！");
            return false;
        }
        if (!out.exists()) {
            out.mkdirs();
        }

        try (FileInputStream fis = new FileInputStream(in);
             FileOutputStream fos = new FileOutputStream(FileCommonUtils.getFileByPath(newFilePath + File.separator + newFileName));) {
            // A 5120-byte buffer; only the c bytes actually read are written on each pass.
            byte[] b = new byte[1024 * 5];
            int c;
            while ((c = fis.read(b)) != -1) {
                fos.write(b, 0, c);
            }
            fos.flush();
        } catch (IOException e) {
            logger.error("copyFile-error-IOException:{}", e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Reads the summary file as UTF-8 line by line. Lines starting with either configured date
     * prefix are headers, and every other line is given to BocomReceipt.parse. Null results are
     * dropped, and any exception becomes a ReceiptException.
     */
    private List<BocomReceipt> parse(String subFileDir, String subZipName, String accNo) {
        List<BocomReceipt> bocomReceiptList = new ArrayList<>(16);
        // The flag carries over from the latest header to every following data line until the next
        // header changes it.
        boolean isNew = false;
        String txtName = subZipName.replace(".zip", "") + ".txt";
        File sourceFile = FileCommonUtils.getFileByPath(subFileDir + File.separator + txtName);
        try (InputStreamReader isr = new InputStreamReader(new FileInputStream(sourceFile), "utf-8");
             BufferedReader br = new BufferedReader(isr);) {
            String line = null;
            while((line = br.readLine()) != null) {
                if (!line.startsWith(PropertiesConstantsUtils.getValue("BOCOM_RECEIPT_DATE")) &&
                        !line.startsWith(PropertiesConstantsUtils.getValue("BOCOM_RECEIPT_DATE_CHAR"))) {
                    BocomReceipt receipt = BocomReceipt.parse(line, accNo, isNew);
                    if (receipt != null) {
                        bocomReceiptList.add(receipt);
                    }
                }else {
                    String[] fields = EBGStringUtils.split(line, "|!");
                    // Only headers with more than four fields set the flag: the fourth field is
                    // compared with the configured BOCOM_RECEIPT_SEQ value. Shorter headers leave
                    // the previous value in place.
                    if(fields.length > 4){
                        String fourWord = fields[3];
                        isNew = Objects.equals(PropertiesConstantsUtils.getValue("BOCOM_RECEIPT_SEQ"),fourWord);
                    }
                }
            }
        } catch (Exception e) {
            throw new ReceiptException(e);
        }
        return bocomReceiptList;
    }


    /**
     * Deletes depth first: a plain file is deleted at once, and a directory is emptied recursively
     * before it is deleted itself. When listFiles returns null, only a single delete is attempted;
     * each result is logged but not checked.
     */
    private void deleteDir(File file) {
        if(file.isFile()){
            boolean isDelete = file.delete();
            logger.info("文件名：{}-是否被删除：{}", file.getName(), isDelete);
        }else{
            File[] files = file.listFiles();
            if (files == null) {
                boolean isDelete = file.delete();
                logger.info("文件名：{}-是否被删除：{}", file.getName(), isDelete);
            } else {
                for(int i=0; i<files.length; i++){
                    deleteDir(files[i]);
                }
                boolean isDelete = file.delete();
                logger.info("文件名：{}-是否被删除：{}", file.getName(), isDelete);
            }
        }
    }

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        // Fixed code that identifies this handler.
        return "BOCOM_DC_BankReceiptFetchList";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("获取交通银行直连版回单文件列表", "BankReceiptFetchListImpl_16", "ebg-receipt-banks-bocom-dc", new Object[0]);
    }
}
