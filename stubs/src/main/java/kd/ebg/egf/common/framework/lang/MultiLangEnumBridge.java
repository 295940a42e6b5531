// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.egf.common.framework.lang;

import kd.bos.dataentity.resource.ResManager;

public class MultiLangEnumBridge {
    private final String description;
    private final String key;
    private final String project;

    public MultiLangEnumBridge(String description, String key, String project) {
        this.description = description;
        this.key = key;
        this.project = project;
    }

    public String getDescription() {
        return ResManager.loadKDString(description, key, project);
    }
}
