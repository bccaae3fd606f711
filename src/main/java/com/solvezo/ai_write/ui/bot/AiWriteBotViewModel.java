package com.solvezo.ai_write.ui.bot;

import androidx.lifecycle.ViewModel;

/**
 * Holds no state yet. It only gives the bot screen a ViewModel.
 */
public class AiWriteBotViewModel extends ViewModel {

    // TODO: Implement the ViewModel

    public AiWriteBotViewModel() {

    }
}
