package com.syrerel.temples.Utils;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends requests to the web API and returns the response body as text. Any failure gives "",
 * never null, so callers can pass the result straight to new JSONObject(...).
 */
public class JSONParser {

    public JSONParser() {
    }

    /**
     * Posts the pairs form-encoded in UTF-8. A null value is sent as an empty string.
     */
    public String webservice_withParameter(String url, String method, List<NameValuePair> params) {
        StringBuilder body = new StringBuilder();
        try {
            for (NameValuePair pair : params) {
                if (body.length() > 0)
                    body.append('&');
                String value = pair.getValue() == null ? "" : pair.getValue();
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (Exception e) {
            return "";
        }
        return request(url, method, body.toString());
    }

    /**
     * Sends a request without parameters. Path segments such as "Madhya Pradesh" are encoded here.
     */
    public String makeHttpRequsetJSONObject(String url, String method) {
        return request(url, method, "");
    }

    private String request(String url, String method, String body) {
        HttpURLConnection connection = null;
        try {
            URL plain = new URL(url);
            URL encoded = new URI(plain.getProtocol(), null, plain.getHost(), plain.getPort(), plain.getPath(), plain.getQuery(), null).toURL();
            connection = (HttpURLConnection) encoded.openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (method.equals("POST")) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1)
                bytes.write(buffer, 0, n);
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
