/*
 * Coroutine body that persists one WidgetSettingBean through
 * WidgetSettingManager.updateWidgetSettings, using the fragment's host context. It follows the
 * same create, invoke and invokeSuspend pattern as the other coroutine classes in this package.
 * ApplyWidgetSettingsAction launches it on the IO scope.
 */
package app.widget3;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import android.content.Context;

import com.taltato.weather.repositories.bean.WidgetSettingBean;
import com.taltato.weather.ui.widget.config.WidgetConfigFragment;

import java.util.concurrent.ConcurrentHashMap;

public final class SaveWidgetSettingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WidgetSettingBean $settingData;
    public final WidgetConfigFragment this$0;

    public SaveWidgetSettingCoroutine(WidgetConfigFragment widgetConfigFragment, WidgetSettingBean widgetSettingBean, Continuation continuation) {
        super(2, continuation);
        this.this$0 = widgetConfigFragment;
        this.$settingData = widgetSettingBean;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance keeps the same fragment and setting, so every start saves the bean
        // captured at construction.
        return new SaveWidgetSettingCoroutine(this.this$0, this.$settingData, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        return ((SaveWidgetSettingCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ConcurrentHashMap cache = WidgetSettingManager.cache;
        Context context = this.this$0.hostContext;
        // hostContext must be initialized before this runs; otherwise an uninitialized-property
        // exception is thrown and nothing is saved.
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hostContext");
            throw null;
        }
        WidgetSettingBean widgetSettingBean = this.$settingData;
        Intrinsics.checkNotNullExpressionValue(widgetSettingBean, "settingData");
        // updateWidgetSettings skips beans with id 0, so the bean's id must already be the widget
        // id, as ApplyWidgetSettingsAction ensures.
        WidgetSettingManager.updateWidgetSettings(context, widgetSettingBean);
        return Unit.INSTANCE;
    }
}
