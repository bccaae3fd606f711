/*
 * Adds nothing to androidx FileProvider; all behavior is inherited.
 */
package com.solvezo.zhenlipai.common.transport;

import androidx.core.content.FileProvider;

public class TransportFileProvider extends FileProvider {

}
