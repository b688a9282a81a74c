/*
 * Runs Gateway jobs end to end against a FrontEnd server that is loaded from a ledger file,
 * checking meta data, balances, details and transfers through the lines each job prints. A new
 * server with a freshly read ledger is started before each test and stopped after it, so transfers
 * made in one test don't carry over into the next. Gateway finds the server through the frontend
 * system property, which is set before each run. Two tests call service classes directly: one
 * counts paged balance requests, and the other feeds hand-written replies to both detail parsers.
 */
package host;

import static org.junit.jupiter.api.Assertions.*;

import bank.FrontEnd;
import com.sun.net.httpserver.HttpServer;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.function.Function;
import kd.ebg.aqap.banks.ocbc.dc.services.balance.Srv015AccountHisBalance;
import kd.ebg.aqap.banks.ocbc.dc.services.detail.HisDetailParser;
import kd.ebg.aqap.banks.ocbc.dc.services.detail.TodayDetailParser;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.model.acnt.BankAcnt;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GatewayTest {
    HttpServer frontEnd;

    @BeforeEach
    void start() throws Exception {
        // Port 0 lets the server take a free port, which is then read back into the frontend
        // property.
        frontEnd = FrontEnd.start(0, Path.of("stubs/bank/ledger.txt"));
        System.setProperty("frontend", "http://localhost:" + frontEnd.getAddress().getPort());
        // This meta run also puts the charset and login values into the request context; the tests
        // that call services directly rely on it, because packing and parsing read the charset
        // from there.
        Gateway.run("meta");
    }

    @AfterEach
    void stop() {
        frontEnd.stop(0);
    }

    List<String> pay(String bizNo, String amount) throws Exception {
        // Pays from 6010001 to 6020002 in CNY; the amount is in yuan, so 1234.56 goes to the bank
        // as JYJE 123456.
        return Gateway.run("pay", bizNo, "6010001", "CNY", amount, "6020002", "苏州制造有限公司", "中国银行", "货款");
    }

    @Test
    void meta() throws Exception {
        String meta = Gateway.run("meta").toString();
        // Each fragment only has to appear somewhere in the joined meta lines; their order and the
        // remaining text are not checked.
        for (String part : new String[]{"timeout 3 UTF-8", "login KHBH 企业客户号", "Srv015AccountHisBalance", "PretreatmentImpl, ",
                "detail seq [class kd.ebg.aqap.banks.ocbc.dc.BankDetailSeqIdCreator]", "BankBusinessConfig multi-currency true",
                "unique {accNo=string, JYRQ=string, JYSJ=string, JYPZ=string}"}) {
            assertTrue(meta.contains(part), part);
        }
    }

    @Test
    void balance() throws Exception {
        // The balance date is today because the server answers JYRQ with the current date.
        assertEquals(List.of("CNY " + LocalDate.now() + " 28800.00"), Gateway.run("balance", "6020002", "CNY"));
    }

    @Test
    void hisBalance() throws Exception {
        // Gives one line per day from 20261130 through 20261203 inclusive, four lines in all.
        assertEquals(List.of("USD 2026-11-30 0.00", "USD 2026-12-01 5000.00", "USD 2026-12-02 5000.00", "USD 2026-12-03 4874.50"),
                Gateway.run("hisbalance", "6010001", "USD", "20261130", "20261203"));
    }

    @Test
    void hisBalancePagesAndStartsAgain() {
        // A one-element array, so the anonymous subclass can increment the count.
        int[] calls = {0};
        Srv015AccountHisBalance service = new Srv015AccountHisBalance() {
            public String pack(BankBalanceRequest rqst) {
                calls[0]++;
                return super.pack(rqst);
            }
        };
        BankBalanceRequest request = new BankBalanceRequest();
        request.setAcnt(new BankAcnt());
        request.getAcnt().setAccNo("6010001");
        request.setStartDate(LocalDate.of(2026, 1, 1));
        // 2026-01-01 to 2026-09-07 is 250 days inclusive; three pack calls means three page
        // requests, and a count of 6 after the second run shows that a new query starts again from
        // the first page instead of resuming.
        request.setEndDate(LocalDate.of(2026, 9, 7));
        for (int run = 1; run <= 2; run++) {
            assertEquals(250, service.doBiz(request).getBankBalances().size());
            assertEquals(3 * run, calls[0]);
        }
    }

    @Test
    void bankErrorReachesTheError() {
        Exception e = assertThrows(EBServiceException.class, () -> Gateway.run("hisbalance", "9999", "CNY", "20261201", "20261202"));
        // The bank's code and message, the account included, reach the exception text as they were
        // sent.
        assertEquals("E0006 账户不存在 9999", e.getMessage());
    }

    @Test
    void detail() throws Exception {
        pay("D1", "1");
        pay("D2", "2");
        // The transfers D1 and D2 each leave one debit row on 6010001 dated today.
        List<String> details = Gateway.run("detail", "6010001");
        // A repeated query must give identical lines, seq ids included, while the two rows' ids
        // (the first word of each line) must differ.
        assertEquals(details, Gateway.run("detail", "6010001"));
        assertEquals(2, details.size());
        assertNotEquals(details.get(0).split(" ")[0], details.get(1).split(" ")[0]);
    }

    @Test
    void hisDetail() throws Exception {
        List<String> details = Gateway.run("hisdetail", "6010001", "20261201", "20261203");
        assertEquals(5, details.size());
        // The fourth row's id joins the account, date, time and voucher; amounts print in yuan
        // with two decimals.
        assertEquals("6010001_20261203_140000_V0004 2026-12-03T14:00 USD -125.50 +0.00 =4874.50 9000003 fee seq null", details.get(3));
    }

    @Test
    void pay() throws Exception {
        assertEquals(List.of("P1 PROCESSING 000000 交易成功"), pay("P1", "1234.56"));
        // The payee's credit row carries P1 as its seq, recovered from the bizNo_KD_memo text in
        // BEIZ.
        assertTrue(Gateway.run("detail", "6020002").get(0).endsWith("+1234.56 =30034.56 6010001 货款 seq P1"));
    }

    @Test
    void queryPay() throws Exception {
        pay("Q1", "10");
        // A successful query reports SUCCESS with ZTSM as bankMsg and no code in front of it.
        assertEquals(List.of("Q1 SUCCESS 交易成功"), Gateway.run("querypay", "Q1"));
    }

    @Test
    void refusals() throws Exception {
        // A refused transfer becomes FAIL with the bank's code and message and throws nothing,
        // whereas a query for an unknown serial does throw.
        assertEquals(List.of("R1 FAIL E0004 账户余额不足"), pay("R1", "999999"));
        assertThrows(EBServiceException.class, () -> Gateway.run("querypay", "NONE"));
    }

    @Test
    void parserRowRules() {
        BankDetailRequest request = new BankDetailRequest();
        request.setAcnt(new BankAcnt());
        // The C row has DFJE 12345 and ZHYE 1234.1 and no JYSJ; the D row's JYSJ is filled per
        // case through %s.
        String reply = "<a><opRep><FHDM>000000</FHDM><opResultSet><opResult><SZFX>C</SZFX><DFJE>12345</DFJE><ZHYE>1234.1</ZHYE>"
                + "<JYRQ>20261201</JYRQ><BEIZ>B1_KD_rent</BEIZ></opResult><opResult><SZFX>D</SZFX><JFJE>1</JFJE>"
                + "<JYRQ>20261201</JYRQ><JYSJ>%s</JYSJ></opResult></opResultSet></opRep></a>";
        List<Function<String, List<DetailInfo>>> parsers = List.of(r -> TodayDetailParser.parseTodayDetail(request, r),
                r -> HisDetailParser.parseHisDetail(request, r));
        for (var parser : parsers) {
            List<DetailInfo> rows = parser.apply(String.format(reply, "093015"));
            DetailInfo c = rows.get(0);
            DetailInfo d = rows.get(1);
            // Amounts arrive in cents, so 12345 becomes 123.45, and ZHYE 1234.1 must come out as
            // 12.35; BEIZ B1_KD_rent splits into seq B1 and explanation rent, and a row with no
            // JYSJ gets midnight.
            assertEquals("123.45 0.00 12.35 B1 rent 2026-12-01T00:00", c.getCreditAmount() + " " + c.getDebitAmount() + " "
                    + c.getBalance() + " " + c.getPayBankDetailSeqID() + " " + c.getExplanation() + " " + c.getTransTime());
            // JYSJ 093015 becomes 09:30:15, and a debit of 1 becomes 0.01.
            assertEquals("0.01 0.00 2026-12-01T09:30:15", d.getDebitAmount() + " " + d.getCreditAmount() + " " + d.getTransTime());
            // A time of 9999 and an emptied JYRQ must each throw rather than yield a row.
            assertThrows(EBServiceException.class, () -> parser.apply(String.format(reply, "9999")));
            assertThrows(EBServiceException.class, () -> parser.apply(reply.replace("20261201</JYRQ><BEIZ>", "</JYRQ><BEIZ>")));
        }
    }
}
