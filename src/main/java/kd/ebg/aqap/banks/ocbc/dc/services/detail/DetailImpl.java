/*
 * Queries today's details of an account, in every currency; TodayDetailParser reads the reply.
 */
package kd.ebg.aqap.banks.ocbc.dc.services.detail;

import java.util.List;

import kd.ebg.aqap.banks.ocbc.dc.services.OCBC_DC_Packer;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * The query sends only the account and no dates or currency; the whole reply, rows of every
 * currency included, goes to TodayDetailParser.
 */
public class DetailImpl extends AbstractDetailImpl {

    @Override
    public String pack(BankDetailRequest rqst) {
        Element root = OCBC_DC_Packer.createRoot();
        // Only ZHHA is sent; HisDetailImpl's pack adds QSRQ and JZRQ to query a range instead.
        JDomUtils.addChild(root.getChild("opReq").getChild("ReqParam"), "ZHHA", rqst.getAcnt().getAccNo());
        return OCBC_DC_Packer.createMessageWithHead(JDomUtils.root2String(root, RequestContextUtils.getCharset()));
    }

    @Override
    public List<DetailInfo> parse(BankDetailRequest rqst, String rsp) {
        return TodayDetailParser.parseTodayDetail(rqst, rsp);
    }

    @Override
    public String getBizCode() {
        return "srv016_accountTodayDetail";
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // getBizCode is called at run time, so a subclass that overrides it, as HisDetailImpl
        // does, is sent to its own endpoint.
        factory.setUri(String.format("/DirectLinkClient/%s.do", getBizCode()));
    }
}
