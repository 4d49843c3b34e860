package app.widget

import android.content.Context
import app.remote.widget.IntentAction
import app.remote.widget.RemoteActivityAction
import app.remote.widget.RemoteParam
import com.taltato.weather.repositories.bean.WidgetSettingBean
import org.json.JSONObject

/** The tap action of the widget cards. */
object WidgetActions {

    /**
     * A tap on [viewId] opens the app on the widget's city (MainActivity's "from" contract). The
     * bundle carries the page and card type, which the host hands back in result_info on click.
     */
    fun createClickAction(
        viewId: Int,
        setting: WidgetSettingBean,
        context: Context,
        page: Int,
        cardType: Int,
    ): RemoteActivityAction {
        // MAIN with the launcher category in this package opens the app's launcher activity.
        val intent = IntentAction("android.intent.action.MAIN", context.packageName)
        intent.categories.put("android.intent.category.LAUNCHER")
        intent.putExtra("from", if (setting.isGeoType()) "self_geo_widget" else "self_specific_widget")
        // The key extra is left out when the setting has no key, so the receiver must handle it
        // being absent.
        setting.getWidgetLocationKey()?.let { intent.putExtra("LOCATION_KEY_GOTO_MAIN_PAGE", it) }
        val bundle = RemoteParam(0)
        (bundle.json as JSONObject).put("page", page).put("card_type", cardType)
        return RemoteActivityAction(setting.id, intent, bundle, false, true).apply {
            putExtra(viewId, "view_id")
        }
    }
}
