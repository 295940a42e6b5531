package kd.ebg.receipt.banks.bocom.dc.example;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.bocom.dc.BocomDcMetaDataImpl;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.BocomDcFileParser;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * Does the EBG host's part for one receipt task, and no more: registers the bank, fills one bank login's settings,
 * runs the task of an account and day through the plug-in's handlers and prints the receipt files handed over.
 * Usage: ReceiptTaskExample settingsFile accNo yyyyMMdd
 */
public class ReceiptTaskExample {
    public static void main(String[] args) {
        try {
            BocomDcMetaDataImpl metaData = new BocomDcMetaDataImpl();
            metaData.baseConfigInit();
            metaData.metaDataInit();
            System.out.println(metaData.getBankName() + " " + metaData.getBankVersionID());
            Properties settings = new Properties();
            try (Reader reader = Files.newBufferedReader(Paths.get(args[0]))) {
                settings.load(reader);
            }
            login(metaData, "example", settings);
            DownloadListTask task = new DownloadListTask(1L, args[1], LocalDateUtil.parserDate(args[2]), "example", metaData.getBankVersionID());
            BocomDcFileParser parser = new BocomDcFileParser();
            for (DownloadListDetail file : runTask(metaData, task)) {
                parser.setFileName(file.getFileName());
                System.out.println(file.getFileName() + ": account " + parser.getAccNo() + ", date " + parser.getDate()
                        + ", receipt " + parser.getReceiptNo() + ", amount " + parser.getAmount() + ", " + parser.getCdFlag());
            }
        } catch (Exception e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }

    /** Serves the bank login: its settings are the metadata's login and receipt items' defaults, overlaid with {@code settings}. */
    public static void login(BocomDcMetaDataImpl metaData, String bankLoginId, Map<?, ?> settings) {
        Map<String, String> values = EBContext.getBankLoginSettings(bankLoginId);
        values.clear();
        List<BankLoginConfig> items = new ArrayList<>(metaData.getBankLoginExtraConfig());
        items.addAll(metaData.getBankLoginReceiptBaseConfig());
        for (BankLoginConfig item : items) {
            values.put(item.getKey(), item.getDefaultValue());
        }
        settings.forEach((key, value) -> values.put(key.toString(), value.toString()));
        EBContext.getContext().setBankLoginID(bankLoginId);
    }

    /** Stores the task, fetches its file list (PROCESSING), stores that, and returns the files handed over (DOWNLOADING). */
    public static List<DownloadListDetail> runTask(BocomDcMetaDataImpl metaData, DownloadListTask task) throws ReflectiveOperationException {
        SpringContextUtil.getBean(DownloadTaskService.class).save(task);
        List<DownloadListDetail> fetched = handle(metaData, task, TaskStatus.PROCESSING);
        SpringContextUtil.getBean(DownloadListDetailService.class).save(task.getId(), fetched);
        return handle(metaData, task, TaskStatus.DOWNLOADING);
    }

    /** Runs the task in {@code status} through the first handler that matches it, as the host does. */
    public static List<DownloadListDetail> handle(BocomDcMetaDataImpl metaData, DownloadListTask task, TaskStatus status) throws ReflectiveOperationException {
        BankReceiptHandleRequest request = new BankReceiptHandleRequest(task, status.getId());
        for (IBankReceiptHandle handler : handlers(metaData)) {
            if (handler.match(request)) {
                return handler.doBiz(request).getData();
            }
        }
        throw new IllegalStateException("no handler matches the task in " + status);
    }

    /** A new instance of each receipt handler among the metadata's classes, in their order. */
    public static List<IBankReceiptHandle> handlers(BocomDcMetaDataImpl metaData) throws ReflectiveOperationException {
        List<IBankReceiptHandle> handlers = new ArrayList<>();
        for (Class<? extends IBankService> cls : metaData.getBizImplClasses()) {
            if (IBankReceiptHandle.class.isAssignableFrom(cls)) {
                handlers.add((IBankReceiptHandle) cls.getDeclaredConstructor().newInstance());
            }
        }
        return handlers;
    }
}
