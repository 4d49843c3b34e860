package com.taltato.weather.net;

import app.weather.api.HttpsConfig;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.weather.display.WeatherUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class HttpsUtils {

    public static final HttpsUtils INSTANCE = new HttpsUtils();

    /**
     * Built once in the static block, from the native library when it loads, else from the system
     * properties.
     */
    public static final HttpsConfig config;

    /** False where libWeatherWidgetKeys does not load (a JVM host); the settings below stand in. */
    private static final boolean keysLoaded;

    /** The settings: system properties giving the server addresses (each ending in "/") and app id. */
    public static final String SERVER_URL_SETTING = "weather.server.url";
    public static final String BACKUP_SERVER_URL_SETTING = "weather.server.backupUrl";
    public static final String APP_ID_SETTING = "weather.server.appId";
    public static final String API_KEY_SETTING = "weather.server.apiKey";
    /** The stand-in weather server on this machine (stubs/weatherserver). */
    public static final String DEFAULT_SERVER_URL = "http://localhost:8089/";

    /** 12-byte nonce of the AES-GCM auth token. */
    private static final byte[] GCM_IV = new byte[12];

    static {
        boolean loaded;
        try {
            // Every native method below needs this library and throws UnsatisfiedLinkError without
            // it; keysLoaded routes the static setup and backupServerUrl around them.
            System.loadLibrary("WeatherWidgetKeys");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
        keysLoaded = loaded;
        // INSTANCE is assigned above, before this block runs, so calling its methods here is
        // valid.
        config = loaded ? new HttpsConfig(INSTANCE.weatherAppId(), INSTANCE.weatherServerUrl())
                : new HttpsConfig(System.getProperty(APP_ID_SETTING, ""), System.getProperty(SERVER_URL_SETTING, DEFAULT_SERVER_URL));
    }

    /** The address of the server the retries with a fetched API key go to. */
    public final String backupServerUrl() {
        // Without the library, this falls back to the main server address when no backup address
        // is set.
        return keysLoaded ? backupWeatherServerUrl() : System.getProperty(BACKUP_SERVER_URL_SETTING, config.url);
    }

    /**
     * The API key for a retry on the backup server, or null when none is to be had, which ends
     * the retry.
     */
    public static String fetchApiKey() {
        return System.getProperty(API_KEY_SETTING);
    }

    private native String backupApikeySecretKey();

    private native String weatherAppId();

    private native String weatherServerUrl();

    public final native String backupWeatherServerUrl();

    /**
     * Returns the hex of AES-GCM over "<millis>_<appId>", or "" when encryption fails. With a
     * 128-bit tag the output is 16 bytes longer than the payload, so a 20-byte payload gives 72
     * hex characters.
     */
    public final String createAuthToken() {
        String payload = System.currentTimeMillis() + "_" + this.weatherAppId();
        byte[] bytes = payload.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        String backupApiKeySecretKey = backupApikeySecretKey();
        Intrinsics.checkNotNullParameter(backupApiKeySecretKey, "password");
        // The key is padded with zeros up to 16 characters and cut to 16.
        StringBuffer stringBuffer = new StringBuffer(16);
        // For example, "abc" becomes "abc0000000000000", and a 20-character key keeps only its
        // first 16 characters.
        while (true) {
            stringBuffer.append(backupApiKeySecretKey);
            if (stringBuffer.length() >= 16) {
                break;
            }
            backupApiKeySecretKey = "0";
        }
        if (stringBuffer.length() > 16) {
            stringBuffer.setLength(16);
        }
        byte[] keyBytes;
        try {
            // Lets the checked catch below compile.
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            String paddedKey = stringBuffer.toString();
            Intrinsics.checkNotNullExpressionValue(paddedKey, "buffer.toString()");
            Charset charset = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(charset, "forName(charsetName)");
            // 16 characters give 16 bytes only when all are ASCII. Byte lengths other than 16, 24
            // or 32 make init throw, and the token is then "".
            keyBytes = paddedKey.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(keyBytes, "this as java.lang.String).getBytes(charset)");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            keyBytes = null;
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, GCM_IV);
        byte[] encrypted = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, secretKeySpec, gcmParameterSpec);
            encrypted = cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hex-encodes the encrypted bytes.
        String result = "";
        if (encrypted != null) {
            char[] hexChars = new char[encrypted.length * 2];
            for (int i = 0; i < encrypted.length; i++) {
                int value = encrypted[i] & 255;
                int pos = i * 2;
                char[] hexDigits = WeatherUtils.HEX_DIGITS;
                // High nibble first: byte 0x3C takes HEX_DIGITS[3], then HEX_DIGITS[12].
                hexChars[pos] = hexDigits[value >>> 4];
                hexChars[pos + 1] = hexDigits[value & 15];
            }
            result = new String(hexChars);
        }
        return result;
    }
}
