/*
 * Subclasses the AndroidX FileProvider without adding or overriding any behaviour.
 */
package com.hyphenate.easeui;

import androidx.core.content.FileProvider;

public class ESFileProvider extends FileProvider {
}
