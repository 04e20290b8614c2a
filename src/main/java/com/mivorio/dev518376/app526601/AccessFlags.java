/*
 * Checks whether reflection modifier flags include the static bit.
 */
package com.mivorio.dev518376.app526601;

import java.lang.reflect.Modifier;

public final class AccessFlags {
    
    public static boolean isStatic(int flags) {
        return (flags & Modifier.STATIC) != 0;
    }
}
