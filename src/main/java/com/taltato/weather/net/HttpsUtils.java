package com.taltato.weather.net;

import checks.Checks;

import app.weather.api.HttpsConfig;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.weather.display.WeatherUtils;

import text.Encodings;

public final class HttpsUtils {

    public static final HttpsUtils INSTANCE = new HttpsUtils();

    public static final HttpsConfig config;

    static {
        System.loadLibrary("WeatherWidgetKeys");
        config = new HttpsConfig(INSTANCE.weatherAppId(), INSTANCE.weatherServerUrl());
    }

    private native String backupApikeySecretKey();

    private native String weatherAppId();

    private native String weatherServerUrl();

    public final native String backupWeatherServerUrl();

    public final String createAuthToken() {
        String payload = System.currentTimeMillis() + "_" + this.weatherAppId();
        byte[] bytes = payload.getBytes(Encodings.DEFAULT_CHARSET);
        Checks.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        String backupApiKeySecretKey = backupApikeySecretKey();
        Checks.checkNotNullParameter(backupApiKeySecretKey, "password");
        // The key is padded with zeros up to 16 characters and cut to 16.
        StringBuffer stringBuffer = new StringBuffer(16);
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
            Checks.checkNotNullExpressionValue(paddedKey, "buffer.toString()");
            Charset charset = Charset.forName("UTF-8");
            Checks.checkNotNullExpressionValue(charset, "forName(charsetName)");
            keyBytes = paddedKey.getBytes(charset);
            Checks.checkNotNullExpressionValue(keyBytes, "this as java.lang.String).getBytes(charset)");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            keyBytes = null;
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, Checks.GCM_IV);
        byte[] encrypted = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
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
                hexChars[pos] = hexDigits[value >>> 4];
                hexChars[pos + 1] = hexDigits[value & 15];
            }
            result = new String(hexChars);
        }
        return result;
    }
}
