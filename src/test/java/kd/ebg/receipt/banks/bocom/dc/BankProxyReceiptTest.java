/*
 * Tests the bank_proxy receipt way, where a batch zip customNo_date.zip holds one sub-package per
 * account. The batch is taken from BOCOM_DC/batch/<date> under ebg.receipt.root or, with the sftp
 * way, from an SFTP server, and each account's receipts are kept in BOCOM_DC/bak. Further tests
 * check that the stored list is handed over in DOWNLOADING, that each task status and way reaches
 * exactly one handler, and how a receipt file name is read. The static helpers A, task, names and
 * backup are shared with BankApiReceiptTest.
 */
package kd.ebg.receipt.banks.bocom.dc;

import static kd.ebg.receipt.banks.bocom.dc.example.ReceiptTaskExample.handle;
import static kd.ebg.receipt.banks.bocom.dc.example.ReceiptTaskExample.handlers;
import static kd.ebg.receipt.banks.bocom.dc.example.ReceiptTaskExample.login;
import static kd.ebg.receipt.banks.bocom.dc.example.ReceiptTaskExample.runTask;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.ebg.receipt.banks.bocom.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.BocomDcFileParser;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.api.BankReceiptDownloadOnApiImpl;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.api.BankReceiptFetchListOnApiImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BankProxyReceiptTest {
    static final String A = "6222000011112222";
    static final String B = "6222000033334444";
    /**
     * The day of every batch here; its yyyyMMdd form 20261210 names the batch folder and the
     * files.
     */
    static final LocalDate DAY = LocalDate.of(2026, 12, 10);

    final BocomDcMetaDataImpl metaData = new BocomDcMetaDataImpl();
    @TempDir
    Path root;
    /**
     * The folder where a pushed batch for DAY is looked for; the tests that need a batch write the
     * zip there.
     */
    Path batch;

    @BeforeEach
    void serveBankLogin() {
        System.setProperty("ebg.receipt.root", root.toString());
        batch = root.resolve("BOCOM_DC/batch/20261210");
        // Only customNo is given, so the way stays at its default bank_proxy. C0001 has to match
        // the prefix of the batch zip.
        login(metaData, "test", Map.of("customNo", "C0001"));
    }

    /**
     * Sorted, so the assertions do not depend on the order in which a handler returns files.
     */
    static List<String> names(List<DownloadListDetail> files) {
        return files.stream().map(DownloadListDetail::getFileName).sorted().collect(Collectors.toList());
    }

    /**
     * Files.list throws if the plug-in never made this folder. The stream is closed to release the
     * directory handle.
     */
    static List<String> backup(Path root, String accNo, String date) throws Exception {
        try (Stream<Path> files = Files.list(root.resolve("BOCOM_DC/bak/" + accNo + "/" + date))) {
            return files.map(file -> file.getFileName().toString()).sorted().collect(Collectors.toList());
        }
    }

    static DownloadListTask task(long id, String accNo, LocalDate date) {
        // Bank login id "test" matches the one set in serveBankLogin, and BOCOM_DC is the bank
        // version id.
        return new DownloadListTask(id, accNo, date, "test", "BOCOM_DC");
    }

    @Test
    void fetchesPushedReceiptsOfBothLayoutsAndReturnsTheBackupOnTheSecondRun() throws Exception {
        // A LinkedHashMap keeps A's sub-package ahead of B's in the zip. A gets the old summary
        // layout, B the new one.
        Map<String, Boolean> layouts = new LinkedHashMap<>();
        layouts.put(A, false);
        layouts.put(B, true);
        BatchZips.write(batch.resolve("C0001_20261210.zip"), "20261210", layouts);

        // The old layout has no sequence column, so both names carry sequence 1. 贷 becomes C and 借
        // becomes D.
        List<String> oldLayout = List.of(A + "_20261210_S1001_1_100.00_C.pdf", A + "_20261210_S1002_1_25.50_D.pdf");
        assertEquals(oldLayout, names(runTask(metaData, task(1, A, DAY))));
        assertEquals(oldLayout, backup(root, A, "20261210"));
        // The file named after flow number S1001 holds the content of 20261210_R001_S1001.pdf.
        assertEquals("%PDF " + A + " R001", Files.readString(root.resolve("BOCOM_DC/bak/" + A + "/20261210/" + oldLayout.get(0))));

        // In the new layout, S1001's sequence column holds 2. S1002's is empty and ends up as 1,
        // as in the old layout.
        List<String> newLayout = List.of(B + "_20261210_S1001_2_100.00_C.pdf", B + "_20261210_S1002_1_25.50_D.pdf");
        assertEquals(newLayout, names(runTask(metaData, task(2, B, DAY))));

        // A third task for A on the same day gets the same names back after the batch was already
        // taken.
        assertEquals(oldLayout, names(runTask(metaData, task(3, A, DAY))));
    }

    @Test
    void fetchesTheBatchFromTheBankSftpServer(@TempDir Path sftpRoot) throws Exception {
        // VirtualFileSystemFactory roots the SFTP view at sftpRoot, so the login's ftp_path
        // /upload reaches the zip written here.
        BatchZips.write(sftpRoot.resolve("upload/C0001_20261210.zip"), "20261210", Map.of(A, true));
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(root.resolve("host.key")));
        // Only user bocom with password secret is let in; that pair is given as ftp_user and
        // ftp_password below.
        sshd.setPasswordAuthenticator((user, password, session) -> "bocom".equals(user) && "secret".equals(password));
        sshd.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(sftpRoot));
        sshd.start();
        try {
            login(metaData, "test", Map.of("customNo", "C0001", "receipt_achieve_way", "sftp", "ftp_ip", "127.0.0.1",
                    "ftp_port", String.valueOf(sshd.getPort()), "ftp_user", "bocom", "ftp_password", "secret", "ftp_path", "/upload"));
            assertEquals(List.of(A + "_20261210_S1001_2_100.00_C.pdf", A + "_20261210_S1002_1_25.50_D.pdf"),
                    names(runTask(metaData, task(4, A, DAY))));
        } finally {
            // In finally, so the server stops even when the assertion fails.
            sshd.stop();
        }
    }

    @Test
    void reportsABatchWithoutTheAccountsSubPackageOrAReceipt() throws Exception {
        // The batch carries only B's sub-package, so A's task fails naming the missing
        // A_20261210.zip.
        BatchZips.write(batch.resolve("C0001_20261210.zip"), "20261210", Map.of(B, false));
        ReceiptException e = assertThrows(ReceiptException.class, () -> runTask(metaData, task(5, A, DAY)));
        assertEquals("回单文件包[" + A + "_20261210.zip]不存在，银行未推送。", e.getMessage());

        // Rewrites the batch with A's sub-package but without R002's PDF. Its summary still lists
        // R002, so moving that PDF into the backup fails.
        BatchZips.write(batch.resolve("C0001_20261210.zip"), "20261210", Map.of(A, false), "R002");
        e = assertThrows(ReceiptException.class, () -> runTask(metaData, task(5, A, DAY)));
        assertEquals("回单文件[20261210_R002_S1002.pdf]移入备份目录失败。", e.getMessage());
        // A second run of the same task still fails.
        assertThrows(ReceiptException.class, () -> runTask(metaData, task(5, A, DAY)));
    }

    @Test
    void handsOverTheStoredListAndRefusesAnEmptyOne() throws Exception {
        DownloadListTask task = task(6, A, DAY);
        DownloadListDetail stored = new DownloadListDetail();
        stored.setFileName(A + "_20261210_S1001_1_100.00_C.pdf");
        SpringContextUtil.getBean(DownloadListDetailService.class).save(6, List.of(stored));
        // No batch exists in this test, so the hand-over comes from the list stored for task 6
        // alone.
        assertEquals(List.of(stored.getFileName()), names(handle(metaData, task, TaskStatus.DOWNLOADING)));

        // The stored list is replaced by an empty one, which DOWNLOADING refuses.
        SpringContextUtil.getBean(DownloadListDetailService.class).save(6, List.of());
        ReceiptException e = assertThrows(ReceiptException.class, () -> handle(metaData, task, TaskStatus.DOWNLOADING));
        assertEquals("本次任务获取的回单文件列表为空。", e.getMessage());
    }

    @Test
    void routesEachTaskStatusAndReceiptWayToOneHandler() throws Exception {
        // Keys join the way and the status's string form. List.of throws on null, so every
        // TaskStatus value needs an entry here for the loop below.
        Map<String, Class<?>> expected = Map.of(
                "bank_proxy" + TaskStatus.PROCESSING, BankReceiptFetchListImpl.class,
                "bank_proxy" + TaskStatus.DOWNLOADING, BankReceiptDownloadImpl.class,
                "bank_api" + TaskStatus.PROCESSING, BankReceiptFetchListOnApiImpl.class,
                "bank_api" + TaskStatus.DOWNLOADING, BankReceiptDownloadOnApiImpl.class);
        for (String way : List.of("bank_proxy", "bank_api")) {
            login(metaData, "test", Map.of(BocomDcMetaDataImpl.RECEIPT_WAY_CHOOSE, way));
            for (TaskStatus status : TaskStatus.values()) {
                // Exactly one handler, the expected one, matches each way and status; the message
                // names the pair on failure.
                assertEquals(List.of(expected.get(way + status)), matching(status.getId()), way + " " + status);
            }
        }
        // A request without a status matches no handler.
        assertEquals(List.of(), matching(null));
    }

    private List<Class<?>> matching(Integer status) throws Exception {
        BankReceiptHandleRequest request = new BankReceiptHandleRequest(task(7, A, DAY), status);
        return handlers(metaData).stream().filter(handler -> handler.match(request))
                .map(IBankReceiptHandle::getClass).collect(Collectors.toList());
    }

    @Test
    void readsAReceiptFileName() {
        BocomDcFileParser parser = new BocomDcFileParser();
        // From this name the parser gives the account, the date 2026-12-10, the receipt number
        // S1001@2 (flow number and sequence joined with @), the amount as the text 100.00 and the
        // flag C.
        parser.setFileName(A + "_20261210_S1001_2_100.00_C.pdf");
        assertEquals(A, parser.getAccNo());
        assertEquals(DAY, parser.getDate());
        assertEquals("S1001@2", parser.getReceiptNo());
        assertEquals("100.00", parser.getAmount());
        assertEquals("C", parser.getCdFlag());
    }
}
