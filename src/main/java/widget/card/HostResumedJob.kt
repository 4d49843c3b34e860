/*
 * Refreshes one widget's card when its host resumes: run may first sleep for a random delay, then
 * reads the color-mode flag and the stored extras and hands them to
 * AbsCardProvider.loadWithDefaults with the last flag false. The delay applies only when
 * ifNeedWaitRequest returns true, which needs widget type 2, a passing half-hour window check and
 * a locked keyguard.
 */
package widget.card

import android.app.KeyguardManager
import android.content.Context
import app.util.Logger2
import app.weather.display.WeatherUtils
import com.taltato.weather.ossupport.onlineconfig.OnLineConfigUtils
import kotlinx.coroutines.delay
import kotlin.random.Random

// 宿主恢复时的请求更新逻辑封装
class HostResumedJob(
    private val provider: AbsCardProvider,
    private val context: Context,
    private val widgetId: Int
) {
    suspend fun run() {
        // 检测是否应该延迟一定时间再请求接口数据
        val delayMillis = ifNeedWaitRequest(context)
        if (delayMillis) {
            // The online config value is in seconds. For example, 30 becomes 30000 ms and the
            // random delay falls in [0, 30000). Random.nextLong needs a positive bound, so 0 means
            // no delay.
            val requestDelayTime =
                OnLineConfigUtils.getRequestDelayTime() * 1000L
            // 修改请求延时时间
            val modify = if (requestDelayTime > 0) Random.nextLong(requestDelayTime) else 0L
            Logger2.debugWithTag(
                "ModifiedWorkerUtils",
                "modify request to delay $modify ms"
            )
            delay(modify)
        }
        // A null color-mode flag counts as disabled.
        val expectVersion = provider.dataStore.isColorModeEnabled() ?: false
        val extras = provider.dataStore.getCardExtras(widgetId)
        AbsCardProvider.loadWithDefaults(
            provider,
            context,
            widgetId,
            extras,
            expectVersion,
            false
        )
    }

    /**
     * Returns false as soon as any check fails; a missing KeyguardManager counts as unlocked, and
     * every widget type other than 2 gets no delay.
     */
    private fun ifNeedWaitRequest(context: Context): Boolean {
        val delay = if (provider.widgetType == 2) {
            if (!WeatherUtils.isHalfHourWindow()) {
                Logger2.debugWithTag(provider.tag, "ifNeedWaitRequest: The time is not between the hour and half hour, so do not delay the request")
                return false
            }
            val keyguardManager =
                context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
            if (keyguardManager?.isKeyguardLocked ?: false) true else {
                Logger2.debugWithTag(provider.tag, "ifNeedWaitRequest: Keyguard Locked, so do not delay the request")
                return false
            }
        } else {
            false
        }
        return delay
    }
}
