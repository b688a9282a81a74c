/* Framework stand-in: a balance query. */
package kd.ebg.aqap.business.balance.bank;

import java.time.LocalDate;
import java.util.List;

import kd.ebg.egf.common.model.acnt.BankAcnt;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BankBalanceRequest {
    private BankAcnt acnt;
    private String bankCurrency;
    private LocalDate startDate;
    private LocalDate endDate;

    public List<BankAcnt> getBankAcntList() {
        return List.of(acnt);
    }
}
