/* Framework stand-in: the code and message of a bank's reply. */
package kd.ebg.egf.common.framework.bank.info;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BankResponse {
    private String responseCode;
    private String responseMessage;
}
