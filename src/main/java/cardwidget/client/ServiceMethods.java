/*
 * Holds a constant table, built once when the class loads through Kotlin's mapOf, that maps card
 * service method names to integer ids in insertion order.
 */
package cardwidget.client;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class ServiceMethods {

	// 服务方法名与编号的对应表。
	public static final Map methodIds = MapsKt.mapOf(new Pair[]{new Pair("getInstalledCardWithLevel", Integer.valueOf(1)), new Pair("partlyUpdateWidget", Integer.valueOf(2)), new Pair("newPartlyUpdate", Integer.valueOf(3)), new Pair("clearLiveDemoData", Integer.valueOf(4)), new Pair("midnightAlarm", Integer.valueOf(5)), new Pair("getGroupWidgetViewInfoByCardId", Integer.valueOf(6)), new Pair("isThemeColorModeEnabled", Integer.valueOf(6))});
}
