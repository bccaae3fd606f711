/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package hilt_aggregated_deps;

public class _com_solvezo_zhenlipai_doctorip_viewmodels_TaskCoverUploadViewModel_HiltModules_KeyModule {
}
