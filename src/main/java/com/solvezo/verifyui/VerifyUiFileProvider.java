/*
 * Declares a FileProvider subclass that adds no behaviour of its own.
 */
package com.solvezo.verifyui;

import androidx.core.content.FileProvider;

public class VerifyUiFileProvider extends FileProvider {
}
