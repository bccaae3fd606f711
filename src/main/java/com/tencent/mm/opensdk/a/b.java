/*
 * Reports lists of f events over HTTPS as a form-encoded POST, either at once on a two-thread pool
 * or after queuing them in a list capped at 200 entries that access$6900 drains. Both paths run
 * the same build-JSON, build-body, send pipeline in a(List). The queue is guarded by synchronizing
 * on the list itself, and network work happens outside that lock. A failure at any step is logged
 * and the batch is dropped without retry.
 */
package com.tencent.mm.opensdk.a;

import com.tencent.mm.opensdk.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class b implements a {
    /**
     * Pending events; every access to this list is inside synchronized (E).
     */
    final List<f> E;
    private final ExecutorService D;

    // Sends all queued events and clears the queue.
    static void access$6900(b reporter) {
        // The batch is copied and cleared under the lock and sent after the lock is released, so
        // threads adding events never wait on the network.
        List<f> list;
        synchronized (reporter.E) {
            if (reporter.E.isEmpty()) return;
            list = new ArrayList<>(reporter.E);
            reporter.E.clear();
        }
        a(list);
    }

    /**
     * Sends a given batch directly without touching the queue; the d runnable calls it.
     */
    static void access$7000(List list) {
        a(list);
    }

    /**
     * Stops early when there are no reportable events or the body can't be encoded.
     */
    private static void a(List<f> list) {
        String eventsJson = b(list);
        if (eventsJson == null) return;
        String body = b(eventsJson);
        if (body == null) return;
        c(body);
    }

    /**
     * Skips null events and events whose b() returns null, and returns null if nothing remains, so
     * no request is sent for an empty batch.
     */
    private static String b(List<f> list) {
        try {
            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                f event = list.get(i);
                if (event != null) {
                    JSONObject json = event.b();
                    if (json != null) jSONArray.put(json);
                }
            }
            return jSONArray.length() == 0 ? null : jSONArray.toString();
        } catch (Throwable th) {
            Log.w("MicroMsg.SDK.PayReport", "buildEventsJson fail: " + th.getMessage());
            return null;
        }
    }

    /**
     * Both values are URL-encoded as UTF-8; returns null if encoding throws.
     */
    private static String b(String str) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("keyid=");
            sb.append(URLEncoder.encode("YOUR_KEY_ID", "UTF-8"));
            sb.append("&events=");
            sb.append(URLEncoder.encode(str, "UTF-8"));
            return sb.toString();
        } catch (Throwable th) {
            Log.w("MicroMsg.SDK.PayReport", "buildBody fail: " + th.getMessage());
            return null;
        }
    }

    // Reads the stream to its end and closes it.
    private static void a(InputStream inputStream) {
        if (inputStream == null) return;
        try {
            byte[] bArr = new byte[512];
            do {
            } while (inputStream.read(bArr) != -1);
        } catch (Throwable th) {
            try {
                inputStream.close();
            } catch (Throwable th2) {
            }
            return;
        }
        try {
            inputStream.close();
        } catch (Throwable th) {
        }
    }

    /**
     * Returns true only for a 2xx status; any exception becomes false, and the finally block
     * closes the output stream and disconnects on every path.
     */
    private static boolean c(String str) {
        HttpURLConnection httpURLConnection = null;
        OutputStream outputStream = null;
        boolean z;
        try {
            httpURLConnection = (HttpURLConnection) new URL("https://log.wechatpay.cn/mmpayendpointreport/opensdkreport").openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            byte[] bytes = str.getBytes("UTF-8");
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
            outputStream = httpURLConnection.getOutputStream();
            outputStream.write(bytes);
            outputStream.flush();
            int responseCode = httpURLConnection.getResponseCode();
            // For example 204 succeeds, while 301 or 500 is logged and yields false.
            z = responseCode >= 200 && responseCode < 300;
            // The response body is read to its end from whichever stream matches the status before
            // the connection is disconnected.
            a(z ? httpURLConnection.getInputStream() : httpURLConnection.getErrorStream());
            if (!z) {
                Log.w("MicroMsg.SDK.PayReport", "report http code=" + responseCode);
            }
            return z;
        } catch (IOException e) {
            Log.w("MicroMsg.SDK.PayReport", "report io ex: " + e.getMessage());
            z = false;
            return z;
        } catch (Throwable th) {
            Log.w("MicroMsg.SDK.PayReport", "report ex: " + th.getMessage());
            z = false;
            return z;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable th2) {
                }
            }
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Throwable th3) {
                }
            }
        }
    }

    public b() {
        this.E = new ArrayList();
        this.D = Executors.newFixedThreadPool(2, new c(this));
    }

    @Override
    public final void a(final List<f> list, boolean z) {
        if (list != null && !list.isEmpty()) {
            try {
                if (z) {
                    this.D.execute(new d(this, new ArrayList(list)));
                    return;
                }
                synchronized (this.E) {
                    this.E.addAll(list);
                    // Oldest entries go first: with 190 queued and 20 added, the first 10 are
                    // removed, leaving 200.
                    while (this.E.size() > 200) {
                        this.E.remove(0);
                    }
                }
            } catch (Throwable th) {
                Log.w("MicroMsg.SDK.PayReport", "report drop: " + th.getMessage());
            }
        }
    }

    @Override
    public final void flush() {
        try {
            this.D.execute(new e(this));
        } catch (Throwable th) {
            Log.w("MicroMsg.SDK.PayReport", "flush drop: " + th.getMessage());
        }
    }
}
