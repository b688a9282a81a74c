/* Framework stand-in: the text of a bank's error reply. */
package kd.ebg.aqap.business.util;

import kd.ebg.egf.common.utils.string.StringUtils;

public class ShowTipUtil {
    public static String getResponseErrorTips(String code, String message) {
        return StringUtils.catWithSpace(code, message);
    }
}
