/*
 * Declares an empty class that has no members and does not extend ViewModel.
 */
package com.solvezo.features.wenxian_analyze.ui.detail;

public class AnalyzeItemsViewModel {
}
