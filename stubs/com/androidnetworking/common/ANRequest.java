// Replacement for Fast Android Networking: one request, sent with OkHttp (form-encoded POST, or GET)
// off the main thread; the body is parsed as a JSONObject and the listener is called on the main
// thread, with onError on a network failure, an HTTP error status or a body that is not JSON.
// OkHttp's default proxy selection and trust store are kept, so -Dhttps.proxyHost/-Dhttps.proxyPort
// and -Djavax.net.ssl.trustStore reach it.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {

    private static final OkHttpClient client = new OkHttpClient();

    private final Request request;

    private ANRequest(Request request) {
        this.request = request;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP status " + r.code());
                    final JSONObject json = new JSONObject(r.body().string());
                    new Handler(Looper.getMainLooper()).post(() -> listener.onResponse(json));
                } catch (Exception e) {
                    fail(listener, e);
                }
            }
        });
    }

    private static void fail(final JSONObjectRequestListener listener, Exception cause) {
        final ANError error = new ANError(cause);
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    }

    public static class Builder {
        private final String url;
        private final boolean post;
        private final FormBody.Builder form = new FormBody.Builder();

        public Builder(String url, boolean post) {
            this.url = url;
            this.post = post;
        }

        public Builder addBodyParameter(String key, String value) {
            form.add(key, value);
            return this;
        }

        public ANRequest build() {
            Request.Builder builder = new Request.Builder().url(url);
            // Body parameters added to a GET builder are dropped in this stub; the library's GET
            // builder has no addBodyParameter.
            return new ANRequest((post ? builder.post(form.build()) : builder.get()).build());
        }
    }
}
