/*
 * Queries a transfer's status by its client serial: JYZT S is success, F failed, else processing.
 */
package kd.ebg.aqap.banks.ocbc.dc.services.payment.company;

import kd.ebg.aqap.banks.ocbc.dc.services.OCBC_DC_Packer;
import kd.ebg.aqap.banks.ocbc.dc.services.OCBC_DC_Parser;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * The given PaymentInfo is updated in place and returned, so the caller's object carries the new
 * state and message.
 */
public class CompanyPaymentQueryImpl extends AbstractQueryPayImpl {

    @Override
    public String pack(PaymentInfo paymentInfo) {
        Element root = OCBC_DC_Packer.createRoot();
        // KHLS alone is the lookup key: the bizNo that PaymentImpl sent as its client serial.
        JDomUtils.addChild(root.getChild("opReq").getChild("ReqParam"), "KHLS", paymentInfo.getBizNo());
        return OCBC_DC_Packer.createMessageWithHead(JDomUtils.root2String(root, RequestContextUtils.getCharset()));
    }

    @Override
    public PaymentInfo parse(PaymentInfo paymentInfo, String rsp) {
        Element opRep = JDomUtils.string2Root(rsp, RequestContextUtils.getCharset()).getChild("opRep");
        BankResponse bankRsp = OCBC_DC_Parser.parseHeader(opRep);
        // Unlike PaymentImpl, a non-000000 code throws here and leaves the payment's state as it
        // was; the refusals test expects this for an unknown serial.
        if (!"000000".equalsIgnoreCase(bankRsp.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(bankRsp.getResponseCode(), bankRsp.getResponseMessage()));
        }
        Element opResult = opRep.getChild("opResultSet").getChild("opResult");
        // JYZT is compared case-sensitively: S gives SUCCESS and F gives FAIL, while any other
        // value, including a lowercase letter or a missing element, gives PROCESSING.
        String JYZT = opResult.getChildTextTrim("JYZT");
        // ZTSM becomes bankMsg on every successful query, whatever the state turns out to be.
        paymentInfo.setBankMsg(opResult.getChildTextTrim("ZTSM"));
        paymentInfo.setState("S".equals(JYZT) ? PaymentInfo.State.SUCCESS
                : "F".equals(JYZT) ? PaymentInfo.State.FAIL : PaymentInfo.State.PROCESSING);
        return paymentInfo;
    }

    @Override
    public String getBizCode() {
        return "srv021_transferQuery";
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        factory.setUri(String.format("/DirectLinkClient/%s.do", getBizCode()));
    }
}
