/*
 * Submits a company transfer, the amount in cents and the bizNo as client serial KHLS. The memo
 * carries the bizNo in the _KD_ form, so the payment's detail row brings it back. An accepted
 * transfer stays processing until queried; a refusal fails it with the bank's code and message.
 */
package kd.ebg.aqap.banks.ocbc.dc.services.payment.company;

import kd.ebg.aqap.banks.ocbc.dc.services.OCBC_DC_Packer;
import kd.ebg.aqap.banks.ocbc.dc.services.OCBC_DC_Parser;
import kd.ebg.aqap.business.payment.atomic.AbstractPaymentImpl;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class PaymentImpl extends AbstractPaymentImpl {

    @Override
    public String pack(PaymentInfo paymentInfo) {
        Element root = OCBC_DC_Packer.createRoot();
        Element reqParam = root.getChild("opReq").getChild("ReqParam");
        JDomUtils.addChild(reqParam, "ZHHA", paymentInfo.getAccNo());
        JDomUtils.addChild(reqParam, "SKZH", paymentInfo.getIncomeAccNo());
        JDomUtils.addChild(reqParam, "SKHM", paymentInfo.getIncomeAccName());
        JDomUtils.addChild(reqParam, "SKWD", paymentInfo.getIncomeBankName());
        JDomUtils.addChild(reqParam, "BIZH", paymentInfo.getCurrency());
        JDomUtils.addChild(reqParam, "JYJE", paymentInfo.getAmount().movePointRight(2).toBigIntegerExact().toString());
        JDomUtils.addChild(reqParam, "BEIZ", paymentInfo.getBizNo() + "_KD_" + paymentInfo.getExplanation());
        JDomUtils.addChild(reqParam, "KHLS", paymentInfo.getBizNo());
        return OCBC_DC_Packer.createMessageWithHead(JDomUtils.root2String(root, RequestContextUtils.getCharset()));
    }

    @Override
    public PaymentInfo parse(PaymentInfo paymentInfo, String rsp) {
        Element opRep = JDomUtils.string2Root(rsp, RequestContextUtils.getCharset()).getChild("opRep");
        BankResponse bankRsp = OCBC_DC_Parser.parseHeader(opRep);
        paymentInfo.setBankMsg(StringUtils.catWithSpace(bankRsp.getResponseCode(), bankRsp.getResponseMessage()));
        paymentInfo.setState("000000".equalsIgnoreCase(bankRsp.getResponseCode()) ? PaymentInfo.State.PROCESSING : PaymentInfo.State.FAIL);
        return paymentInfo;
    }

    @Override
    public String getBizCode() {
        return "srv020_transfer";
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        factory.setUri(String.format("/DirectLinkClient/%s.do", getBizCode()));
    }
}
