/*
 * Turns a history-detail XML reply into DetailInfo records for the requested account. The reply
 * header is checked first. Each opResult element is then mapped field by field: balance and
 * amounts are divided by 100 to two decimals, a memo with the _KD_ marker is split, date and time
 * are joined into a timestamp, and the raw element is kept as JSON. The class holds no state, and
 * account name, number and bank come from the request, not the reply.
 */
package kd.ebg.aqap.banks.ocbc.dc.services.detail;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ocbc.dc.services.OCBC_DC_Parser;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.core.utils.BizNoUtil;
import kd.ebg.aqap.common.framework.match.MatchRule;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 历史明细解析
 */
public class HisDetailParser {

    /**
     * Returns an empty list when the result set has no opResult children. A failing row aborts the
     * whole call, so a partial list is never returned.
     */
    public static List<DetailInfo> parseHisDetail(BankDetailRequest rqst, String rsp) throws EBServiceException {

        List<DetailInfo> details = new ArrayList<>(16);
        Element root = JDomUtils.string2Root(rsp, RequestContextUtils.getCharset());
        Element opR = root.getChild("opRep");
        BankResponse bankRsp = OCBC_DC_Parser.parseHeader(opR);
        // Non-000000 codes throw with the response code and message joined by a space.
        if (!"000000".equalsIgnoreCase(bankRsp.getResponseCode())) {
            String errorMsg = String.format(ResManager.loadKDString("历史明细查询失败 :%1$s。", "HisDetailParser_3", "ebg-aqap-banks-ocbc-dc", new Object[0]), StringUtils.catWithSpace(new String[]{bankRsp.getResponseCode(), bankRsp.getResponseMessage()}));
            throw EBExceiptionUtil.serviceException(errorMsg);
        }

        Element resultSet = opR.getChild("opResultSet");
        List<Element> list = resultSet.getChildren("opResult");
        if (null == list || list.size() <= 0) {
            return details;
        }

        for (int i = 0; i < list.size(); i++) {
            Element listElement = list.get(i);
            String SZFX = listElement.getChildTextTrim("SZFX");
            String JYBZ = listElement.getChildTextTrim("JYBZ");
            String JFJE = listElement.getChildTextTrim("JFJE");
            String DFJE = listElement.getChildTextTrim("DFJE");
            String DFZH = listElement.getChildTextTrim("DFZH");
            String DFHM = listElement.getChildTextTrim("DFHM");
            String DFWD = listElement.getChildTextTrim("DFWD");
            String ZHYE = listElement.getChildTextTrim("ZHYE");
            String JYRQ = listElement.getChildTextTrim("JYRQ");
            String JYSJ = listElement.getChildTextTrim("JYSJ");
            String BEIZ = listElement.getChildTextTrim("BEIZ");



            // The balance is set only when ZHYE is non-empty. It is divided by 100 at scale 2 with
            // ROUND_UP, which rounds away from zero: 12345 gives 123.45, and 1234.5 gives 12.35.
            DetailInfo detail = new DetailInfo();
            //交易币种
            detail.setCurrency(JYBZ);
            // 余额
            if (StringUtils.isNotEmpty(ZHYE))
                detail.setBalance(new BigDecimal(ZHYE).divide(new BigDecimal("100.00"), 2,
                        BigDecimal.ROUND_UP));


            //备注
            if (StringUtils.isNotEmpty(BEIZ) && BEIZ.indexOf("_KD_") != -1) {
                // BizNoUtil splits a _KD_ memo into an id, stored as the pay bank detail sequence
                // ID, and a message, used as the explanation. Memos without the marker are kept
                // whole and get no sequence ID.
                String id = BizNoUtil.getId(BEIZ);
                String msg = BizNoUtil.getMsg(BEIZ);
                detail.setPayBankDetailSeqID(id);
                detail.setExplanation(msg);
            } else {
                detail.setExplanation(BEIZ);
            }

            //账户信息
            detail.setAccNo(rqst.getAcnt().getAccNo());
            detail.setAccName(rqst.getAcnt().getAccName());
            detail.setBankName(rqst.getAcnt().getBankName());

            //对方信息
            detail.setOppAccNo(DFZH);
            detail.setOppAccName(DFHM);
            detail.setOppBankName(DFWD);

            // An empty JYRQ fails the whole reply, because both the transaction date and the
            // timestamp depend on it.
            if (StringUtils.isEmpty(JYRQ)) {
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("交易明细的交易时间无法确定，因为银行返回的交易日期为空。", "HisDetailParser_1", "ebg-aqap-banks-ocbc-dc", new Object[0]));
            }
            try {
                // JYRQ must be yyyyMMdd and JYSJ exactly six digits in HHmmss form, so 093015
                // gives 09:30:15. An empty JYSJ becomes midnight through 000000. Any parse failure
                // is rethrown as a service exception that keeps the cause.
                detail.setTransDate(LocalDate.parse(JYRQ, DateTimeFormatter.ofPattern("yyyyMMdd")));
                if(!StringUtils.isEmpty(JYSJ))
                    detail.setTransTime(LocalDateTime.parse(JYRQ + JYSJ, DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
                else
                    detail.setTransTime(LocalDateTime.parse(JYRQ + "000000", DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));

            } catch (Exception e) {
                throw EBExceiptionUtil
                        .serviceException(
                                String.format(ResManager.loadKDString("当日明细查询：交易时间格式异常.%1$s。", "HisDetailParser_4", "ebg-aqap-banks-ocbc-dc", new Object[0]), e.getMessage()),
                                e);
            }

            // SZFX C takes DFJE as the credit and zeroes the debit; D takes JFJE as the debit and
            // zeroes the credit. Any other flag leaves both amounts unset. The chosen amount must
            // be present and numeric, because new BigDecimal on an empty or missing value throws
            // outside the try block.
            if ("C".equalsIgnoreCase(SZFX)) {
                detail.setCreditAmount(new BigDecimal(DFJE)
                        .divide(new BigDecimal("100.00"), 2, BigDecimal.ROUND_UP));
                detail.setDebitAmount(new BigDecimal("0.00"));

            } else if ("D".equalsIgnoreCase(SZFX)) {
                detail.setDebitAmount(new BigDecimal(JFJE)
                        .divide(new BigDecimal("100.00"), 2, BigDecimal.ROUND_UP));

                detail.setCreditAmount(new BigDecimal("0.00"));

            }

            //设置原文，用于规则的配置
            String json = MatchRule.getInstance().getDetailJsonWithStructuredData(listElement);
            // The JSON is built from the whole opResult element of this row.
            detail.setJsonMap(json);
            details.add(detail);
        }
        return details;
    }
}
