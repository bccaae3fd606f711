/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package hilt_aggregated_deps;

public class _com_solvezo_zhenlipai_service_DoctorIpUploadService_GeneratedInjector {
}
