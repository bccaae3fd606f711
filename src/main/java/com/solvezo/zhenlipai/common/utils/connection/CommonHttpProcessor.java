package com.solvezo.zhenlipai.common.utils.connection;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Proxy;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * @Description: 通用的Http请求处理器
 */
public final class CommonHttpProcessor {
    private static final int DEFAULT_CONNECT_TIMEOUT = 10;
    private static final int DEFAULT_READ_TIMEOUT = 60;

    private static final String FACTORY_NORMAL_CLIENT = "factory_normal_client";
    private static final String FACTORY_IGNORE_VERIFY_CLIENT = "factory_ignore_verify_client";

    private static final RequestBody EMPTY_REQUEST_BODY = RequestBody.create(null, new byte[0]);
    private static final Map<String, WeakReference<CommonHttpProcessor>> sProcessorStore = new HashMap<>();
    private static final Map<String, CommonHttpProcessorFactory> sFactoryRegistry = new HashMap<>();
    private final String mFactoryId;
    private final OkHttpClient mHttpClient;

    /**
     * 注册默认的工厂
     */
    public static void init(Application application) {
        if (application == null) {
            throw new IllegalArgumentException("application is bad");
        }

        // 注册正常工厂
        registerProcessorFactory(FACTORY_NORMAL_CLIENT, new NormalProcessFactory(application));
        // 注册忽略证书验证工厂
        registerProcessorFactory(FACTORY_IGNORE_VERIFY_CLIENT, new IgnoreVerifyProcessFactory(application));
    }

    /**
     * 清空已注册的工厂和缓存的处理器
     */
    static void release() {
        sFactoryRegistry.clear();
        sProcessorStore.clear();
    }

    /**
     * 注册工厂
     *
     * @param factoryId      工厂ID。外部需要自行保证唯一性，重复的ID会覆盖之前的工厂。
     * @param processFactory 对应的工厂
     */
    public static void registerProcessorFactory(String factoryId, CommonHttpProcessorFactory processFactory) {
        if (processFactory != null && !TextUtils.isEmpty(factoryId)) {
            if (sFactoryRegistry.containsKey(factoryId)) {
                Log.e("CommonHttpProcessor", "重复的工厂ID，请检查");
            }

            sFactoryRegistry.put(factoryId, processFactory);
        }
    }

    public static CommonHttpProcessor getNormalProcessor() throws IllegalStateException {
        CommonHttpProcessor normalProcessor = getProcessor(FACTORY_NORMAL_CLIENT);
        if (normalProcessor == null) {
            throw new IllegalStateException("NormalProcessor must be create OK");
        }

        return normalProcessor;
    }

    /**
     * 返回一个请求处理器(不校验证书)
     */
    public static CommonHttpProcessor getIgnoreHttpsProcessor() throws IllegalStateException {
        CommonHttpProcessor ignoreProcessor = getProcessor(FACTORY_IGNORE_VERIFY_CLIENT);
        if (ignoreProcessor == null) {
            throw new IllegalStateException("IgnoreHttpsProcessor must be create OK");
        }

        return ignoreProcessor;
    }

    /**
     * 返回一个工厂对应的请求处理器
     *
     * @param factoryId 已经注册的工厂ID。找不到对应工厂时使用默认工厂。
     */
    public static synchronized CommonHttpProcessor getProcessor(String factoryId) throws IllegalArgumentException {
        if (factoryId == null) {
            return null;
        }

        CommonHttpProcessor processor = null;

        // 从缓存获取处理器
        WeakReference<CommonHttpProcessor> processorRef = sProcessorStore.get(factoryId);
        if (processorRef != null) {
            processor = processorRef.get();
        }

        // 尝试获取对应工厂的处理器
        if (processor == null) {
            CommonHttpProcessorFactory factory = sFactoryRegistry.get(factoryId);
            if (factory != null) {
                CommonHttpProcessor tempProcessor = factory.createProcessor(factoryId);
                if (tempProcessor != null) {
                    sProcessorStore.put(factoryId, new WeakReference<>(tempProcessor));
                    processor = tempProcessor;
                }
            }
        }

        // 尝试获取默认工厂的处理器
        if (processor == null) {
            WeakReference<CommonHttpProcessor> defaultProcRef = sProcessorStore.get(FACTORY_NORMAL_CLIENT);
            if (defaultProcRef != null) {
                processor = defaultProcRef.get();
            }

            // 使用默认工厂
            if (processor == null) {
                CommonHttpProcessorFactory factory = sFactoryRegistry.get(FACTORY_NORMAL_CLIENT);
                if (factory != null) {
                    CommonHttpProcessor tempProcessor = factory.createProcessor(factoryId);
                    if (tempProcessor != null) {
                        sProcessorStore.put(factoryId, new WeakReference<>(tempProcessor));
                        processor = tempProcessor;
                    }
                }
            }
        }

        return processor;
    }

    CommonHttpProcessor(String id, OkHttpClient client) {
        if (id == null) {
            throw new IllegalArgumentException("id is bad");
        }

        if (client == null) {
            throw new IllegalArgumentException("client is bad");
        }

        this.mFactoryId = id;
        this.mHttpClient = client;
    }

    public String doGet(String url) {
        return doGet(url, null, null);
    }

    public byte[] doGetData(String url) {
        return doGetData(url, null);
    }

    public String doGet(String url, Map<String, String> extraHeader) {
        return doGet(url, null, extraHeader);
    }

    public Map<String, String> doGetWithResp(String url, Map<String, String> extraHeader) {
        return doGetWithRespString(url, null, extraHeader);
    }

    public String doGet(String url, Map<String, String> params, Map<String, String> extraHeader) {
        byte[] respData = doGetData(url, extraHeader, params);

        return (respData != null && respData.length > 0) ? new String(respData, StandardCharsets.UTF_8) : null;
    }

    public byte[] doGetData(String url, Map<String, String> extraHeader) {
        return doGetData(url, extraHeader, null);
    }

    public byte[] doGetData(String url, Map<String, String> extraHeader, Map<String, String> params) {
        if (url == null) {
            return null;
        }

        if (mHttpClient == null) {
            throw new IllegalStateException("client is null");
        }

        try {
            Request.Builder requestBuilder = new Request.Builder();
            HttpUrl.Builder httpUrlBuilder = HttpUrl.get(url).newBuilder();

            // ***** url param
            if (params != null && !params.isEmpty()) {
                String key = null;
                String value = null;
                for (String s : params.keySet()) {
                    key = s;
                    value = params.get(key);

                    if (value != null) {
                        httpUrlBuilder.addQueryParameter(key, value);
                    }
                }
            }
            requestBuilder.get().url(httpUrlBuilder.build());

            // header
            requestBuilder.header("Accept-Encoding", "gzip");
            if (extraHeader != null) {
                final Headers headerTemp = validateHeader(extraHeader);
                if (headerTemp != null) {
                    requestBuilder.headers(headerTemp);
                }
            }

            return processHttpRequest(requestBuilder.build());
        } catch (Exception e) {}

        return null;
    }

    public Map<String, String> doGetWithRespString(String url, Map<String, String> params, Map<String, String> extraHeader) {
        Map<String, String> responseData = new HashMap<String, String>();

        if (url == null) {
            return responseData;
        }

        if (mHttpClient == null) {
            throw new IllegalStateException("client is null");
        }

        try {
            Request.Builder requestBuilder = new Request.Builder();
            HttpUrl.Builder httpUrlBuilder = HttpUrl.get(url).newBuilder();

            // ***** url param
            if (params != null && !params.isEmpty()) {
                String key = null;
                String value = null;
                for (String s : params.keySet()) {
                    key = s;
                    value = params.get(key);

                    if (value != null) {
                        httpUrlBuilder.addQueryParameter(key, value);
                    }
                }
            }
            requestBuilder.get().url(httpUrlBuilder.build());

            // header
            requestBuilder.header("Accept-Encoding", "gzip");
            if (extraHeader != null) {
                final Headers headerTemp = validateHeader(extraHeader);
                if (headerTemp != null) {
                    requestBuilder.headers(headerTemp);
                }
            }

            Map<String, Object> respTemp = processHttpRequestWithResp(requestBuilder.build());
            if (respTemp != null) {
                String key = null;
                Object val = null;

                for (String s : respTemp.keySet()) {
                    key = s;
                    val = respTemp.get(key);

                    if (val instanceof String) {
                        responseData.put(key, (String)val);
                    } else {
                        if ("RESP-BODY".equals(key) && val instanceof byte[]) {
                            String respBody = null;
                            try {
                                respBody = new String((byte[])val, "UTF-8");
                            } catch (Exception e) {
                                respBody = new String((byte[])val);
                            }

                            responseData.put("RESP-BODY", respBody);
                        }
                    }
                }
            }
        } catch (Exception e) {}

        return responseData;
    }

    /**
     * form类型的请求
     */
    public String doPostFormBody(String url, Map<String, String> formData) {
        return doPostFormBody(url, formData, null);
    }

    public String doPostFormBody(String url, Map<String, String> formData, Map<String, String> extraHeader) {
        FormBody formBody = null;

        if (formData != null && !formData.isEmpty()) {
            String key = null;
            String value = null;

            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            for (String s : formData.keySet()) {
                key = s;
                value = formData.get(key);

                if (value != null) {
                    formBodyBuilder.add(key, value);
                }
            }

            formBody = formBodyBuilder.build();
        }

        return doPostFormBody(url, formBody, extraHeader);
    }

    public String doPostFormBody(String url, FormBody formBody) {
        return doPostFormBody(url, formBody, null);
    }

    public String doPostFormBody(String url, FormBody formBody, Map<String, String> extraHeader) {
        byte[] respData = doPostFormBodyData(url, formBody, extraHeader);

        return (respData != null && respData.length > 0) ? new String(respData, StandardCharsets.UTF_8) : null;
    }

    public byte[] doPostFormBodyData(String url, FormBody formBody, Map<String, String> extraHeader) {
        byte[] result = null;

        if (mHttpClient == null) {
            throw new IllegalStateException("client is bad");
        }

        if (url != null) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);

            // header
            if (extraHeader != null && !extraHeader.isEmpty()) {
                final Headers headerTemp = validateHeader(extraHeader);
                if (headerTemp != null) {
                    requestBuilder.headers(headerTemp);
                }
            }
            // 接受
            requestBuilder.header("Accept-Encoding", "gzip");

            if (formBody != null) {
                requestBuilder.post(formBody);
            } else {
                requestBuilder.method("POST", EMPTY_REQUEST_BODY);
            }

            result = processHttpRequest(requestBuilder.build());
        }

        return result;
    }

    /**
     * 上传bytes的POST请求
     */
    public byte[] doPostData(String url, String contentType, byte[] fileData, Map<String, String> extraHeader) {
        byte[] result = null;

        if (mHttpClient == null) {
            throw new IllegalStateException("client is bad");
        }

        if (url != null) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);

            // header
            if (extraHeader != null && !extraHeader.isEmpty()) {
                final Headers headerTemp = validateHeader(extraHeader);
                if (headerTemp != null) {
                    requestBuilder.headers(headerTemp);
                }
            }
            // 接收
            requestBuilder.header("Accept-Encoding", "gzip");

            if (fileData != null && fileData.length > 0) {
                MediaType mediaType = null;

                // 1 find mediaType from param
                if (contentType != null) {
                    mediaType = MediaType.parse(contentType);
                }
                // 2 if mediaType is null, find mediaType from header
                else if (extraHeader != null && extraHeader.containsKey("Content-Type")) {
                    String tempType = extraHeader.get("Content-Type");
                    if (tempType != null) {
                        mediaType = MediaType.parse(tempType);
                    }
                }
                // 3 if mediaType is still null, the mediaType will be "application/octet-stream"

                requestBuilder.post(RequestBody.create((mediaType != null) ? mediaType : MediaType.parse("application/octet-stream"), fileData));
            } else {
                requestBuilder.method("POST", EMPTY_REQUEST_BODY);
            }

            result = processHttpRequest(requestBuilder.build());
        }

        return result;
    }

    /**
     * 上传二进制文件的POST请求
     */
    public byte[] doPostData(String url, String contentType, File boundFile, Map<String, String> extraHeader) {
        byte[] result = null;

        if (mHttpClient == null) {
            throw new IllegalStateException("client is bad");
        }

        if (url != null) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);

            // header
            if (extraHeader != null && !extraHeader.isEmpty()) {
                final Headers headerTemp = validateHeader(extraHeader);
                if (headerTemp != null) {
                    requestBuilder.headers(headerTemp);
                }
            }
            // 接收
            requestBuilder.header("Accept-Encoding", "gzip");

            if (boundFile != null && boundFile.canRead() && (boundFile.length() > 0)) {
                MediaType mediaType = null;

                // 1 find mediaType from param
                if (contentType != null) {
                    mediaType = MediaType.parse(contentType);
                }
                // 2 if mediaType is null, find mediaType from header
                else if (extraHeader != null && extraHeader.containsKey("Content-Type")) {
                    String tempType = extraHeader.get("Content-Type");
                    if (tempType != null) {
                        mediaType = MediaType.parse(tempType);
                    }
                }
                // 3 if mediaType is still null, the mediaType will be "application/octet-stream"

                requestBuilder.post(RequestBody.create((mediaType != null) ? mediaType : MediaType.parse("application/octet-stream"), boundFile));
            } else {
                requestBuilder.method("POST", EMPTY_REQUEST_BODY);
            }

            result = processHttpRequest(requestBuilder.build());
        }

        return result;
    }

    /**
     * 上传二进制文件的multipart/form-data请求
     */
    public byte[] doUpload(String url, String paramName, String contentType, File boundFile, Map<String, String> formDataMap, Map<String, String> extraHeader) {
        byte[] result = null;

        if (mHttpClient == null) {
            throw new IllegalStateException("client is bad");
        }

        if (url != null) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);

            // header
            if (extraHeader != null && !extraHeader.isEmpty()) {
                final Headers headerTemp = validateHeader(extraHeader);
                if (headerTemp != null) {
                    requestBuilder.headers(headerTemp);
                }
            }
            // 接收
            requestBuilder.header("Accept-Encoding", "gzip");

            if (boundFile != null && boundFile.canRead() && (boundFile.length() > 0)) {
                MediaType mediaType = null;

                // content type
                if (contentType != null) {
                    mediaType = MediaType.parse(contentType);
                }

                RequestBody fileRequestBody = RequestBody.create(((mediaType != null) ? mediaType : MediaType.parse("application/octet-stream")), boundFile);
                MultipartBody.Builder multiPartBuilder = new MultipartBody.Builder();
                // 二进制文件
                // 注意，这里该参数的名称要和接口保持一致，否则上传不了
                multiPartBuilder.addFormDataPart(paramName, boundFile.getName(), fileRequestBody);

                // 正常的表单数据
                String key = null;
                String value = null;
                if (formDataMap != null && !formDataMap.isEmpty()) {
                    for (String s : formDataMap.keySet()) {
                        key = s;
                        value = formDataMap.get(key);
                        if (value == null) {
                            value = "";
                        }
                        multiPartBuilder.addFormDataPart(key, value);
                    }
                }
                multiPartBuilder.setType(MultipartBody.FORM);

                requestBuilder.post(multiPartBuilder.build());
            } else {
                requestBuilder.method("POST", EMPTY_REQUEST_BODY);
            }

            result = processHttpRequest(requestBuilder.build());
        }

        return result;
    }

    /**
     * form类型的请求
     */
    public String doPutFormBody(String url, Map<String, String> formData) {
        return doPutFormBody(url, formData, null);
    }

    public String doPutFormBody(String url, Map<String, String> formData, Map<String, String> extraHeader) {
        FormBody formBody = null;

        String key = null;
        String value = null;
        if (formData != null && !formData.isEmpty()) {
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            for (String s : formData.keySet()) {
                key = s;
                value = formData.get(key);

                if (value != null) {
                    formBodyBuilder.add(key, value);
                }
            }
            formBody = formBodyBuilder.build();
        }

        return doPutFormBody(url, formBody, extraHeader);
    }

    public String doPutFormBody(String url, FormBody formBody, Map<String, String> extraHeader) {
        byte[] respData = doPutFormBodyData(url, formBody, extraHeader);

        return (respData != null && respData.length > 0) ? new String(respData, StandardCharsets.UTF_8) : null;
    }

    public byte[] doPutFormBodyData(String url, FormBody formBody, Map<String, String> extraHeader) {
        byte[] result = null;

        if (mHttpClient == null) {
            throw new IllegalStateException("client is bad");
        }

        if (url != null) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);

            // header
            if (extraHeader != null && !extraHeader.isEmpty()) {
                final Headers headerTemp = validateHeader(extraHeader);
                if (headerTemp != null) {
                    requestBuilder.headers(headerTemp);
                }
            }
            // 接收
            requestBuilder.header("Accept-Encoding", "gzip");

            if (formBody != null) {
                requestBuilder.put(formBody);
            } else {
                requestBuilder.method("PUT", EMPTY_REQUEST_BODY);
            }

            result = processHttpRequest(requestBuilder.build());
        }

        return result;
    }

    /**
     * 下载文件
     *
     * @param saveFile 保存的目标文件
     * @return 写入的字节数，失败返回-1
     */
    public long downloadFile(String url, File saveFile) {
        // 默认GET请求,Empty body
        return downloadFile(url, "GET", null, null, saveFile);
    }

    /**
     * 下载文件
     *
     * @param method       PUT, POST, GET, DELETE, PATCH
     * @param extraHeader  Header
     * @param requestBody  null or 基于RequestBody的自定义子类
     * @param saveFile     保存的目标文件
     * @return 写入的字节数，失败返回-1
     */
    public long downloadFile(String url, String method, Map<String, String> extraHeader, final RequestBody requestBody, File saveFile) {
        long result = -1;

        File saveDir = saveFile.getParentFile();
        if (saveDir != null && (!saveDir.exists())) {
            saveDir.mkdirs();
        }
        if (saveDir != null && saveDir.exists()) {
            String realMethod = null;
            if (method == null) {
                realMethod = (requestBody == null) ? "GET" : "POST";
            } else {
                realMethod = method.toUpperCase();
            }

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);

            // header
            if (extraHeader != null && !extraHeader.isEmpty()) {
                final Headers headerTemp = validateHeader(extraHeader);
                if (headerTemp != null) {
                    requestBuilder.headers(headerTemp);
                }
            }

            // 判断body
            if (requestBody != null) {
                final RequestBody realBody = requestBody;    // 不带进度

                switch (realMethod) {
                    case "PUT" :
                        requestBuilder.method("PUT", realBody);
                        break;
                    case "POST" :
                        requestBuilder.method("POST", realBody);
                        break;
                    case "DELETE" :
                        requestBuilder.method("DELETE", realBody);
                        break;
                    case "PATCH" :
                        requestBuilder.method("PATCH", realBody);
                        break;
                    default :
                        throw new UnsupportedOperationException("unimplemented http method for body");
                }
            } else {
                switch (realMethod) {
                    case "PUT" :
                    case "POST" :
                    case "PATCH" :
                        requestBuilder.method(realMethod, EMPTY_REQUEST_BODY);
                        break;

                    default :
                        // GET, DELETE
                        requestBuilder.method(realMethod, null);
                        break;
                }
            }

            Request request = requestBuilder.build();

            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(saveFile);
                result = processHttpRequest(request, outputStream);
            } catch (Exception e) {} finally {
                StreamUtils.closeStream(outputStream);
            }
        }

        return result;
    }

    /**
     * 支持自定义body处理的请求. 比如上传文件的进度处理
     *
     * @param method       PUT, POST, GET, DELETE, PATCH
     * @param extraHeader  Header
     * @param requestBody  null or 基于RequestBody的自定义子类
     * @param progListener 请求体写入进度的监听
     */
    public byte[] doProgressRequest(String url, String method, Map<String, String> extraHeader, final RequestBody requestBody, OnRequestProgressListener progListener) {
        byte[] result = null;

        String realMethod = null;
        if (method == null) {
            realMethod = (requestBody == null) ? "GET" : "POST";
        } else {
            realMethod = method.toUpperCase();
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);

        // header
        if (extraHeader != null && !extraHeader.isEmpty()) {
            final Headers headerTemp = validateHeader(extraHeader);
            if (headerTemp != null) {
                requestBuilder.headers(headerTemp);
            }
        }

        // 判断body
        if (requestBody != null) {
            final RequestBody realBody = (progListener != null) ? new ProgressRequestBody(requestBody, progListener) : requestBody;

            switch (realMethod) {
                case "PUT" :
                    requestBuilder.method("PUT", realBody);
                    break;
                case "POST" :
                    requestBuilder.method("POST", realBody);
                    break;
                case "DELETE" :
                    requestBuilder.method("DELETE", realBody);
                    break;
                case "PATCH" :
                    requestBuilder.method("PATCH", realBody);
                    break;
                default :
                    throw new UnsupportedOperationException("unimplemented http method for body");
            }
        } else {
            switch (realMethod) {
                case "PUT" :
                case "POST" :
                case "PATCH" :
                    requestBuilder.method(realMethod, EMPTY_REQUEST_BODY);
                    break;

                default :
                    // GET, DELETE
                    requestBuilder.method(realMethod, null);
                    break;
            }
        }

        Request request = requestBuilder.build();

        result = processHttpRequest(request);

        return result;
    }

    /**
     * @Description: 自定义处理来实现rest类api的请求 get, post, put, delete, patch等
     */
    public String doRawStringRequest(String url, String method, String requestData, Map<String, String> extraHeader) {
        String result = null;

        byte[] reqBytes = (requestData != null) ? requestData.getBytes(StandardCharsets.UTF_8) : null;

        if (url != null) {
            byte[] respData = doRawRequestData(url, method, reqBytes, extraHeader);
            result = (respData != null && respData.length > 0) ? new String(respData, StandardCharsets.UTF_8) : null;
        }

        return result;
    }

    /**
     * @Description: 根据请求选择的方法，自定义处理来实现rest类api的请求 get, post, put, delete, patch等
     *
     * @param method      PUT, POST, GET, DELETE, PATCH
     * @param reqBody     请求协议数据。可以为空。Content-Type取自Header，缺省为application/octet-stream
     * @param extraHeader 请求的HEADER。可以为空
     */
    public byte[] doRawRequestData(String url, String method, byte[] reqBody, Map<String, String> extraHeader) {
        byte[] result = null;

        if (url != null) {
            String realMethod = null;
            if (method == null) {
                realMethod = (reqBody == null) ? "GET" : "POST";
            } else {
                realMethod = method.toUpperCase();
            }

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);

            // header
            if (extraHeader != null && !extraHeader.isEmpty()) {
                final Headers headerTemp = validateHeader(extraHeader);
                if (headerTemp != null) {
                    requestBuilder.headers(headerTemp);
                }
            }

            // 判断body
            if (reqBody != null) {
                MediaType mediaType = null;

                // 获取Content-Type
                if (extraHeader != null && !extraHeader.isEmpty() && extraHeader.containsKey("Content-Type")) {
                    final String ct = extraHeader.get("Content-Type");
                    if (ct != null) {
                        mediaType = MediaType.parse(ct);
                    }
                }
                if (mediaType == null) {
                    mediaType = MediaType.get("application/octet-stream");
                }

                RequestBody body = null;

                try {
                    body = RequestBody.create(mediaType, reqBody);
                } catch (Exception e) {}
                if (body == null) {
                    body = EMPTY_REQUEST_BODY;
                }

                switch (realMethod) {
                    case "PUT" :
                        requestBuilder.method("PUT", body);
                        break;
                    case "POST" :
                        requestBuilder.method("POST", body);
                        break;
                    case "DELETE" :
                        requestBuilder.method("DELETE", body);
                        break;
                    case "PATCH" :
                        requestBuilder.method("PATCH", body);
                        break;
                    default :
                        throw new UnsupportedOperationException("unimplemented http method for body");
                }
            } else {
                switch (realMethod) {
                    case "PUT" :
                    case "POST" :
                    case "PATCH" :
                        requestBuilder.method(realMethod, EMPTY_REQUEST_BODY);
                        break;

                    default :
                        // GET, DELETE
                        requestBuilder.method(realMethod, null);
                        break;
                }
            }

            Request request = requestBuilder.build();

            result = processHttpRequest(request);
        }

        return result;
    }

    /**
     * @Description: 校验Header是否符合规范
     */
    private Headers validateHeader(Map<String, String> rawHeaders) {
        Headers headers = null;

        if ((rawHeaders != null) && rawHeaders.isEmpty() == false) {
            String name = null;
            String val = null;

            Headers.Builder builder = new Headers.Builder();
            for (String k : rawHeaders.keySet()) {
                val = rawHeaders.get(k);

                if (k == null || val == null) {
                    continue;
                }
        
                name = k.trim();
                val = val.trim();
                if (name.isEmpty() || val.isEmpty()) {
                    continue;
                }

                try {
                    if (checkName(name) == false) {
                        name = URLEncoder.encode(name, "UTF-8");
                    }
                    if (checkValue(val) == false) {
                        val = URLEncoder.encode(val, "UTF-8");
                    }

                    builder.add(name, val);
                } catch (Exception e) {}
            }

            headers = builder.build();
        }

        return headers;
    }

    /**
     * @Description: 返回请求的二进制数据
     */
    private byte[] processHttpRequest(Request request) {
        if (mHttpClient == null) {
            throw new IllegalStateException("client is bad");
        }

        byte[] result = null;

        if (request != null) {
            InputStream respStream = null;

            try {
                Call call = mHttpClient.newCall(request);
                Response response = call.execute();
                ResponseBody body = response.body();
                if (body != null) {
                    respStream = body.byteStream();

                    String contentEncoding = response.header("Content-Encoding");
                    if ("gzip".equals(contentEncoding)) {
                        respStream = new GZIPInputStream(respStream);
                    }

                    result = StreamUtils.readStream(respStream);
                    body.close();
                }
            } catch (Throwable t) {} finally {
                StreamUtils.closeStream(respStream);
            }
        }

        return result;
    }

    /**
     * @Description: 返回请求数据和HEADER数据
     */
    private Map<String, Object> processHttpRequestWithResp(Request request) {
        Map<String, Object> result = new HashMap<>();

        if (mHttpClient == null) {
            throw new IllegalStateException("client is bad");
        }

        if (request != null) {
            InputStream respStream = null;

            try {
                Call call = mHttpClient.newCall(request);
                Response response = call.execute();

                int respCode = response.code();
                result.put("RESP-CODE", String.valueOf(respCode));

                ResponseBody body = response.body();
                byte[] result0 = null;
                if (body != null) {
                    respStream = body.byteStream();

                    String contentEncoding = response.header("Content-Encoding");
                    if ("gzip".equals(contentEncoding)) {
                        respStream = new GZIPInputStream(respStream);
                    }

                    result0 = StreamUtils.readStream(respStream);
                    body.close();
                }

                result.put("RESP-BODY", result0);

                Headers headers = response.headers();
                if (headers.size() > 0) {
                    String name = null;
                    String value = null;

                    Set<String> headerNames = headers.names();
                    for (String s : headerNames) {
                        name = s;
                        value = headers.get(name);
                        String tempName = name.toLowerCase();

                        if (tempName.equals("last-modified")) {
                            result.put("last-modified", value);

                        } else if (tempName.equals("etag")) {
                            result.put("etag", value);
                        }
                    }
                }
            } catch (Throwable t) {
                result.put("RESP-EX", "true");
            } finally {
                StreamUtils.closeStream(respStream);
            }
        }

        return result;
    }

    /**
     * @Description: 请求结果保存到输出流
     */
    private long processHttpRequest(Request request, OutputStream output) {
        if (mHttpClient == null) {
            throw new IllegalStateException("client is bad");
        }

        long resultBytes = -1;

        InputStream inputStream = null;
        try {
            Response response = mHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                return resultBytes;
            }
            ResponseBody body = response.body();
            if (body != null) {
                inputStream = body.byteStream();

                String contentEncoding = response.header("Content-Encoding");
                if ("gzip".equals(contentEncoding)) {
                    inputStream = new GZIPInputStream(inputStream);
                }

                resultBytes = StreamUtils.readStream(inputStream, output);
                body.close();
            }
        } catch (IOException e) {} finally {
            StreamUtils.closeStream(inputStream);
        }

        return resultBytes;
    }

    /**
     * @Description: check header name
     */
    private static boolean checkName(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }

        for (int i = 0, length = name.length(); i < length; i++) {
            char c = name.charAt(i);
            if (c <= ' ' || c >= '\u007f') {
                return false;
            }
        }
        return true;
    }

    /**
     * @Description: check header value
     */
    private static boolean checkValue(String value) {
        if (value == null) {
            return false;
        }

        for (int i = 0, length = value.length(); i < length; i++) {
            char c = value.charAt(i);
            if (((c <= '\u001f') && (c != '\u0009')) || c >= '\u007f') {
                return false;
            }
        }
        return true;
    }

    public interface OnRequestProgressListener {
        /**
         * @Description: 进度变化的回调
         *
         * @param total 请求体的总长度
         * @param current 已写入的字节数
         */
        public void onProgress(long total, long current);

        /**
         * @Description: 请求完成的回调
         */
        public void onFinish();
    }

    public static OkHttpClient createIgnoreClient() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.proxy(Proxy.NO_PROXY);
        okHttpClientBuilder.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);

        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new EmptyTrustManager()}, new SecureRandom());
            okHttpClientBuilder.sslSocketFactory(sslContext.getSocketFactory(), new EmptyTrustManager());
            okHttpClientBuilder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return okHttpClientBuilder.build();
    }

    /**
     * 用于处理请求进度
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody mOrigRequestBody;
        private final OnRequestProgressListener mListener;

        private long mTotal = -1;

        public ProgressRequestBody(RequestBody requestBody, OnRequestProgressListener listener) {
            this.mOrigRequestBody = requestBody;
            this.mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mOrigRequestBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mOrigRequestBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            if (mTotal == -1) {
                mTotal = contentLength();
            }

            CountingSink countingSink = this.new CountingSink(sink, mTotal);
            BufferedSink bufSink = Okio.buffer(countingSink);
            mOrigRequestBody.writeTo(bufSink);
            bufSink.flush();

            if (mListener != null) {
                mListener.onFinish();
            }
        }

        private class CountingSink extends ForwardingSink {
            private final long mTotal;
            private long bytesWritten = 0;

            public CountingSink(Sink delegate, long total) {
                super(delegate);
                this.mTotal = total;
            }

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                this.bytesWritten += byteCount;

                if (ProgressRequestBody.this.mListener != null) {
                    ProgressRequestBody.this.mListener.onProgress(this.mTotal, this.bytesWritten);
                }
            }
        }
    }

    private static class NormalProcessFactory extends CommonHttpProcessorFactory {

        public NormalProcessFactory(Application application) {
            super(application);
        }

        @Override
        protected OkHttpClient createHttpClient() {
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            okHttpClientBuilder.proxy(Proxy.NO_PROXY);
            okHttpClientBuilder.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS);
            okHttpClientBuilder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);

            return okHttpClientBuilder.build();
        }
    }

    private static class IgnoreVerifyProcessFactory extends CommonHttpProcessorFactory {

        public IgnoreVerifyProcessFactory(Application application) {
            super(application);
        }

        @Override
        protected OkHttpClient createHttpClient() {
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            okHttpClientBuilder.proxy(Proxy.NO_PROXY);
            okHttpClientBuilder.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS);
            okHttpClientBuilder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);

            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{new EmptyTrustManager()}, new SecureRandom());
                okHttpClientBuilder.sslSocketFactory(sslContext.getSocketFactory(), new EmptyTrustManager());
                okHttpClientBuilder.hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return okHttpClientBuilder.build();
        }
    }
}
