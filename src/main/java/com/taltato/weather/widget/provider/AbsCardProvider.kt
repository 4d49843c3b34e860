/*
 * Serves as a base for widget card providers that load card data through CardRepository on one
 * shared IO coroutine scope and pass each result to the subclass's updateCard. Update and
 * size-change requests run as one job per widget id in updateJobs, and host-view resumes run in
 * hostViewJobs. Deleting a widget cancels and drops both jobs and clears its card.
 * CardUpdateConfig decides, per card type and widget size, whether two settings snapshots count as
 * matching.
 */
package com.taltato.weather.widget.provider

import android.content.Context
import android.os.Bundle
import com.taltato.cardclient.BaseCardProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import logging.AppLogger
import repository.CardInitializer
import repository.CardRepository
import repository.CardRepository.CardResult

abstract class AbsCardProvider : BaseCardProvider() {
    companion object {
        /**
         * Shared by every provider instance; SupervisorJob keeps one failing widget job from
         * cancelling the others, and Dispatchers.IO keeps repository calls off the main thread.
         */
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    abstract val cardType: Int
    abstract val logTag: String

    class CardUpdateConfig(
        var language: String,
        var isC: Boolean,
        var hasBgLocPermission: Boolean,
        var networkValid: Boolean,
        var is12HourlyFormat: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CardUpdateConfig) return false

            if (language != other.language) return false
            if (isC != other.isC) return false
            if (hasBgLocPermission != other.hasBgLocPermission) return false
            if (networkValid != other.networkValid) return false
            if (is12HourlyFormat != other.is12HourlyFormat) return false

            return true
        }

        override fun hashCode(): Int {
            var result = language.hashCode()
            // Each boolean folds in as 1 or 0 with the 31 multiplier; with every flag false the
            // result is language.hashCode() * 31^4.
            result = 31 * result + (if (isC) 1 else 0)
            result = 31 * result + (if (hasBgLocPermission) 1 else 0)
            result = 31 * result + (if (networkValid) 1 else 0)
            result = 31 * result + (if (is12HourlyFormat) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "CardUpdateConfig(language=$language, isC=$isC, hasBgLocPermission=$hasBgLocPermission, networkValid=$networkValid, is12HourlyFormat=$is12HourlyFormat)"
        }

        /**
         * Ignores hasBgLocPermission and is12HourlyFormat.
         */
        fun matchesBase(other: CardUpdateConfig): Boolean {
            return language == other.language && isC == other.isC && networkValid == other.networkValid
        }

        /**
         * For card type 3, a small widget needs full equality and a larger one needs the base
         * fields plus is12HourlyFormat. For other types, a small widget needs the base fields and
         * this config's own hasBgLocPermission true, without comparing the other's flag. A larger
         * one needs only the base fields.
         */
        fun matches(
            isSmallWidget: Boolean,
            other: CardUpdateConfig,
            cardType: Int
        ) = when (cardType) {
            3 -> {
                if (isSmallWidget) {
                    this == other
                } else {
                    matchesBase(other) && is12HourlyFormat == other.is12HourlyFormat
                }
            }

            else -> {
                if (isSmallWidget) {
                    matchesBase(other) && hasBgLocPermission
                } else {
                    matchesBase(other)
                }
            }
        }
    }

    val updateJobs = mutableMapOf<Int, Job>()
    val hostViewJobs = mutableMapOf<Int, Job>()

    override fun onWidgetRequestUpdate(widgetId: Int, extras: Bundle?) {
        AppLogger.log(logTag, "onWidgetRequestUpdate, widgetId $widgetId, extras = $extras")
        // Shows the cached card, or a freshly fetched one when nothing is cached, right away. It
        // then loads again with the third argument true and redraws only if the result differs.
        updateJobs[widgetId] = scope.launch {
            context?.let { ctx ->
                var refreshedCard = CardRepository.cachedCard(widgetId)
                if (refreshedCard == null) {
                    refreshedCard = CardRepository.fetchCard(widgetId, cardType)
                }
                // ensureActive throws if the job was cancelled meanwhile, for example by
                // onWidgetSizeChange, so a stale card is not drawn.
                ensureActive()
                refreshedCard?.let { updateCard(ctx, CardResult.Success(it), widgetId, extras) }
                val result = CardRepository.loadCard(
                    widgetId,
                    cardType,
                    true
                )
                ensureActive()
                // An Error leaves the card already shown in place; any other result is drawn
                // unless it is a Success equal to that card.
                if (result !is CardResult.Error) {
                    // Nothing changed since the card shown above
                    if (result is CardResult.Success && result.data == refreshedCard) {
                        return@launch
                    }
                    updateCard(ctx, result, widgetId, extras)
                }
            }
            // Runs only when the block finishes normally, including when context is null; the
            // early return above and cancellation both skip it.
            CardRepository.release(widgetId)
        }
    }

    override fun onWidgetSizeChange(widgetId: Int, options: Bundle) {
        // Cancels any pending update for this widget so only the newest request draws. Unlike
        // onWidgetRequestUpdate, a cached card ends the job without loading again.
        updateJobs[widgetId]?.cancel()
        updateJobs[widgetId] = scope.launch {
            context?.let { ctx ->
                val refreshedCard = CardRepository.cachedCard(widgetId)
                ensureActive()
                if (refreshedCard != null) {
                    updateCard(ctx, CardResult.Success(refreshedCard), widgetId, options)
                    return@launch
                }
                val result = CardRepository.loadCard(
                    widgetId,
                    cardType
                )
                ensureActive()
                if (result !is CardResult.Error) {
                    updateCard(ctx, result, widgetId, options)
                }
            }
            CardRepository.release(widgetId)
        }
    }

    abstract suspend fun updateCard(
        context: Context,
        result: CardResult,
        widgetId: Int,
        extras: Bundle?
    )

    override fun onCreate(): Boolean {
        context?.let {
            CardInitializer.setup(it.applicationContext)
        }
        return super.onCreate()
    }

    override fun onHostViewResumed(widgetId: Int) {
        AppLogger.log(logTag, "onHostViewResumed, widgetId $widgetId")
        context?.let { ctx ->
            hostViewJobs[widgetId]?.cancel()
            hostViewJobs[widgetId] = scope.launch {
                val result = CardRepository.loadHostCard(widgetId, cardType)
                    ?: return@launch
                if (result is CardResult.Error) return@launch
                ensureActive()
                val extras = client?.getWidgetOptions(widgetId)
                updateCard(ctx, result, widgetId, extras)
                CardRepository.release(widgetId)
            }
        }
    }

    override fun onWidgetDelete(widgetId: Int) {
        AppLogger.log(logTag, "onWidgetDelete $widgetId")
        // The cancellations and map removals happen inside a coroutine on the shared scope, before
        // the widget's repository card is cleared.
        scope.launch {
            hostViewJobs[widgetId]?.cancel()
            updateJobs[widgetId]?.cancel()
            updateJobs.remove(widgetId)
            hostViewJobs.remove(widgetId)
            CardRepository.clearCard(widgetId)
        }
    }
}
