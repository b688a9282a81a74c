/* Framework stand-in: a login field of a connector. */
package kd.ebg.egf.common.model.bank.login;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class BankLoginConfig {
    private String key;
    private String name;
}
