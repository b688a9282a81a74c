/* Framework stand-in: builds a login field that a user fills in. */
package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge hint,
            String defaultValue, boolean required, boolean encrypted) {
        return new BankLoginConfig(key, name.getDescription());
    }
}
