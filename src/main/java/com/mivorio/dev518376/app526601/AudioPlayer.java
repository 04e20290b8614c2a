package com.mivorio.dev518376.app526601;

/**
 * The audio player's states, as the audio service reports them.
 */
public final class AudioPlayer {
    private AudioPlayer() {
    }

    /**
     * Paused is the only state named here.
     */
    public enum PlaybackState {
        Paused
    }
}
