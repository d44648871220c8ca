// Stand-in for GfK's SUIConnector GET task (com.cyvinex.suiconnector.utils.http), which no registry serves.
package com.cyvinex.suiconnector.utils.http;

import com.cyvinex.suiconnector.utils.IHttpClientFullCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Runs one GET on a background thread; the payload, when given, is sent as the query string. */
public class GetTask {
    private final String url;
    private final String payload;
    private final IHttpClientFullCallback<String> callback;

    public GetTask(String url, String payload, IHttpClientFullCallback<String> callback) {
        this.url = url;
        this.payload = payload;
        this.callback = callback;
    }

    public void execute() {
        new Thread(() -> {
            String body = null;
            try {
                String target = payload == null ? url : url + (url.contains("?") ? "&" : "?") + payload;
                HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                try {
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream()) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            int read;
                            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
                            body = out.toString("UTF-8");
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception ignored) {
                body = null;
            }
            callback.onCompletion(body);
            callback.onFinished();
        }).start();
    }
}
