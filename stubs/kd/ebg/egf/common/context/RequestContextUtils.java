/* Framework stand-in: what the host puts into the request context. */
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

public class RequestContextUtils {
    @Getter
    @Setter
    private static String charset;
    private static final Map<String, String> bankParameters = new HashMap<>();

    public static String getBankParameterValue(String key) {
        return bankParameters.get(key);
    }

    public static void setBankParameterValue(String key, String value) {
        bankParameters.put(key, value);
    }
}
