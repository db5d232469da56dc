package com.welvaren.sdk;

import android.content.Context;
import android.net.Uri;

import com.welvaren.net.WelvarenException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtil {
    /**
     * The params go in the query. Returns the body of a 2xx answer; anything else throws.
     */
    public static String request(Context context, String url, String method, RequestParams params, Map<String, String> headers) throws WelvarenException {
        Uri.Builder query = new Uri.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.appendQueryParameter(param.getKey(), param.getValue());
        }
        String encoded = query.build().getEncodedQuery();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(encoded != null ? url + "?" + encoded : url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(method);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            throw new WelvarenException(method + " " + url + " failed: " + e.getMessage(), e);
        }
    }
}
