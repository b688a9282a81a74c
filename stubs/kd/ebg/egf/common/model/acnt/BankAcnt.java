/* Framework stand-in: a bank account. */
package kd.ebg.egf.common.model.acnt;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BankAcnt {
    private String accNo;
    private String accName;
    private String bankName;
}
