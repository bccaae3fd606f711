/*
 * A lifecycle ViewModel for the transport fragment that declares no state.
 */
package com.solvezo.ai_write.ui.transport;

import androidx.lifecycle.ViewModel;

public class AiWriteTransportViewModel extends ViewModel {
}
