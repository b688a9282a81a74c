/*
 * Stand-in for the bank's direct-link front end: an HTTP server on localhost answering from a
 * ledger file, kept in memory; one transaction a line: account|currency|date|time|C/D|cents|
 * counterparty account|name|bank|memo|voucher. Usage: bank.FrontEnd PORT LEDGER (0: a free port)
 */
package bank;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.time.format.DateTimeFormatter.BASIC_ISO_DATE;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class FrontEnd {
    private final List<String[]> ledger = new ArrayList<>();
    private final Set<String> transfers = new HashSet<>();

    public static void main(String[] args) throws IOException {
        System.out.println("front end on port " + start(Integer.parseInt(args[0]), Path.of(args[1])).getAddress().getPort());
    }

    public static HttpServer start(int port, Path ledgerFile) throws IOException {
        FrontEnd frontEnd = new FrontEnd();
        for (String line : Files.readAllLines(ledgerFile, UTF_8)) {
            if (!line.isBlank()) {
                frontEnd.ledger.add(line.split("\\|", -1));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/DirectLinkClient/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String message = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            byte[] reply = frontEnd.answer(path.substring(18, path.length() - 3), message).getBytes(UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        return server;
    }

    private synchronized String answer(String service, String message) {
        Element opRep = new Element("opRep");
        Element resultSet = new Element("opResultSet");
        String code = "000000";
        String text = "交易成功";
        try {
            String body = message.substring(8);
            if (Integer.parseInt(message.substring(0, 8)) != body.getBytes(UTF_8).length) {
                throw new Refusal("E0001", "报文头长度不符");
            }
            Element param = new SAXBuilder().build(new StringReader(body)).getRootElement().getChild("opReq").getChild("ReqParam");
            String acc = param.getChildTextTrim("ZHHA");
            String cur = param.getChildTextTrim("BIZH");
            String today = LocalDate.now().format(BASIC_ISO_DATE);
            if (acc != null) {
                known(acc);
            }
            switch (service) {
                case "srv014_accountBalance" -> resultSet.addContent(row("JYRQ", today, "ZHYE", "" + balance(acc, cur, today)));
                case "srv015_accountHisBalance" -> {
                    LocalDate from = LocalDate.parse(param.getChildTextTrim("QSRQ"), BASIC_ISO_DATE);
                    long days = ChronoUnit.DAYS.between(from, LocalDate.parse(param.getChildTextTrim("JZRQ"), BASIC_ISO_DATE)) + 1;
                    opRep.addContent(new Element("ZJLS").setText("" + days));
                    int start = Integer.parseInt(param.getChildTextTrim("QSTS")) - 1;
                    for (int i = start; i < Math.min(days, start + Integer.parseInt(param.getChildTextTrim("XSTS"))); i++) {
                        String day = from.plusDays(i).format(BASIC_ISO_DATE);
                        resultSet.addContent(row("JYRQ", day, "ZHYE", "" + balance(acc, cur, day)));
                    }
                }
                case "srv016_accountTodayDetail", "srv017_accountHisDetail" -> {
                    String from = param.getChild("QSRQ") == null ? today : param.getChildTextTrim("QSRQ");
                    String to = param.getChild("JZRQ") == null ? today : param.getChildTextTrim("JZRQ");
                    Map<String, Long> running = new HashMap<>();
                    for (String[] r : ledger) {
                        long bal = running.merge(r[0] + r[1], signed(r), Long::sum);
                        if (r[0].equals(acc) && r[2].compareTo(from) >= 0 && r[2].compareTo(to) <= 0) {
                            resultSet.addContent(row("SZFX", r[4], "JYBZ", r[1], "JFJE", signed(r) < 0 ? r[5] : "0",
                                    "DFJE", signed(r) > 0 ? r[5] : "0", "DFZH", r[6],
                                    "DFHM", r[7], "DFWD", r[8], "ZHYE", "" + bal, "JYRQ", r[2], "JYSJ", r[3], "BEIZ", r[9], "JYPZ", r[10]));
                        }
                    }
                }
                case "srv020_transfer" -> {
                    String serial = param.getChildTextTrim("KHLS");
                    if (transfers.contains(serial)) {
                        throw new Refusal("E0003", "客户流水号重复");
                    }
                    String amount = param.getChildTextTrim("JYJE");
                    if (balance(acc, cur, today) < Long.parseLong(amount)) {
                        throw new Refusal("E0004", "账户余额不足");
                    }
                    String now = LocalTime.now().format(DateTimeFormatter.ofPattern("HHmmss"));
                    String payee = param.getChildTextTrim("SKZH");
                    String memo = param.getChildTextTrim("BEIZ");
                    ledger.add(new String[]{acc, cur, today, now, "D", amount, payee, param.getChildTextTrim("SKHM"),
                            param.getChildTextTrim("SKWD"), memo, serial});
                    ledger.add(new String[]{payee, cur, today, now, "C", amount, acc, "", "", memo, serial});
                    transfers.add(serial);
                }
                case "srv021_transferQuery" -> {
                    if (!transfers.contains(param.getChildTextTrim("KHLS"))) {
                        throw new Refusal("E0005", "交易记录不存在");
                    }
                    resultSet.addContent(row("JYZT", "S", "ZTSM", text));
                }
                default -> throw new Refusal("E0002", "未知服务 " + service);
            }
        } catch (Refusal e) {
            code = e.code;
            text = e.getMessage();
        } catch (Exception e) {
            code = "E0009";
            text = "报文格式错误 " + e.getMessage();
        }
        opRep.addContent(new Element("FHDM").setText(code)).addContent(new Element("FHXX").setText(text)).addContent(resultSet);
        return new XMLOutputter(Format.getCompactFormat().setEncoding("UTF-8")).outputString(new Document(new Element("OCBC").addContent(opRep)));
    }

    private void known(String acc) {
        if (ledger.stream().noneMatch(r -> r[0].equals(acc))) {
            throw new Refusal("E0006", "账户不存在 " + acc);
        }
    }

    private long balance(String acc, String cur, String day) {
        return ledger.stream().filter(r -> r[0].equals(acc) && r[1].equals(cur) && r[2].compareTo(day) <= 0)
                .mapToLong(FrontEnd::signed).sum();
    }

    private static long signed(String[] r) {
        return "C".equals(r[4]) ? Long.parseLong(r[5]) : -Long.parseLong(r[5]);
    }

    private static Element row(String... fields) {
        Element row = new Element("opResult");
        for (int i = 0; i < fields.length; i += 2) {
            row.addContent(new Element(fields[i]).setText(fields[i + 1]));
        }
        return row;
    }

    private static class Refusal extends RuntimeException {
        private final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
