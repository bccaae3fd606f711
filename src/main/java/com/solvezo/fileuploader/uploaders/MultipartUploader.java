/*
 * Sends a local file or a content Uri to an HTTP endpoint as one multipart/form-data POST and
 * reports progress and outcome through a FileUploadCallback. Both upload overloads follow the same
 * sequence. They validate input, take the URL from the per-call Bundle or the constructor's, and
 * open and configure an HttpURLConnection. They then write optional text parts from "params",
 * stream one file part, write the closing delimiter and read the response body into a result
 * Bundle. The write helpers append to the same OutputStream in call order, each part starting with
 * a CRLF and boundary line, so the closing delimiter must come last. All work blocks the calling
 * thread until the response is read.
 */
package com.solvezo.fileuploader.uploaders;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.solvezo.fileuploader.FileUploadCallback;
import com.solvezo.fileuploader.FileUploader;
import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

public class MultipartUploader implements FileUploader {
    /**
     * Receives the cumulative number of file bytes written so far. totalLength is the file length
     * for File uploads and -1 for Uri uploads, where the size is not known up front.
     */
    public interface ProgressCallback {
        void onSend(long sendLength, long totalLength);
    }

    private final Context mContext;
    private final Bundle mConfigs;
    /**
     * Fallback endpoint from the constructor Bundle's "url" key, used only when the per-call
     * configs have no "url" key at all.
     */
    private String mUrl;

    public MultipartUploader(Context context, Bundle configs) {
        mContext = context;
        mConfigs = configs;

        if (configs != null && configs.containsKey("url")) {
            mUrl = configs.getString("url");
        }
    }

    /**
     * Checks, in order, that the file exists, that it is readable and that configs is non-empty.
     * Each failure calls onUploadFail with only the exception set and returns, so an empty Bundle
     * fails even when a constructor URL exists.
     */
    @Override
    public void upload(File srcFile, String filename, Bundle configs, FileUploadCallback callback) {
        if (!srcFile.exists()) {
            if (callback != null)
                callback.onUploadFail(null, new IllegalAccessException("源文件不存在"), null);
            return;
        }

        if (!srcFile.canRead()) {
            if (callback != null)
                callback.onUploadFail(null, new IllegalAccessException("源文件无法访问"), null);
            return;
        }

        if (configs == null || configs.isEmpty()) {
            if (callback != null)
                callback.onUploadFail(null, new IllegalArgumentException("无法创建上传任务"), null);
            return;
        }

        // A present "url" key wins even if its value is null or empty; such a value then fails the
        // check below instead of falling back to mUrl.
        String url = null;
        if (configs.containsKey("url"))
            url = configs.getString("url");
        else {
            url = mUrl;
            if (url == null)
                url = null;
        }

        if (url == null || url.isEmpty()) {
            if (callback != null)
                callback.onUploadFail(null, new IllegalArgumentException("未指定上传地址"), null);
            return;
        }

        // Any exception from URL parsing or openConnection, such as a malformed URL, becomes a
        // null connection and is reported with a generic exception rather than the original one.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection)new URL(url).openConnection();
        } catch (Exception ex) {
            connection = null;
        }

        if (connection == null) {
            if (callback != null)
                callback.onUploadFail(null, new IllegalArgumentException("无法连接网络"), null);
            return;
        }

        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(15 * 1000);

            // Each "headers" entry is name=value, split at the first '='. Entries with no '=', a
            // leading '=', or a blank trimmed name or value are skipped. Both halves are
            // URL-encoded before being set, so "X-Tag=a b" is sent with the value "a+b".
            if (configs.containsKey("headers")) {
                String[] headers = configs.getStringArray("headers");
                if (headers != null) {
                    for (String header : headers) {
                        int index = header.indexOf('=');
                        if (index <= 0) continue;

                        String headerName = header.substring(0, index).trim();
                        String headerValue = header.substring(index + 1).trim();
                        if (headerName.isEmpty() || headerValue.isEmpty()) continue;
                        connection.setRequestProperty(
                            URLEncoder.encode(headerName, "UTF-8"),
                            URLEncoder.encode(headerValue, "UTF-8"));
                    }
                }
            }

            // The boundary must be put into Content-Type before connect(), because request
            // properties can no longer be changed once the connection is open. The same string
            // frames every part written below.
            final String boundary = "UpLr" + ConverterUtils.randomHex(24);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            connection.connect();
            OutputStream outputStream = connection.getOutputStream();

            // The closing delimiter starts with CRLF because the last part's body is written
            // without a trailing line break.
            final String billEnd = "\r\n--" + boundary + "--\r\n";

            // Params use the same first-'=' split as headers, but only the name is trimmed and the
            // value is written raw. For example, "note= hi" sends " hi", and an empty value is
            // allowed.
            if (configs.containsKey("params")) {
                String[] params = configs.getStringArray("params");
                if (params != null) {
                    for (String param : params) {
                        int index = param.indexOf('=');
                        if (index <= 0) continue;

                        String name = param.substring(0, index).trim();
                        String value = param.substring(index + 1);
                        writeFormPart(outputStream, boundary, name, value);
                    }
                }
            }

            // The file part is always written after all params, under fieldName or "file" by
            // default; progress is forwarded unchanged.
            writeFileToPart(outputStream,
                    boundary,
                    configs.containsKey("fieldName") ? configs.getString("fieldName") : "file",
                    srcFile,
                    filename,
                    (sendLength, totalLength) -> {
                        if (callback != null) callback.onUploadProgress(sendLength, totalLength);
                    });

            outputStream.write(billEnd.getBytes(StandardCharsets.UTF_8));
            outputStream.flush();

            // getResponseCode waits for the server's reply. A 2xx body goes to onUploadSuccess
            // under "successResp"; any other status goes to onUploadFail under "failResp" with no
            // exception.
            int statusCode = connection.getResponseCode();
            if (statusCode >= 200 && statusCode < 300) {
                byte[] resolutionEntity = readHttpResponse(connection);
                if (callback != null) {
                    Bundle resObj = new Bundle();
                    resObj.putByteArray("successResp", resolutionEntity);
                    callback.onUploadSuccess(resObj);
                }
            }
            else {
                byte[] resolutionEntity = readHttpResponse(connection);
                if (callback != null) {
                    Bundle resObj = new Bundle();
                    resObj.putByteArray("failResp", resolutionEntity);
                    callback.onUploadFail(resObj, null, null);
                }
            }
        } catch (Exception ex) {
            // Errors from any step after the connection opens end up here, including failures
            // while streaming the file or reading the response.
            if (callback != null)
                callback.onUploadFail(null, ex, null);
        }
    }

    /**
     * Same flow as the File overload, but no existence or readability check is made on the Uri. An
     * unopenable Uri surfaces as an exception from the content resolver inside the try block and
     * reaches onUploadFail.
     */
    @Override
    public void upload(Uri srcUri, String filename, Bundle configs, FileUploadCallback callback) {
        if (configs == null || configs.isEmpty()) {
            if (callback != null)
                callback.onUploadFail(null, new IllegalArgumentException("无法创建上传任务"), null);
            return;
        }

        String url = null;
        if (configs.containsKey("url"))
            url = configs.getString("url");
        else {
            url = mUrl;
            if (url == null)
                url = null;
        }

        if (url == null || url.isEmpty()) {
            if (callback != null)
                callback.onUploadFail(null, new IllegalArgumentException("未指定上传地址"), null);
            return;
        }

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection)new URL(url).openConnection();
        } catch (Exception ex) {
            connection = null;
        }

        if (connection == null) {
            if (callback != null)
                callback.onUploadFail(null, new IllegalArgumentException("无法连接网络"), null);
            return;
        }

        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(15 * 1000);

            if (configs.containsKey("headers")) {
                String[] headers = configs.getStringArray("headers");
                if (headers != null) {
                    for (String header : headers) {
                        int index = header.indexOf('=');
                        if (index <= 0) continue;

                        String headerName = header.substring(0, index).trim();
                        String headerValue = header.substring(index + 1).trim();
                        if (headerName.isEmpty() || headerValue.isEmpty()) continue;
                        connection.setRequestProperty(
                                URLEncoder.encode(headerName, "UTF-8"),
                                URLEncoder.encode(headerValue, "UTF-8"));
                    }
                }
            }

            final String boundary = "UpLr" + ConverterUtils.randomHex(24);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            connection.connect();
            OutputStream outputStream = connection.getOutputStream();

            final String billEnd = "\r\n--" + boundary + "--\r\n";

            if (configs.containsKey("params")) {
                String[] params = configs.getStringArray("params");
                if (params != null) {
                    for (String param : params) {
                        int index = param.indexOf('=');
                        if (index <= 0) continue;

                        String name = param.substring(0, index).trim();
                        String value = param.substring(index + 1);
                        writeFormPart(outputStream, boundary, name, value);
                    }
                }
            }

            final String fieldName = configs.containsKey("fieldName") ? configs.getString("fieldName") : "file";
            // An optional caller-supplied "fileSize" replaces the -1 total in progress reports.
            // With fileSize 1000000 the first report becomes (51200, 1000000); when the key is
            // absent or 0, the total stays -1.
            final long fileSize = configs.getLong("fileSize", -1);
            writeUriToPart(outputStream,
                    boundary,
                    fieldName,
                    srcUri,
                    filename,
                    (sendLength, totalLength) -> {
                        if (callback != null) {
                            callback.onUploadProgress(
                                    sendLength,
                                    totalLength == -1 && fileSize > 0 ? fileSize : totalLength);
                        }
                    });

            outputStream.write(billEnd.getBytes(StandardCharsets.UTF_8));
            outputStream.flush();

            int statusCode = connection.getResponseCode();
            if (statusCode >= 200 && statusCode < 300) {
                byte[] resolutionEntity = readHttpResponse(connection);
                if (callback != null) {
                    Bundle resObj = new Bundle();
                    resObj.putByteArray("successResp", resolutionEntity);
                    callback.onUploadSuccess(resObj);
                }
            }
            else {
                byte[] resolutionEntity = readHttpResponse(connection);
                if (callback != null) {
                    Bundle resObj = new Bundle();
                    resObj.putByteArray("failResp", resolutionEntity);
                    callback.onUploadFail(resObj, null, null);
                }
            }
        } catch (Exception ex) {
            if (callback != null)
                callback.onUploadFail(null, ex, null);
        }
    }

    /**
     * Writes the part header, then streams the file in 51200-byte chunks, flushing and reporting
     * after each chunk. The header carries the URL-encoded field name and a filename: the caller's
     * filename if non-empty, else the file's own name. It also carries a MIME type from the
     * extension and a Content-Length from file.length(), measured before reading.
     */
    private static void writeFileToPart(OutputStream writer, String boundary, String filedName, final File file, String filename, ProgressCallback progressCallback) throws IOException {
        final String line = "\r\n";
        final String prefix = "--";
        final String boundaryLine = line + prefix + boundary + line;

        final String fileContentDisp = "Content-Disposition: form-data; name=\"" + URLEncoder.encode(filedName, "UTF-8") + "\"; filename=\"";
        final String endContentDisp = "\"" + line;
        final String fileRealName = file.getName();
        final String extTag;
        // The extension is the text after the last '.', so "photo.tar.gz" gives "gz" and a name
        // with no dot gives "". It comes from the on-disk name even when a different filename is
        // sent.
        final int extIndex = fileRealName.lastIndexOf('.');
        if (extIndex > -1) extTag = fileRealName.substring(extIndex + 1);
        else extTag = "";
        final String fileEncodedName = URLEncoder.encode(fileRealName, "UTF-8");
        final String fileContentMimeType = ConverterUtils.convertFileExtToMime(extTag);

        final String contentDisp = fileContentDisp + (filename == null || filename.isEmpty() ? fileEncodedName : URLEncoder.encode(filename, "UTF-8")) + endContentDisp;
        final String fieldContentType = "Content-Type: " + fileContentMimeType + line;
        final long contentMaxLength = file.length();
        final String fieldTrafficLimit = "Content-Length: " + contentMaxLength + line;

        writer.write(boundaryLine.getBytes(StandardCharsets.UTF_8));
        writer.write(contentDisp.getBytes(StandardCharsets.UTF_8));
        if (!fieldContentType.isEmpty())
            writer.write(fieldContentType.getBytes(StandardCharsets.UTF_8));
        writer.write(fieldTrafficLimit.getBytes(StandardCharsets.UTF_8));
        // A blank line ends the part headers; the file bytes follow directly after it.
        writer.write(line.getBytes(StandardCharsets.UTF_8));

        final byte[] temp = new byte[51200];
        final FileInputStream fileReader = new FileInputStream(file);
        try {
            long len = 0;
            // The loop ends once the byte count reaches the length measured above or read returns
            // -1. A 120000-byte file typically reads 51200, 51200 and 17600 bytes, reporting
            // 51200, 102400 and 120000 of 120000.
            while (len < contentMaxLength) {
                int ret = fileReader.read(temp);
                if (ret == -1) break;
                writer.write(temp, 0, ret);
                writer.flush();
                len += ret;
                if (progressCallback != null) progressCallback.onSend(len, contentMaxLength);
            }
        } finally {
            fileReader.close();
        }
    }

    /**
     * Unlike the File variant, this is an instance method because it needs mContext's
     * ContentResolver. It omits the filename attribute when filename is null or empty and sends no
     * Content-Length. It reads until EOF, reporting -1 as the total.
     */
    private void writeUriToPart(OutputStream writer, String boundary, String filedName, final Uri srcUri, String filename, ProgressCallback progressCallback) throws IOException {
        final String line = "\r\n";
        final String prefix = "--";
        final String boundaryLine = line + prefix + boundary + line;

        final String fileContentDisp = "Content-Disposition: form-data; name=\"" + URLEncoder.encode(filedName, "UTF-8") + "\"";
        final String endContentDisp = "\"" + line;
        final String extTag;
        // The MIME type comes from the caller's filename only; a null filename or one without a
        // dot gives an empty extension.
        final int extIndex = filename == null ? -1 : filename.lastIndexOf('.');
        if (extIndex > -1) extTag = filename.substring(extIndex + 1);
        else extTag = "";
        final String fileContentMimeType = ConverterUtils.convertFileExtToMime(extTag);

        String contentDisp;
        if (filename != null && !filename.isEmpty())
            contentDisp = fileContentDisp + "; filename=\"" + URLEncoder.encode(filename, "UTF-8") + endContentDisp;
        else
            contentDisp = fileContentDisp + line;
        final String fieldContentType = "Content-Type: " + fileContentMimeType + line;

        writer.write(boundaryLine.getBytes(StandardCharsets.UTF_8));
        writer.write(contentDisp.getBytes(StandardCharsets.UTF_8));
        if (!fieldContentType.isEmpty())
            writer.write(fieldContentType.getBytes(StandardCharsets.UTF_8));
        writer.write(line.getBytes(StandardCharsets.UTF_8));

        final byte[] temp = new byte[51200];
        // Exceptions from opening the Uri propagate to the caller's catch block, after the params
        // have already been sent.
        final InputStream fileReader = mContext.getContentResolver().openInputStream(srcUri);
        try {
            long len = 0;
            while (true) {
                int ret = fileReader.read(temp);
                if (ret == -1) break;
                writer.write(temp, 0, ret);
                writer.flush();
                len += ret;
                if (progressCallback != null) progressCallback.onSend(len, -1);
            }
        } finally {
            fileReader.close();
        }
    }

    /**
     * Writes one text part: a boundary line, a Content-Disposition header, a blank line, then the
     * UTF-8 value with no trailing CRLF. The next boundary line or the closing delimiter supplies
     * that line break.
     */
    private static void writeFormPart(OutputStream writer, String boundary, final String filedName, String value) throws IOException {
        final String line = "\r\n";
        final String prefix = "--";
        final String boundaryLine = line + prefix + boundary + line;

        final String fileContentDisp = "Content-Disposition:form-data;name=\"" + URLEncoder.encode(filedName, "UTF-8") + "\"" + line;

        writer.write(boundaryLine.getBytes(StandardCharsets.UTF_8));
        writer.write(fileContentDisp.getBytes(StandardCharsets.UTF_8));
        writer.write(line.getBytes(StandardCharsets.UTF_8));
        writer.write(value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The error stream is tried first; it is typically null after a successful status, so 2xx
     * bodies come from getInputStream. For an error status with no body, getInputStream throws,
     * and upload reports that exception instead.
     */
    private static byte[] readHttpResponse(HttpURLConnection httpUrlConnection) throws IOException {
        InputStream inputStream = null;

        inputStream = httpUrlConnection.getErrorStream();
        if (inputStream == null) {
            inputStream = httpUrlConnection.getInputStream();
        }
        // 通过返回头判断是否采用[gzip]传输压缩
        String encoding = httpUrlConnection.getHeaderField("Content-Encoding");
        // The lookup is retried with a lower-case name. Only the exact value "gzip" triggers
        // decompression, so "GZIP" or "x-gzip" is returned undecoded.
        if (encoding == null) encoding = httpUrlConnection.getHeaderField("content-encoding");
        if (encoding != null && !encoding.isEmpty() && encoding.equals("gzip")) {
            // 对接收流进行解压处理
            inputStream = new GZIPInputStream(inputStream);
        }

        // The whole body is read into memory. The outermost stream, the GZIP wrapper when one was
        // added, is then handed to closeStream.
        byte[] ret = StreamUtils.readStream(inputStream);
        StreamUtils.closeStream(inputStream);
        return ret;
    }
}
