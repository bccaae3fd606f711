/*
 * ViewModel with no state or behavior, obtained by MainFragment scoped to itself.
 */
package com.solvezo.zhenlipai.common.transport.main;

import androidx.lifecycle.ViewModel;

public class MainViewModel extends ViewModel {
}
