// Stand-in for the BOCOM front-end machine (交通银行网银企业端通讯机), which cannot be had here.
package bocom.frontend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Answers over HTTP, in GBK, from a data folder: {@code <acno>.txt} holds an account's transactions, one a line in the
 * columns of {@link #HEADER}; {@code <vchNo>_<vchSeq>.pdf} a receipt. 310201 gives the account's transactions of today,
 * 310301 those from start_date to end_date, QT0001 the receipt as base64; GET /files/{name} hands out a file of the folder.
 * Usage: FrontEndServer port dataFolder
 */
public class FrontEndServer {
    static final String HEADER = "交易时间|交易日期|摘要|币种|交易流水号|流水序号|账号|对方账号|借贷标志|对方户名|交易金额";
    private static final Charset GBK = Charset.forName("GBK");

    private final Path dataDir;
    private final HttpServer server;

    public FrontEndServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        FrontEndServer server = new FrontEndServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("BOCOM front-end stand-in on port " + server.getPort() + ", data in " + args[1]);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] answer;
        if ("GET".equals(exchange.getRequestMethod())) {
            Path file = dataDir.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
            answer = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        } else {
            answer = answer(new String(exchange.getRequestBody().readAllBytes(), GBK)).getBytes(GBK);
        }
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
        if (answer != null) {
            exchange.getResponseBody().write(answer);
        }
        exchange.close();
    }

    private String answer(String request) {
        Element head = new Element("head");
        Element body = new Element("body");
        String code = "0000";
        String info = "";
        try {
            Element root = new SAXBuilder().build(new StringReader(request)).getRootElement();
            String trCode = root.getChild("head").getChildText("tr_code");
            head.addContent(new Element("tr_code").setText(trCode));
            Element in = root.getChild("body");
            String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
            if ("310201".equals(trCode)) {
                transactions(in.getChildText("acno"), today, today, body);
            } else if ("310301".equals(trCode)) {
                transactions(in.getChildText("acno"), in.getChildText("start_date"), in.getChildText("end_date"), body);
            } else if ("QT0001".equals(trCode)) {
                account(in.getChildText("cusAc"));
                Path pdf = dataDir.resolve(in.getChildText("vchNo") + "_" + in.getChildText("vchSeq") + ".pdf");
                if (!Files.isRegularFile(pdf)) {
                    throw new IllegalArgumentException("回单[" + pdf.getFileName() + "]不存在");
                }
                body.addContent(new Element("bytes").setText(Base64.getEncoder().encodeToString(Files.readAllBytes(pdf))));
            } else {
                throw new IllegalArgumentException("交易码[" + trCode + "]不支持");
            }
        } catch (Exception e) {
            code = "9999";
            info = e.getMessage();
            body.removeContent();
        }
        head.addContent(new Element("particular_code").setText(code));
        head.addContent(new Element("particular_info").setText(info));
        Element root = new Element("ap").addContent(head).addContent(body);
        return new XMLOutputter(Format.getRawFormat().setEncoding("GBK")).outputString(root);
    }

    /** The account's transactions dated from {@code start} to {@code end}, as field_num, record_num and serial_record. */
    private void transactions(String acno, String start, String end, Element body) throws IOException {
        List<String> records = new ArrayList<>();
        records.add(HEADER);
        for (String line : Files.readAllLines(account(acno), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\\|", -1);
            if (fields.length > 1 && fields[1].compareTo(start) >= 0 && fields[1].compareTo(end) <= 0) {
                records.add(line.trim());
            }
        }
        body.addContent(new Element("field_num").setText(String.valueOf(HEADER.split("\\|").length)));
        body.addContent(new Element("record_num").setText(String.valueOf(records.size() - 1)));
        body.addContent(new Element("serial_record").setText(String.join("|", records)));
    }

    private Path account(String acno) {
        Path file = dataDir.resolve(acno + ".txt");
        if (!Files.isRegularFile(file)) {
            throw new IllegalArgumentException("账号[" + acno + "]不存在");
        }
        return file;
    }
}
