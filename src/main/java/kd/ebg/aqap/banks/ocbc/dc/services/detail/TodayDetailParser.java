/*
 * Maps a same-day detail XML reply into DetailInfo records for the requested account. It follows
 * the same steps and field mapping as HisDetailParser.parseHisDetail, so a change to one usually
 * belongs in both; only the error texts and resource keys differ. The header code is checked, then
 * each opResult row gets its currency, scaled balance and amounts, split memo, counterparty
 * fields, timestamp and raw JSON. No state is kept between calls.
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
 * 当日明细解析
 */
public class TodayDetailParser {
    /**
     * Returns an empty list when no opResult children exist. Any bad row throws and discards the
     * rows already built.
     */
    public static List<DetailInfo> parseTodayDetail(BankDetailRequest rqst, String rsp) throws EBServiceException {
        List<DetailInfo> details = new ArrayList<>(16);
        Element root = JDomUtils.string2Root(rsp, RequestContextUtils.getCharset());
        Element opR = root.getChild("opRep");
        BankResponse bankRsp = OCBC_DC_Parser.parseHeader(opR);
        // A code other than 000000 (case-insensitive) throws with the code and message joined by a
        // space.
        if (!"000000".equalsIgnoreCase(bankRsp.getResponseCode())) {
            String errorMsg = String.format(ResManager.loadKDString("当日明细查询失败 :%1$s。", "TodayDetailParser_3", "ebg-aqap-banks-ocbc-dc", new Object[0]), StringUtils.catWithSpace(new String[]{bankRsp.getResponseCode(), bankRsp.getResponseMessage()}));
            throw EBExceiptionUtil.serviceException(errorMsg);
        }

        Element opResultSet = opR.getChild("opResultSet");
        List<Element> list = opResultSet.getChildren("opResult");

        if (null == list || list.size() <= 0) {
            return details;
        }

        for (int i = 0; i < list.size(); i++) {
            Element listElement = list.get(i);
            // 收付标志
            String SZFX = listElement.getChildTextTrim("SZFX");
            // 交易币种
            String JYBZ = listElement.getChildTextTrim("JYBZ");
            // 借方金额
            String JFJE = listElement.getChildTextTrim("JFJE");
            // 贷方金额
            String DFJE = listElement.getChildTextTrim("DFJE");
            // 对方账户
            String DFZH = listElement.getChildTextTrim("DFZH");
            // 对方户名
            String DFHM = listElement.getChildTextTrim("DFHM");
            // 对方网点
            String DFWD = listElement.getChildTextTrim("DFWD");
            // 账户余额
            String ZHYE = listElement.getChildTextTrim("ZHYE");
            // 交易日期
            String JYRQ = listElement.getChildTextTrim("JYRQ");
            // 交易时间
            String JYSJ = listElement.getChildTextTrim("JYSJ");
            // 交易备注
            String BEIZ = listElement.getChildTextTrim("BEIZ");



            // The balance is skipped when ZHYE is empty; otherwise it is divided by 100 at scale 2
            // with ROUND_UP, so -500 gives -5.00 and 1234.5 gives 12.35, rounding away from zero.
            DetailInfo detail = new DetailInfo();
            //交易币种
            detail.setCurrency(JYBZ);
            // 余额
            if (StringUtils.isNotEmpty(ZHYE))
                detail.setBalance(new BigDecimal(ZHYE).divide(new BigDecimal("100.00"), 2,
                        BigDecimal.ROUND_UP));


            //备注
            if (StringUtils.isNotEmpty(BEIZ) && BEIZ.indexOf("_KD_") != -1) {
                // For memos containing _KD_, BizNoUtil extracts an id, stored as the pay bank
                // detail sequence ID, and the remaining message as the explanation. Other memos,
                // including empty ones, are stored unchanged with no sequence ID.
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

            // A row without JYRQ fails the whole reply, since the date and the timestamp are both
            // derived from it.
            if (StringUtils.isEmpty(JYRQ)) {
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("交易明细的交易时间无法确定，因为银行返回的交易日期为空。", "TodayDetailParser_1", "ebg-aqap-banks-ocbc-dc", new Object[0]));
            }
            try {
                // The timestamp is JYRQ followed by JYSJ parsed as yyyyMMddHHmmss, so JYSJ must
                // have exactly six digits, such as 143000 for 14:30:00. A missing JYSJ yields
                // midnight. Any format error is wrapped with its cause.
                detail.setTransDate(LocalDate.parse(JYRQ, DateTimeFormatter.ofPattern("yyyyMMdd")));
                if(!StringUtils.isEmpty(JYSJ))
                    detail.setTransTime(LocalDateTime.parse(JYRQ + JYSJ, DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
                else
                    detail.setTransTime(LocalDateTime.parse(JYRQ + "000000", DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));

            } catch (Exception e) {
                throw EBExceiptionUtil
                        .serviceException(
                                String.format(ResManager.loadKDString("当日明细查询：交易时间格式异常.%1$s。", "TodayDetailParser_4", "ebg-aqap-banks-ocbc-dc", new Object[0]), e.getMessage()),
                                e);
            }

            // A C flag reads DFJE into credit with a zero debit; a D flag reads JFJE into debit
            // with a zero credit. Other flags leave both amounts null. The needed amount must be
            // numeric, since its BigDecimal conversion sits outside the try block and throws on
            // empty or missing text.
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
            // The stored JSON comes from the entire opResult element of this row.
            detail.setJsonMap(json);
            details.add(detail);
        }
        return details;
    }
}
