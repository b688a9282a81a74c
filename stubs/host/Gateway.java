/*
 * The example: does the host's part for one job (README lists them) against the front-end
 * stand-in at the system property frontend, one printed line a result.
 */
package host;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.banks.ocbc.dc.OcbcDcMetaDataImpl;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPretreatment;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.model.acnt.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class Gateway {

    public static void main(String[] args) throws Exception {
        run(args).forEach(System.out::println);
    }

    public static List<String> run(String... args) throws Exception {
        OcbcDcMetaDataImpl meta = new OcbcDcMetaDataImpl();
        meta.baseConfigInit();
        meta.metaDataInit();
        RequestContextUtils.setCharset(meta.getCharSet());
        for (BankLoginConfig login : meta.getBankLoginBanksConfig()) {
            RequestContextUtils.setBankParameterValue(login.getKey(), System.getProperty(login.getKey(), ""));
        }
        ConnectionFactory.setFrontEnd(System.getProperty("frontend", "http://localhost:8090"));
        List<String> lines = new ArrayList<>();
        switch (args[0]) {
            case "meta" -> {
                lines.add(String.join(" / ", meta.getBankName(), meta.getBankShortName(), meta.getBankVersionID(),
                        meta.getBankVersionName(), meta.getDescription()) + " keyNames " + meta.getKeyNames());
                lines.add("transport " + meta.getExchangeProtocol() + " timeout " + meta.getTimeOut() + " " + meta.getCharSet());
                meta.getBankLoginBanksConfig().forEach(login -> lines.add("login " + login.getKey() + " " + login.getName()));
                lines.add("services " + meta.getBizImplClasses() + " batch seq " + meta.getBatchSeqIDClasses()
                        + " detail seq " + meta.getDetailSeqIDClasses());
                lines.add("config " + meta.getPropertyConfig().getClass() + " multi-currency " + meta.isDetailSupportMultiCurrency()
                        + " unique " + meta.getDetailUniqueRule());
            }
            case "balance", "hisbalance" -> {
                boolean his = "hisbalance".equals(args[0]);
                AbstractBalanceImpl service = service(meta, AbstractBalanceImpl.class, IHisBalance.class, his);
                BankBalanceRequest request = new BankBalanceRequest();
                request.setAcnt(acnt(args[1]));
                request.setBankCurrency(args[2]);
                if (his) {
                    request.setStartDate(date(args[3]));
                    request.setEndDate(date(args[4]));
                    IHisBalance limits = (IHisBalance) service;
                    if (ChronoUnit.DAYS.between(request.getStartDate(), request.getEndDate()) >= limits.queryDays()
                            || limits.limitDate() != null && request.getStartDate().isBefore(limits.limitDate())) {
                        throw new IllegalArgumentException("date range refused");
                    }
                }
                for (BalanceInfo balance : service.doBiz(request).getBankBalances()) {
                    lines.add(balance.getBankCurrency() + " " + balance.getBalanceDate() + " " + balance.getCurrentBalance());
                }
            }
            case "detail", "hisdetail" -> {
                boolean his = "hisdetail".equals(args[0]);
                BankDetailRequest request = new BankDetailRequest();
                request.setAcnt(acnt(args[1]));
                if (his) {
                    request.setStartDate(date(args[2]));
                    request.setEndDate(date(args[3]));
                }
                IBankDetailSeqIDCreator creator = meta.getDetailSeqIDClasses().get(0).getDeclaredConstructor().newInstance();
                for (DetailInfo detail : service(meta, AbstractDetailImpl.class, IHisDetail.class, his).doBiz(request)) {
                    lines.add(String.join(" ", creator.createSeqID(detail), detail.getTransTime() + " " + detail.getCurrency(),
                            "-" + detail.getDebitAmount(), "+" + detail.getCreditAmount(), "=" + detail.getBalance(),
                            detail.getOppAccNo(), detail.getExplanation(), "seq " + detail.getPayBankDetailSeqID()));
                }
            }
            case "pay" -> {
                PaymentInfo payment = new PaymentInfo();
                payment.setBizNo(args[1]);
                payment.setAccNo(args[2]);
                payment.setCurrency(args[3]);
                payment.setAmount(new BigDecimal(args[4]));
                payment.setIncomeAccNo(args[5]);
                payment.setIncomeAccName(args[6]);
                payment.setIncomeBankName(args[7]);
                payment.setExplanation(args[8]);
                IPretreatment pretreatment = service(meta, IPretreatment.class, Object.class, true);
                lines.add(line(pretreatment.pretreatment(payment).getDeclaredConstructor().newInstance().doBiz(payment)));
            }
            case "querypay" -> {
                PaymentInfo payment = new PaymentInfo();
                payment.setBizNo(args[1]);
                lines.add(line(service(meta, AbstractQueryPayImpl.class, Object.class, true).doBiz(payment)));
            }
            default -> throw new IllegalArgumentException("unknown job " + args[0]);
        }
        return lines;
    }

    private static <T> T service(OcbcDcMetaDataImpl meta, Class<T> type, Class<?> marker, boolean marked) throws Exception {
        for (Class<? extends IBankService> c : meta.getBizImplClasses()) {
            if (type.isAssignableFrom(c) && marker.isAssignableFrom(c) == marked) {
                return type.cast(c.getDeclaredConstructor().newInstance());
            }
        }
        throw new IllegalArgumentException("no registered service for " + type.getSimpleName());
    }

    private static BankAcnt acnt(String accNo) {
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo(accNo);
        return acnt;
    }

    private static LocalDate date(String date) {
        return LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE);
    }

    private static String line(PaymentInfo payment) {
        return payment.getBizNo() + " " + payment.getState() + " " + payment.getBankMsg();
    }
}
