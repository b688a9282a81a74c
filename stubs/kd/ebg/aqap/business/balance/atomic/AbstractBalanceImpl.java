/* Framework stand-in: a balance service; a paged one is called until its last page. */
package kd.ebg.aqap.business.balance.atomic;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;
import kd.ebg.egf.common.model.acnt.BankAcnt;
import lombok.Getter;
import lombok.Setter;

@Getter
public abstract class AbstractBalanceImpl extends AbstractBankServiceImpl<BankBalanceRequest, EBBankBalanceResponse> {
    private String currentPage;
    @Setter
    private boolean lastPage;

    public void setCurrentPage(Object currentPage) {
        this.currentPage = String.valueOf(currentPage);
    }

    public boolean isSupportPage(BankBalanceRequest request) {
        return false;
    }

    public void doBizWithPagePre(BankBalanceRequest request) {
    }

    @Override
    public EBBankBalanceResponse doBiz(BankBalanceRequest request) {
        if (!isSupportPage(request)) {
            return super.doBiz(request);
        }
        doBizWithPagePre(request);
        List<BalanceInfo> balances = new ArrayList<>();
        do {
            balances.addAll(super.doBiz(request).getBankBalances());
        } while (!isLastPage());
        return new EBBankBalanceResponse(balances);
    }

    protected void setBankAcnt(BalanceInfo balance, BankAcnt acnt) {
        balance.setBankAcnt(acnt);
    }

    protected void setBankCurrency(BalanceInfo balance, String currency) {
        balance.setBankCurrency(currency);
    }

    protected void setCurrentBalance(BalanceInfo balance, String amount, int divisor) {
        balance.setCurrentBalance(new BigDecimal(amount).divide(BigDecimal.valueOf(divisor), 2, RoundingMode.HALF_UP));
    }

    protected void setBalanceDate(BalanceInfo balance, String date, DateTimeFormatter formatter) {
        balance.setBalanceDate(LocalDate.parse(date, formatter));
    }
}
