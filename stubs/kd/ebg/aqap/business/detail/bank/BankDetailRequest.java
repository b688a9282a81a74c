/* Framework stand-in: a detail query. */
package kd.ebg.aqap.business.detail.bank;

import java.time.LocalDate;

import kd.ebg.egf.common.model.acnt.BankAcnt;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BankDetailRequest {
    private BankAcnt acnt;
    private LocalDate startDate;
    private LocalDate endDate;
}
