/*
 * Maps integer positions to Slot objects through put and get.
 */
package com.mivorio.dev518376.app526601;

public interface ItemStore {
    void put(int position, Slot slot);
    Slot get(int position);
}
