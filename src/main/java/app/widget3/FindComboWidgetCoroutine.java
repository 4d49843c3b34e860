package app.widget3;

import android.app.Activity;
import android.content.ComponentName;
import android.text.TextUtils;

import cardwidget.client.CardInfo;

import com.taltato.weather.ui.widget.config.WidgetConfigFragment;

/**
 * Coroutine that checks whether the widget being configured is a combo card.
 */
public final class FindComboWidgetCoroutine extends x7.g_2 implements e8.p {
    public final WidgetConfigFragment this$0;

    public FindComboWidgetCoroutine(WidgetConfigFragment widgetConfigFragment, v7.d_2 continuation) {
        super(2, continuation);
        this.this$0 = widgetConfigFragment;
    }

    @Override
    public final v7.d_2 create(Object obj, v7.d_2 continuation) {
        return new FindComboWidgetCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FindComboWidgetCoroutine) create((n8.x_2) obj, (v7.d_2) obj2)).invokeSuspend(r7.j_2.a);
    }

    // Yields whether the widget being configured is a combo card, or null without a host activity.
    @Override
    public final Object invokeSuspend(Object obj) {
        c8.a_2.e1(obj);
        Activity activity = this.this$0.getActivity();
        String className = null;
        Object result = null;
        if (activity != null) {
            // The widget id comes from the activity's launching intent.
            int widgetId = WidgetConfigFragment.getWidgetId(activity.getIntent());
            CardInfo cardInfo = i9.d_2.F(activity).c(widgetId);
            if (cardInfo != null) {
                ComponentName componentName = cardInfo.componentName;
                className = componentName != null ? componentName.getClassName() : null;
            }
            // A missing card or component leaves the class name null, which compares as false.
            result = Boolean.valueOf(TextUtils.equals(className, "com.taltato.weather.widget.provider.ComboWidgetCardProvider"));
        }
        return result;
    }
}
