/*
 * Empty FileProvider subclass, giving a distinct class that can be declared as its own content
 * provider.
 */
package com.solvezo.imagecapture;

import androidx.core.content.FileProvider;

public class ImageCaptureFileProvider extends FileProvider {
}
