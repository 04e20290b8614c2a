package com.mivorio.dev518376.app526601;

/**
 * Where a banner goes.
 */
public final class AdSettings {
    private AdSettings() {
    }

    /**
     * CONTENT is the only placement this enum defines.
     */
    public enum Placement {
        CONTENT
    }
}
