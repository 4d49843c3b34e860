/*
 * Coroutine body that checks whether the widget being configured belongs to the combo card
 * provider. create builds a fresh instance bound to the same fragment, and invoke chains create
 * with invokeSuspend. invokeSuspend reads the widget id from the host activity's intent, asks
 * CardWidgetManager for that card's info, and compares the provider's class name with the combo
 * provider.
 */
package app.widget3;

import android.app.Activity;
import android.content.ComponentName;
import android.text.TextUtils;

import cardwidget.client.CardInfo;
import cardwidget.client.CardWidgetManager;

import com.taltato.weather.ui.widget.config.WidgetConfigFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FindComboWidgetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WidgetConfigFragment this$0;

    public FindComboWidgetCoroutine(WidgetConfigFragment widgetConfigFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = widgetConfigFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets its own instance holding the same fragment and the supplied
        // continuation.
        return new FindComboWidgetCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FindComboWidgetCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Yields whether the widget being configured is a combo card, or null without a host activity.
    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value the coroutine resumed with carries a failure.
        ResultKt.throwOnFailure(obj);
        Activity activity = this.this$0.getActivity();
        String className = null;
        Object result = null;
        if (activity != null) {
            // The widget id comes from the activity's launch intent, so this must run while the
            // activity is attached.
            int widgetId = WidgetConfigFragment.getWidgetId(activity.getIntent());
            CardInfo cardInfo = CardWidgetManager.getInstance(activity).getCardInfo(widgetId);
            // A missing card info or component name leaves className null. TextUtils.equals then
            // yields false rather than throwing.
            if (cardInfo != null) {
                ComponentName componentName = cardInfo.componentName;
                className = componentName != null ? componentName.getClassName() : null;
            }
            result = Boolean.valueOf(TextUtils.equals(className, "com.taltato.weather.widget.provider.ComboWidgetCardProvider"));
        }
        return result;
    }
}
