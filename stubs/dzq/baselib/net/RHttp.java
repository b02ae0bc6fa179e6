/* Stand-in for the dzq base library's RHttp (not served by any registry): real HTTP through
 * OkHttp. The parameters go into the query string, a body string is sent as it is, the headers
 * given to init go with every request, and every callback is delivered on the main thread. */
package dzq.baselib.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import dzq.baselib.net.callback.HttpCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static String baseUrl = "";
    private static Map<String, String> headers = new HashMap<>();

    private final Builder builder;

    private RHttp(Builder builder) {
        this.builder = builder;
    }

    public static void init(String baseUrl, Map<String, String> headers) {
        RHttp.baseUrl = baseUrl;
        RHttp.headers = new HashMap<>(headers);
    }

    public <T> Call execute(final HttpCallback<T> callback) {
        callback.onStart(builder.parameter);
        HttpUrl.Builder url = HttpUrl.get(baseUrl + builder.apiUrl).newBuilder();
        for (Map.Entry<String, Object> entry : builder.parameter.entrySet()) {
            url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request.Builder request = new Request.Builder().url(url.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                request.header(header.getKey(), header.getValue());
            }
        }
        if (builder.post) {
            String type = builder.json ? "application/json; charset=utf-8" : "text/plain; charset=utf-8";
            String body = builder.body == null ? "" : builder.body;
            request.post(RequestBody.create(body, MediaType.get(type)));
        }
        final Handler main = new Handler(Looper.getMainLooper());
        Call call = CLIENT.newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    if (call.isCanceled()) {
                        callback.onCancel();
                    } else {
                        callback.onError(-1, String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String message = response.message();
                String body = response.body().string();
                response.close();
                main.post(() -> deliver(callback, code, message, body));
            }
        });
        return call;
    }

    private static <T> void deliver(HttpCallback<T> callback, int code, String message, String body) {
        if (code < 200 || code >= 300) {
            callback.onError(code, message);
            return;
        }
        T data;
        try {
            data = callback.onConvert(body);
        } catch (RuntimeException e) {
            callback.onError(-1, String.valueOf(e.getMessage()));
            return;
        }
        if (callback.isBusinessOk()) {
            callback.onSuccess(data);
        }
    }

    public static class Builder {
        private boolean post;
        private String apiUrl = "";
        private final TreeMap<String, Object> parameter = new TreeMap<>();
        private String body;
        private boolean json;

        public Builder get() {
            post = false;
            return this;
        }

        public Builder post() {
            post = true;
            return this;
        }

        public Builder apiUrl(String apiUrl) {
            this.apiUrl = apiUrl;
            return this;
        }

        /** Replaces the parameters. */
        public Builder setParameter(Map<String, Object> parameter) {
            this.parameter.clear();
            return addParameter(parameter);
        }

        public Builder addParameter(Map<String, Object> parameter) {
            this.parameter.putAll(parameter);
            return this;
        }

        public Builder setBodyString(String body, boolean json) {
            this.body = body;
            this.json = json;
            return this;
        }

        public RHttp build() {
            return new RHttp(this);
        }
    }
}
