/*
 * Subclasses the support library FileProvider without adding or overriding anything, so it behaves
 * exactly like FileProvider.
 */
package com.mivorio.dev518376.app526601;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
