/*
 * Decides whether a language supports Ndot. It first looks up a static isSupportNdot(String)
 * method on a platform class by reflection and returns its answer. If the class or method is not
 * found or the call throws, it checks the language code against a built-in list of twenty codes
 * instead.
 */
package app.ndot;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.weather.display.WeatherUtils;

import reflect.ClassLoaderHelper;
import reflect.MethodLookup;

public abstract class NdotSupport {
    /**
     * Used by the fallback check. The four Locale constants supply en, fr, de and it, followed by
     * sixteen more codes.
     */
    public static final ArrayList<String> ndotLanguages;
    /**
     * Holds the same twenty codes as ndotLanguages, in the same order.
     */
    public static final ArrayList<String> allowedLanguages;
    public static final ArrayList<String> cjkLanguages;

    static {
        // Locale.FRANCE is a country locale, but getLanguage returns only its language code, fr.
        List<String> ndotLang = Arrays.asList(
                Locale.ENGLISH.getLanguage(),
                Locale.FRANCE.getLanguage(),
                Locale.GERMAN.getLanguage(),
                Locale.ITALIAN.getLanguage(),
                "af", "da", "es", "et", "fi", "tl", "nb",
                "sv", "nl", "ru", "uk", "bg", "sr", "be", "mk", "pt"
        );

        ndotLanguages = new ArrayList<>(ndotLang);

        List<String> allowedLang = Arrays.asList(
                Locale.ENGLISH.getLanguage(),
                Locale.FRANCE.getLanguage(),
                Locale.GERMAN.getLanguage(),
                Locale.ITALIAN.getLanguage(),
                "af", "da", "es", "et", "fi", "tl", "nb",
                "sv", "nl", "ru", "uk", "bg", "sr", "be", "mk", "pt"
        );

        allowedLanguages = new ArrayList<>(allowedLang);

        List<String> cjkLang = Arrays.asList(
                "zh",
                "ja",
                "ko",
                "ru"
        );

        cjkLanguages = new ArrayList<>(cjkLang);
    }

    /**
     * Reflection errors are handled at two levels: a failed call is passed to
     * WeatherUtils.handleException, and any exception from the lookup or from the result is logged
     * before the fallback check.
     */
    public static boolean isNdotSupported(String language) {
        try {
            Method findMethod = MethodLookup.findMethod(
                    ClassLoaderHelper.loadClass("com.taltato.utils.Utils"), "isSupportNdot", String.class);
            if (findMethod != null) {
                Object[] objArr = new Object[1];
                objArr[0] = language;
                Object result = null;
                try {
                    // The method is static, so it is invoked with a null receiver and the language
                    // as its only argument.
                    result = findMethod.invoke(null, objArr);
                } catch (ReflectiveOperationException e) {
                    WeatherUtils.handleException(e);
                }
                // If the call failed, result is still null. Unboxing it for the return then
                // throws, and the outer catch sends the call to the fallback check.
                Boolean isSupported = (Boolean) result;
                return isSupported;
            }
        } catch (Exception e) {
            Log.e("PlatformUtils", e.getMessage());
        }

        // Without the platform check, fall back to the built-in language list.
        String langCode = new Locale(language).getLanguage();
        if (ndotLanguages.contains(langCode)) {
            return true;
        }
        return false;
    }
}
