/*
 * Runs the bank_api receipt way end to end against a FrontEndServer on a free local port that
 * answers from a temporary data folder. Before each test the folder gets account A's four
 * transaction lines and one PDF per voucher, and the bank login "test" is set to bank_api at that
 * port. Each test then runs the steps of ReceiptTaskExample. It checks the handed-over file names,
 * the backup folder under ebg.receipt.root, or the error message, and reuses the account, task and
 * listing helpers of BankProxyReceiptTest.
 */
package kd.ebg.receipt.banks.bocom.dc;

import static kd.ebg.receipt.banks.bocom.dc.BankProxyReceiptTest.A;
import static kd.ebg.receipt.banks.bocom.dc.BankProxyReceiptTest.backup;
import static kd.ebg.receipt.banks.bocom.dc.BankProxyReceiptTest.names;
import static kd.ebg.receipt.banks.bocom.dc.BankProxyReceiptTest.task;
import static kd.ebg.receipt.banks.bocom.dc.example.ReceiptTaskExample.handle;
import static kd.ebg.receipt.banks.bocom.dc.example.ReceiptTaskExample.login;
import static kd.ebg.receipt.banks.bocom.dc.example.ReceiptTaskExample.runTask;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import bocom.frontend.FrontEndServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BankApiReceiptTest {
    final BocomDcMetaDataImpl metaData = new BocomDcMetaDataImpl();
    /**
     * The line dated today in the data file is only returned if this string has the yyyyMMdd form
     * that the front end compares transaction dates with.
     */
    final String today = LocalDateUtil.formatDate(LocalDate.now());
    @TempDir
    Path root;
    @TempDir
    Path data;
    FrontEndServer frontEnd;

    @BeforeEach
    void startFrontEnd() throws Exception {
        // The backup checked below lies under this folder, in BOCOM_DC/bak/<account>/<date>. The
        // property is JVM-wide, so each test sets it again.
        System.setProperty("ebg.receipt.root", root.toString());
        // Columns follow the front end's HEADER: time, date, summary, currency, flow number,
        // sequence, account, counter account, C/D, counter name, amount. The 20261208 line falls
        // outside a 20261209 task, and the last line only matches a task of today.
        Files.writeString(data.resolve(A + ".txt"), String.join("\n",
                "093015|20261209|货款|CNY|V0001|1|" + A + "|6222999|C|乙|100.00",
                "101500|20261209|费用|CNY|V0002|2|" + A + "|6222998|D|丙|25.50",
                "111111|20261208|旧款|CNY|V0000|1|" + A + "|6222998|D|丙|9.99",
                "083000|" + today + "|货款|CNY|V0100|1|" + A + "|6222997|C|丁|300.00", ""));
        // Named flowNumber_sequence.pdf, the name the QT0001 answer reads. The content names the
        // receipt, so a backed-up file can be traced to its source.
        for (String receipt : List.of("V0001_1", "V0002_2", "V0000_1", "V0100_1")) {
            Files.writeString(data.resolve(receipt + ".pdf"), "%PDF " + receipt);
        }
        // Port 0 lets the system pick a free port, which is read back for the login's
        // exchangePort.
        frontEnd = new FrontEndServer(0, data);
        login(metaData, "test", Map.of("bocom_receipt_way_choose", "bank_api", "ip", "127.0.0.1",
                "exchangePort", String.valueOf(frontEnd.getPort()), "corp_no", "8000000001", "user_no", "0001"));
    }

    @AfterEach
    void stopFrontEnd() {
        frontEnd.stop();
    }

    @Test
    void fetchesAPastDaysReceiptsAndHandsThemOver() throws Exception {
        // Each name is account_date_flowNumber_sequence_amount_flag.pdf: the line
        // V0001|1|…|C|乙|100.00 gives A_20261209_V0001_1_100.00_C.pdf.
        List<String> expected = List.of(A + "_20261209_V0001_1_100.00_C.pdf", A + "_20261209_V0002_2_25.50_D.pdf");
        assertEquals(expected, names(runTask(metaData, task(11, A, LocalDate.of(2026, 12, 9)))));
        assertEquals(expected, backup(root, A, "20261209"));
        assertEquals("%PDF V0002_2", Files.readString(root.resolve("BOCOM_DC/bak/" + A + "/20261209/" + expected.get(1))));
    }

    @Test
    void fetchesTodaysReceipts() throws Exception {
        assertEquals(List.of(A + "_" + today + "_V0100_1_300.00_C.pdf"), names(runTask(metaData, task(12, A, LocalDate.now()))));
    }

    @Test
    void keepsUploadedReceiptsWithoutFetchingThemAgain() throws Exception {
        DownloadListDetail uploaded = new DownloadListDetail();
        uploaded.setFileName(A + "_20261209_V0001_1_100.00_C.pdf");
        uploaded.setUploadFlag(UploadStatusEnum.UPLOAD_SUCCESS.getId());
        SpringContextUtil.getBean(DownloadListDetailService.class).save(13, List.of(uploaded));
        // With its PDF gone from the front end, fetching V0001 again would fail, so its presence
        // in the result shows it came from the stored list.
        Files.delete(data.resolve("V0001_1.pdf"));

        List<DownloadListDetail> fetched = handle(metaData, task(13, A, LocalDate.of(2026, 12, 9)), TaskStatus.PROCESSING);
        assertEquals(List.of(uploaded.getFileName(), A + "_20261209_V0002_2_25.50_D.pdf"), names(fetched));
        // Only the newly fetched receipt reaches the backup folder.
        assertEquals(List.of(A + "_20261209_V0002_2_25.50_D.pdf"), backup(root, A, "20261209"));
    }

    @Test
    void endsABankErrorInThePluginsMessage() {
        // No 6222000099990000.txt exists, so the front end answers code 9999 with the info
        // 账号[…]不存在. The message below carries that code and info after the plug-in's own prefix.
        RuntimeException e = assertThrows(RuntimeException.class, () -> runTask(metaData, task(14, "6222000099990000", LocalDate.of(2026, 12, 9))));
        assertEquals("交行明细查询失败 ,银行返回 :9999 账号[6222000099990000]不存在。", e.getMessage());
    }

    @Test
    void fetchesTheBatchThroughTheFrontEnd() throws Exception {
        BatchZips.write(data.resolve("C0001_20261206.zip"), "20261206", Map.of(A, false));
        // login clears the earlier settings, so this login has no way choice and falls back to the
        // default bank_proxy. The zip sits only in the front end's data folder. Its old layout
        // gives sequence 1 to both lines.
        login(metaData, "test", Map.of("customNo", "C0001", "receipt_achieve_way", "bank_login", "ip", "127.0.0.1",
                "exchangePort", String.valueOf(frontEnd.getPort())));
        assertEquals(List.of(A + "_20261206_S1001_1_100.00_C.pdf", A + "_20261206_S1002_1_25.50_D.pdf"),
                names(runTask(metaData, task(15, A, LocalDate.of(2026, 12, 6)))));
    }
}
