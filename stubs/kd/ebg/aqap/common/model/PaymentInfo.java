/* Framework stand-in: a payment and its state. */
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PaymentInfo {
    public enum State { SUCCESS, FAIL, PROCESSING }

    private String bizNo;
    private String accNo;
    private String incomeAccNo;
    private String incomeAccName;
    private String incomeBankName;
    private String currency;
    private BigDecimal amount;
    private String explanation;
    private State state;
    private String bankMsg;
}
