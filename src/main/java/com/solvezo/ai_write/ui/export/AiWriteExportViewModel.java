/*
 * ViewModel for the export screen; it declares no state or methods.
 */
package com.solvezo.ai_write.ui.export;

import androidx.lifecycle.ViewModel;

public class AiWriteExportViewModel  extends ViewModel {
}
