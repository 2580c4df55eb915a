/*
 * Sends one multipart form POST: each text field, then each file streamed in 8 KB chunks, each
 * part opened by a boundary line, and finally the closing boundary. Only the status code is
 * checked, and any exception gives false.
 */
package com.velvalix.zzy.util;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * A multipart POST of form fields and files (name to file path).
 */
public class HttpPostUtils {
    private static final String BOUNDARY = "----zzyFormBoundary";
    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> files;

    public HttpPostUtils(String url, Map<String, String> params, Map<String, String> files) {
        this.url = url;
        this.params = params;
        this.files = files;
    }

    /** Sends the form; true when the server answers 200. */
    public boolean connPost() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Text part: the boundary, a disposition line with the field name, a blank
                    // line, the value and CRLF, all in UTF-8.
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            if (files != null) {
                for (Map.Entry<String, String> e : files.entrySet()) {
                    File file = new File(e.getValue());
                    // File part: the form field name comes from the map key and the filename from
                    // the file's last path segment. It is sent as octet-stream.
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    // CRLF ends the file bytes before the next boundary line.
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            // The two trailing dashes mark the last boundary, which tells the server the body is
            // complete.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();
            // The response code is read after the body is closed; the reply body itself is never
            // read.
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        }
    }
}
