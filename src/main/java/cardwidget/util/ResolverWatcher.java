package cardwidget.util;

import android.content.ContentResolver;
import android.provider.Settings;

import app.util.Logger2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The block CardWidgetManager launches on the IO dispatcher: reads the host's log-capture setting
 * once, before the settings observer starts listening; any non-zero value turns debug logging on.
 * It does not suspend.
 */
public final class ResolverWatcher implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final ContentResolver resolver;

    public ResolverWatcher(ContentResolver resolver, Continuation<?> completion) {
        this.resolver = resolver;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        Logger2.debugEnabled = Settings.System.getInt(resolver, "nt_log_capture", 0) != 0;
        return Unit.INSTANCE;
    }
}
