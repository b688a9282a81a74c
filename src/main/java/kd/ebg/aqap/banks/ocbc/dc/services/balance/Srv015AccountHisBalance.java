/*
 * Queries an account's historical balances in pages over the bank's direct-link XML interface.
 * pack builds the request for one page from the current page marker, and configFactory points the
 * connection at the URI derived from getBizCode. parse checks the reply, turns each opResult into
 * a BalanceInfo and advances the marker for the next call. doBizWithPagePre resets the marker to
 * "1" before the first page, and the marker is shared state between pack and parse.
 */
package kd.ebg.aqap.banks.ocbc.dc.services.balance;

import com.google.common.collect.Lists;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.ebg.aqap.banks.ocbc.dc.services.OCBC_DC_Packer;
import kd.ebg.aqap.banks.ocbc.dc.services.OCBC_DC_Parser;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class Srv015AccountHisBalance extends AbstractBalanceImpl implements IHisBalance {

    /**
     * 分页条数(默认100)
     */
    private final  int PAGE_SIZE = 100;

    @Override
    public String pack(BankBalanceRequest rqst) {
        Element root = OCBC_DC_Packer.createRoot();
        Element opReq = root.getChild("opReq");
        Element reqParam = opReq.getChild("ReqParam");
        JDomUtils.addChild(reqParam, "ZHHA", rqst.getAcnt().getAccNo());
        JDomUtils.addChild(reqParam, "BIZH", rqst.getBankCurrency());
        JDomUtils.addChild(reqParam, "ZHLX", "D");
        JDomUtils.addChild(reqParam, "QSRQ", rqst.getStartDate()
                .format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        JDomUtils.addChild(reqParam, "JZRQ", rqst.getEndDate()
                .format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        JDomUtils.addChild(reqParam, "XSTS", PAGE_SIZE + "");
        // QSTS is a 1-based start record index, not a page number. With PAGE_SIZE 100 it runs 1,
        // 101, 201 across successive calls.
        JDomUtils.addChild(reqParam, "QSTS", getCurrentPage());
        String encoding = RequestContextUtils.getCharset();

        String requestMessage = JDomUtils.root2String(root, encoding);
        return OCBC_DC_Packer.createMessageWithHead(requestMessage);

    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest rqst, String rsp) {


        //默认先设置为真，解析完成后如果没有分页才设置为假
        setLastPage(true);
        // lastPage is already true at this point, so a reply that throws below leaves the paging
        // loop marked finished.
        Element root = JDomUtils.string2Root(rsp, RequestContextUtils.getCharset());
        Element opRep = root.getChild("opRep");
        BankResponse bankRsp = OCBC_DC_Parser.parseHeader(opRep);
        // Any code other than 000000 (case-insensitive) aborts with the bank's code and message.
        if (!"000000".equalsIgnoreCase(bankRsp.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(bankRsp.getResponseCode(), bankRsp.getResponseMessage()));
        }

        //总记录数
        String zjls =  JDomUtils.getChildTextTrim(opRep, "ZJLS");
        // A missing or non-numeric ZJLS makes total 0, which marks the first page as the last.
        int total;
        try {
             total = Integer.parseInt(zjls);
        } catch (Exception e) {
            total = 0;
        }

        // nextPageTag - 1 is the number of records requested so far. With total 250: 1 becomes 101
        // and 100 >= 250 is false; 101 becomes 201 and 200 >= 250 is false; 201 becomes 301 and
        // 300 >= 250 is true, so three calls are made.
        int nextPageTag = Integer.parseInt(getCurrentPage());
        nextPageTag += PAGE_SIZE;
        setCurrentPage(nextPageTag);
        setLastPage((nextPageTag - 1) >= total);



        Element resultSet = opRep.getChild("opResultSet");
        List<Element> list = resultSet.getChildren("opResult");

        List<BalanceInfo> balances = Lists.newArrayListWithCapacity(8);

        for (Element opResult : list) {
            String JYRQ = opResult.getChildTextTrim("JYRQ");
            String ZHYE = opResult.getChildTextTrim("ZHYE");
            BalanceInfo balance = new BalanceInfo();
            // Every row is bound to the request's first account and requested currency; the
            // reply's own account fields are not read.
            setBankAcnt(balance, rqst.getBankAcntList().get(0));
            setBankCurrency(balance, rqst.getBankCurrency());
            // ZHYE goes to setCurrentBalance with 100 as its third argument, and JYRQ is read as a
            // basic ISO date (yyyyMMdd).
            setCurrentBalance(balance, ZHYE, 100);
            setBalanceDate(balance, JYRQ, DateTimeFormatter.BASIC_ISO_DATE);
            balances.add(balance);
        }

        return new EBBankBalanceResponse(balances);
    }

    @Override
    public String getBizCode() {
        return "srv015_accountHisBalance";
    }

    @Override
    public String getBizDesc() {
        return "";
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // Resolves to /DirectLinkClient/srv015_accountHisBalance.do, so changing getBizCode also
        // changes the request path.
        factory.setUri(String.format("/DirectLinkClient/%s.do", getBizCode()));
    }

    @Override
    public LocalDate limitDate() {
        // No limit date is returned, and queryDays reports 88.
        return null;
    }

    @Override
    public int queryDays() {
        return 88;
    }

    @Override
    public boolean isSupportPage(BankBalanceRequest request) {
        return true;
    }

    @Override
    public void doBizWithPagePre(BankBalanceRequest request)
    {
        super.doBizWithPagePre(request);
        // Set after the superclass hook so that each new query starts at record 1 instead of
        // carrying over the previous query's marker.
        setCurrentPage("1");
    }
}
