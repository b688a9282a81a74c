/* Framework stand-in: turns a detail row's child elements into a JSON object. */
package kd.ebg.aqap.common.framework.match;

import org.jdom2.Element;
import org.json.JSONObject;

public class MatchRule {
    private static final MatchRule INSTANCE = new MatchRule();

    public static MatchRule getInstance() {
        return INSTANCE;
    }

    public String getDetailJsonWithStructuredData(Element row) {
        JSONObject json = new JSONObject();
        for (Element child : row.getChildren()) {
            json.put(child.getName(), child.getTextTrim());
        }
        return json.toString();
    }
}
