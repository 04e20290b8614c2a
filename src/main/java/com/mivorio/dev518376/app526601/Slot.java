package com.mivorio.dev518376.app526601;

/**
 * What an ItemStore keeps at a position.
 */
public class Slot {
}
