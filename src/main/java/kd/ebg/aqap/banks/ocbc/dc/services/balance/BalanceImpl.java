/*
 * Queries an account's current balance in one currency: one opResult, no paging.
 */
package kd.ebg.aqap.banks.ocbc.dc.services.balance;

import com.google.common.collect.Lists;

import java.time.format.DateTimeFormatter;

import kd.ebg.aqap.banks.ocbc.dc.services.OCBC_DC_Packer;
import kd.ebg.aqap.banks.ocbc.dc.services.OCBC_DC_Parser;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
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

/**
 * parse never reads the account or currency from the reply; it copies them from the request, so
 * pack and parse must be given the same request.
 */
public class BalanceImpl extends AbstractBalanceImpl {

    @Override
    public String pack(BankBalanceRequest rqst) {
        // createRoot has already filled the header, so only the ReqParam nested under opReq needs
        // filling here.
        Element root = OCBC_DC_Packer.createRoot();
        Element reqParam = root.getChild("opReq").getChild("ReqParam");
        JDomUtils.addChild(reqParam, "ZHHA", rqst.getAcnt().getAccNo());
        JDomUtils.addChild(reqParam, "BIZH", rqst.getBankCurrency());
        // The XML is serialized in the context charset, then prefixed with its byte length as
        // eight digits.
        return OCBC_DC_Packer.createMessageWithHead(JDomUtils.root2String(root, RequestContextUtils.getCharset()));
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest rqst, String rsp) {
        // The reply is decoded with the same context charset that pack used.
        Element opRep = JDomUtils.string2Root(rsp, RequestContextUtils.getCharset()).getChild("opRep");
        BankResponse bankRsp = OCBC_DC_Parser.parseHeader(opRep);
        // Any code other than 000000 (case ignored) throws with the bank's code and message, so no
        // balance is returned for a refused query.
        if (!"000000".equalsIgnoreCase(bankRsp.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(bankRsp.getResponseCode(), bankRsp.getResponseMessage()));
        }
        // Only the first opResult is read, giving exactly one BalanceInfo per call.
        Element opResult = opRep.getChild("opResultSet").getChild("opResult");
        BalanceInfo balance = new BalanceInfo();
        setBankAcnt(balance, rqst.getAcnt());
        setBankCurrency(balance, rqst.getBankCurrency());
        setCurrentBalance(balance, opResult.getChildTextTrim("ZHYE"), 100);
        // JYRQ is read as yyyyMMdd; for example, 20261201 becomes 2026-12-01.
        setBalanceDate(balance, opResult.getChildTextTrim("JYRQ"), DateTimeFormatter.BASIC_ISO_DATE);
        return new EBBankBalanceResponse(Lists.newArrayList(balance));
    }

    @Override
    public String getBizCode() {
        return "srv014_accountBalance";
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // The path is built from getBizCode, for example
        // /DirectLinkClient/srv014_accountBalance.do, so changing the biz code also moves the
        // endpoint.
        factory.setUri(String.format("/DirectLinkClient/%s.do", getBizCode()));
    }
}
