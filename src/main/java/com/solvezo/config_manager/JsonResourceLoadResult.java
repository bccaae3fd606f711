/*
 * Fixed outcome of one JsonResourceLoader load: its source, the parsed data, the version it
 * carries and, for errors, a message. Instances come only from success or error, so an ERROR
 * source always has null data and version 0.
 */
package com.solvezo.config_manager;

public class JsonResourceLoadResult<T> {

    public enum Source {
        ASSETS,
        CACHE,
        NETWORK,
        ERROR
    }

    private final Source source;
    private final T data;
    private final int version;
    private final String errorMessage;

    private JsonResourceLoadResult(Source source, T data, int version, String errorMessage) {
        this.source = source;
        this.data = data;
        this.version = version;
        this.errorMessage = errorMessage;
    }

    public static <T> JsonResourceLoadResult<T> success(Source source, T data, int version) {
        return new JsonResourceLoadResult<>(source, data, version, null);
    }

    public static <T> JsonResourceLoadResult<T> error(String errorMessage) {
        return new JsonResourceLoadResult<>(Source.ERROR, null, 0, errorMessage);
    }

    /**
     * Needs both a non-error source and non-null data, so success(NETWORK, null, 2) still reports
     * false.
     */
    public boolean isSuccess() {
        return source != Source.ERROR && data != null;
    }

    /**
     * NETWORK and ERROR both give false.
     */
    public boolean isFromLocal() {
        return source == Source.ASSETS || source == Source.CACHE;
    }

    public T getData() {
        return data;
    }

    public int getVersion() {
        return version;
    }

    public Source getSource() {
        return source;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Prints only whether data is present, not the data itself.
     */
    @Override
    public String toString() {
        return "JsonResourceLoadResult{" +
                "source=" + source +
                ", version=" + version +
                ", hasData=" + (data != null) +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
