package broadcast

/**
 * The broadcast events the card host forwards with configBroadcastReceive ("broadcast_event").
 * The handler only looks the action up; no event of the host is known, so none is listed.
 */
enum class WidgetEvent(val action: String)
