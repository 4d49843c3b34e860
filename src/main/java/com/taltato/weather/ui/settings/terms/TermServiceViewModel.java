/*
 * ViewModel that owns a terms repository and offers a static helper that assembles an HTML
 * document path from a category, a locale and a file suffix.
 */
package com.taltato.weather.ui.settings.terms;

import androidx.activity.f_2;
import androidx.lifecycle.ViewModel;

import datasource.TermsDataSource;

import repository.TermsRepository;

public final class TermServiceViewModel extends ViewModel {
    /**
     * Created once per ViewModel instance, backed by the shared TermsDataSource.INSTANCE.
     */
    public final TermsRepository repository = new TermsRepository(TermsDataSource.INSTANCE);

    // Builds "category/locale/category_locale_suffix.html".
    public static String buildDocumentPath(String category, String locale, String fileSuffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(category);
        sb.append("/");
        sb.append(locale);
        sb.append("/");
        // The category is appended again so the file name repeats it; for example, category
        // "privacy" with locale "en" gives the prefix "privacy/en/privacy".
        sb.append(category);
        f_2.v(sb, "_", locale, "_", fileSuffix);
        sb.append(".html");
        return sb.toString();
    }
}
