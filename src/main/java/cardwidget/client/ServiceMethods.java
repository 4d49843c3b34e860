package cardwidget.client;

import java.util.Map;

import kotlinbase.DotPair;
import kotlincollections.Maps;

public abstract class ServiceMethods {

	// 服务方法名与编号的对应表。
	public static final Map methodIds = Maps.mapOf(new DotPair[]{new DotPair("getInstalledCardWithLevel", Integer.valueOf(1)), new DotPair("partlyUpdateWidget", Integer.valueOf(2)), new DotPair("newPartlyUpdate", Integer.valueOf(3)), new DotPair("clearLiveDemoData", Integer.valueOf(4)), new DotPair("midnightAlarm", Integer.valueOf(5)), new DotPair("getGroupWidgetViewInfoByCardId", Integer.valueOf(6)), new DotPair("isThemeColorModeEnabled", Integer.valueOf(6))});
}
