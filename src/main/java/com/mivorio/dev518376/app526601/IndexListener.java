package com.mivorio.dev518376.app526601;

/**
 * Told which entry of an index was chosen.
 */
public interface IndexListener {
    /**
     * Gets the position of the chosen entry in the index.
     */
    void onIndexSelected(int position);
}
