/* Framework stand-in: one balance of an account. */
package kd.ebg.aqap.business.balance.bank;

import java.math.BigDecimal;
import java.time.LocalDate;

import kd.ebg.egf.common.model.acnt.BankAcnt;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BalanceInfo {
    private BankAcnt bankAcnt;
    private String bankCurrency;
    private BigDecimal currentBalance;
    private LocalDate balanceDate;
}
