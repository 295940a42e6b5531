package kd.ebg.receipt.banks.bocom.dc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a BOCOM batch zip customNo_date.zip: per account accNo_date.zip, its summary txt and two receipt PDFs.
 * The first receipt line ends with the separator |!, the second does not.
 */
final class BatchZips {
    /**
     * @param newLayoutByAccNo each account, with whether its summary has the new layout (flow sequence fourth)
     * @param leftOut receipts (R001, R002) whose PDF the sub-packages lack
     */
    static void write(Path zip, String date, Map<String, Boolean> newLayoutByAccNo, String... leftOut) throws IOException {
        // The batch folder under the receipt root does not exist yet in the tests, so it is
        // created here.
        Files.createDirectories(zip.getParent());
        try (ZipOutputStream batch = new ZipOutputStream(Files.newOutputStream(zip))) {
            for (Map.Entry<String, Boolean> account : newLayoutByAccNo.entrySet()) {
                String acc = account.getKey();
                // The new layout adds 流水序号 as the fourth column: R001 has 2 and R002 has none. The
                // old layout starts with a byte order mark. Lines end in CRLF.
                String summary = account.getValue()
                        ? "交易日期|!回单编号|!会计流水号|!流水序号|!账号|!户名|!对方账号|!对方户名|!交易金额|!借贷标志|!\r\n"
                        + date + "|!R001|!S1001|!2|!" + acc + "|!甲|!6222999|!乙|!100.00|!贷|!\r\n"
                        + date + "|!R002|!S1002|!|!" + acc + "|!甲|!6222998|!丙|!25.50|!借\r\n"
                        : "\uFEFF交易日期|!回单编号|!会计流水号|!账号|!户名|!对方账号|!对方户名|!交易金额|!借贷标志|!\r\n"
                        + date + "|!R001|!S1001|!" + acc + "|!甲|!6222999|!乙|!100.00|!贷|!\r\n"
                        + date + "|!R002|!S1002|!" + acc + "|!甲|!6222998|!丙|!25.50|!借\r\n";
                // Each account's sub-zip is built in memory and stored as one entry of the batch
                // zip.
                ByteArrayOutputStream sub = new ByteArrayOutputStream();
                // The inner stream must be closed before toByteArray, since closing writes the
                // zip's central directory.
                try (ZipOutputStream out = new ZipOutputStream(sub)) {
                    put(out, acc + "_" + date + ".txt", summary.getBytes(StandardCharsets.UTF_8));
                    for (String[] receipt : new String[][] {{"R001", "S1001"}, {"R002", "S1002"}}) {
                        // leftOut holds receipt numbers such as R002, not PDF names.
                        if (!List.of(leftOut).contains(receipt[0])) {
                            // For example 20261210_R002_S1002.pdf with content "%PDF <acc> R002".
                            put(out, date + "_" + receipt[0] + "_" + receipt[1] + ".pdf",
                                    ("%PDF " + acc + " " + receipt[0]).getBytes(StandardCharsets.UTF_8));
                        }
                    }
                }
                put(batch, acc + "_" + date + ".zip", sub.toByteArray());
            }
        }
    }

    private static void put(ZipOutputStream zip, String name, byte[] content) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content);
        zip.closeEntry();
    }
}
