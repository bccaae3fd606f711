/*
 * Entry point through which Hilt injects the fields of an AnalyzeRecordsActivity.
 */
package com.solvezo.features.wenxian_analyze.ui.check;

public interface AnalyzeRecordsActivity_GeneratedInjector {
  void injectAnalyzeRecordsActivity(AnalyzeRecordsActivity analyzeRecordsActivity);
}
