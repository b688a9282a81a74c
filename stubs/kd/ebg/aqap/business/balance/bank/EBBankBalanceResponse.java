/* Framework stand-in: the balances that a balance service returns. */
package kd.ebg.aqap.business.balance.bank;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class EBBankBalanceResponse {
    private List<BalanceInfo> bankBalances;
}
