/*
 * Single no-argument callback interface for reporting a successful operation.
 */
package com.solvezo.takecases;

public interface TakeCaseFilesListener {
    void success();
}
