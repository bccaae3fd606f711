/*
 * ViewModel for the editor screen; it declares no state or methods.
 */
package com.solvezo.ai_write.ui.editor;

import androidx.lifecycle.ViewModel;

public class AiWriteEditorViewModel extends ViewModel {
}
