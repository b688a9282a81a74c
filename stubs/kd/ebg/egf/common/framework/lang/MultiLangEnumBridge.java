/* Framework stand-in: a translated text. */
package kd.ebg.egf.common.framework.lang;

import kd.bos.dataentity.resource.ResManager;
import lombok.Getter;

@Getter
public class MultiLangEnumBridge {
    private final String description;

    public MultiLangEnumBridge(String text, String key, String project) {
        description = ResManager.loadKDString(text, key, project);
    }
}
