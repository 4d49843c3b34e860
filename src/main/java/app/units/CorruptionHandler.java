/*
 * Packs nine unrelated one-argument functions into one Lambda class, with each static instance
 * fixed to an index from 0 to 8 that invoke switches on. Indices 0, 1 and 2 are DataStore
 * corruption handlers: they log the broken file's cause and message under a tag for their store
 * and return empty Preferences. The other indices are small helpers: a fresh HashMap per
 * ClassLoader, a null test, pass-through of a non-null String, narrowing a coroutine context
 * element to a dispatcher or interceptor, and identity.
 */
package app.units;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesFactory;
import app.util.Logger2;
import java.util.HashMap;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Shared one-argument functions; the index selects which one an instance performs.
 */
public final class CorruptionHandler extends Lambda implements Function1 {
    /**
     * Fixed at construction, it picks the invoke branch and, for 0 to 2, the log tag in
     * onCorruption.
     */
    public final int index;

    public static final CorruptionHandler emptyMapFactory = new CorruptionHandler(3);
    public static final CorruptionHandler nullCheck = new CorruptionHandler(4);
    public static final CorruptionHandler lineIdentity = new CorruptionHandler(5);
    public static final CorruptionHandler dispatcherCast = new CorruptionHandler(6);
    public static final CorruptionHandler interceptorCast = new CorruptionHandler(7);
    public static final CorruptionHandler identity = new CorruptionHandler(8);
    public static final CorruptionHandler notificationHandler = new CorruptionHandler(0);
    public static final CorruptionHandler widgetThemeHandler = new CorruptionHandler(2);
    public static final CorruptionHandler widgetLocationHandler = new CorruptionHandler(1);

    public CorruptionHandler(final int index) {
        super(1);
        this.index = index;
    }

    /**
     * Cases 0 and 1 have their own tags. Index 2 (widgetThemeHandler) and any index without a case
     * fall to default and log under the widget theme tag. Each branch returns new empty
     * Preferences, which a ReplaceFileCorruptionHandler uses in place of the unreadable contents.
     */
    public final Preferences onCorruption(final CorruptionException ex) {
        switch (this.index) {
            default:
                Intrinsics.checkNotNullParameter((Object) ex, "it");
                Logger2.errorWithTag("widget_theme_key", "DataStore file setting is broken, replace with empty file!\n CorruptionException: \n cause:" + ex.getCause() + " \n message:" + ex.getMessage());
                return PreferencesFactory.createEmpty();
            case 0:
                Intrinsics.checkNotNullParameter((Object) ex, "it");
                Logger2.errorWithTag("weather-notification-settings", "DataStore file setting is broken, replace with empty file!\n CorruptionException: \n cause:" + ex.getCause() + " \n message:" + ex.getMessage());
                return PreferencesFactory.createEmpty();
            case 1:
                Intrinsics.checkNotNullParameter((Object) ex, "it");
                Logger2.errorWithTag("widget-location-state", "DataStore file setting is broken, replace with empty file!\n CorruptionException: \n cause:" + ex.getCause() + " \n message:" + ex.getMessage());
                return PreferencesFactory.createEmpty();
        }
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.index) {
            default: {
                // Only an index outside 0 to 8 lands here: the argument is cast to Throwable and
                // null is returned.
                final Throwable t = (Throwable) o;
                return null;
            }
            case 8: {
                return o;
            }
            case 7: {
                final CoroutineContext.Element element = (CoroutineContext.Element) o;
                // Yields null rather than throwing when the element is some other kind of context
                // element; case 6 does the same for CoroutineDispatcher.
                final ContinuationInterceptor dispatchInterceptor = (element instanceof ContinuationInterceptor) ? (ContinuationInterceptor) element : null;
                return dispatchInterceptor;
            }
            case 6: {
                final CoroutineContext.Element element = (CoroutineContext.Element) o;
                final CoroutineDispatcher contextDispatcher = (element instanceof CoroutineDispatcher) ? (CoroutineDispatcher) element : null;
                return contextDispatcher;
            }
            case 5: {
                final String s = (String) o;
                Intrinsics.checkNotNullParameter((Object) s, "line");
                return s;
            }
            case 4: {
                // Returns a boxed Boolean: true for a null argument, false otherwise.
                return o == null;
            }
            case 3: {
                final ClassLoader classLoader = (ClassLoader) o;
                Intrinsics.checkNotNullParameter((Object) classLoader, "it");
                // The loader is used only for the null check; each call returns a new, empty,
                // distinct map.
                return new HashMap();
            }
            case 2: {
                // A non-CorruptionException argument makes this cast throw ClassCastException;
                // cases 1 and 0 cast the same way.
                return this.onCorruption((CorruptionException) o);
            }
            case 1:
                return this.onCorruption((CorruptionException) o);
            case 0:
                return this.onCorruption((CorruptionException) o);
        }
    }
}
