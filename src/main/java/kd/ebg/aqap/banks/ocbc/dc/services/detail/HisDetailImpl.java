/*
 * Queries an account's details over a date range, in every currency; HisDetailParser reads the
 * reply. The connection is configured as in DetailImpl, from getBizCode.
 */
package kd.ebg.aqap.banks.ocbc.dc.services.detail;

import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.ebg.aqap.banks.ocbc.dc.services.OCBC_DC_Packer;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * The class inherits only configFactory from DetailImpl, and pack and parse are both replaced; the
 * IHisDetail marker is what Gateway's service lookup uses to choose it over DetailImpl for
 * hisdetail.
 */
public class HisDetailImpl extends DetailImpl implements IHisDetail {

    @Override
    public String pack(BankDetailRequest rqst) {
        Element root = OCBC_DC_Packer.createRoot();
        Element reqParam = root.getChild("opReq").getChild("ReqParam");
        JDomUtils.addChild(reqParam, "ZHHA", rqst.getAcnt().getAccNo());
        // Both dates go out as yyyyMMdd, for example 2026-12-01 becomes 20261201; the request's
        // start and end dates must both be set before pack is called.
        JDomUtils.addChild(reqParam, "QSRQ", rqst.getStartDate().format(DateTimeFormatter.BASIC_ISO_DATE));
        JDomUtils.addChild(reqParam, "JZRQ", rqst.getEndDate().format(DateTimeFormatter.BASIC_ISO_DATE));
        return OCBC_DC_Packer.createMessageWithHead(JDomUtils.root2String(root, RequestContextUtils.getCharset()));
    }

    @Override
    public List<DetailInfo> parse(BankDetailRequest rqst, String rsp) {
        // This reply goes to HisDetailParser; parserRowRules feeds the same replies to both
        // parsers and expects the same row rules from each.
        return HisDetailParser.parseHisDetail(rqst, rsp);
    }

    @Override
    public String getBizCode() {
        return "srv017_accountHisDetail";
    }
}
