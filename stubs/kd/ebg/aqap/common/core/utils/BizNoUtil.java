/* Framework stand-in: splits a memo of the form id_KD_message. */
package kd.ebg.aqap.common.core.utils;

public class BizNoUtil {
    public static String getId(String memo) {
        return memo.substring(0, memo.indexOf("_KD_"));
    }

    public static String getMsg(String memo) {
        return memo.substring(memo.indexOf("_KD_") + 4);
    }
}
