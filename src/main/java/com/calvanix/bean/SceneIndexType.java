/*
 * Pairs a fixed scene index with a version that can be changed in place through its setter, so a
 * stored entry is updated rather than replaced; it is Serializable with a fixed serialVersionUID,
 * so saved copies keep loading.
 */
package com.calvanix.bean;

import java.io.Serializable;

/** One (scene index, version) entry of the gateway's change summary. */
public class SceneIndexType implements Serializable {
    private static final long serialVersionUID = 1L;
    private final int dwSceneIndex;
    private int dwSceneIndexVersion;

    public SceneIndexType(int dwSceneIndex, int dwSceneIndexVersion) {
        this.dwSceneIndex = dwSceneIndex;
        this.dwSceneIndexVersion = dwSceneIndexVersion;
    }

    public int getDwSceneIndex() {
        return dwSceneIndex;
    }

    public int getDwSceneIndexVersion() {
        return dwSceneIndexVersion;
    }

    public void setDwSceneIndexVersion(int dwSceneIndexVersion) {
        this.dwSceneIndexVersion = dwSceneIndexVersion;
    }
}
