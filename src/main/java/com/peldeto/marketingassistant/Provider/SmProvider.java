/*
 * Extends the AndroidX FileProvider without overriding anything, so it serves files exactly as
 * FileProvider does.
 */
package com.peldeto.marketingassistant.Provider;

import androidx.core.content.FileProvider;

public class SmProvider extends FileProvider {
}
