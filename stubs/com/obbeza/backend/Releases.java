package com.obbeza.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the backend stand-in: the app's latest release, as the operator publishes it — its
 * version, update notes ("|" between lines, as the update screen splits them), whether it must be
 * installed, and its APK, served under download/. The version check tells the app whether the
 * version it sends is older than the latest.
 */
public class Releases {

    static final String PATH = "/appapi/download/";
    /**
     * The installed app's version (the manifest's versionName).
     */
    static final String APP_VERSION = "1.0.0";

    private final Backend backend;
    private String version;
    private String notes;
    private boolean mandatory;
    private byte[] apk;

    Releases(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Handler> handlers) {
        handlers.put("app/sysupdateappversion", this::check);
    }

    /**
     * The installed app's own version is the latest.
     */
    synchronized void reset() {
        publish(APP_VERSION, "", false);
    }

    /**
     * Publishes a version as the latest, as the operator does. Its APK is made here: a zip holding
     * the version's name.
     */
    public synchronized void publish(String version, String notes, boolean mandatory) {
        this.version = version;
        this.notes = notes;
        this.mandatory = mandatory;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        apk = bytes.toByteArray();
    }

    /**
     * The latest release's APK as served.
     */
    public synchronized byte[] apk() {
        return apk.clone();
    }

    synchronized String version() {
        return version;
    }

    synchronized String notes() {
        return notes;
    }

    private String apkName() {
        return "app-" + version + ".apk";
    }

    private synchronized Object check(Map<String, String> params) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("newversion", version);
        data.put("isnewversion", compareVersion(version, params.get("appversion")) > 0 ? 1 : 0);
        data.put("mandatoryupdate", mandatory ? 1 : 0);
        data.put("downloadurl", backend.baseUrl() + "download/" + apkName());
        data.put("size", String.format(Locale.US, "%.1fKB", apk.length / 1024.0));
        data.put("updatelogs", notes);
        return data;
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    void serve(HttpExchange exchange) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = exchange.getRequestURI().getPath().equals(PATH + apkName()) ? apk : null;
        }
        Backend.respond(exchange, "application/vnd.android.package-archive", bytes);
    }
}
