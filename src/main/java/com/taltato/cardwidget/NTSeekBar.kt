/*
 * A SeekBar that reports the final progress to one listener as a JSON object after the user lets
 * go, delayed by reactDelay milliseconds. Releasing the thumb queues message 0 on a main-looper
 * handler, with the progress in arg1. Starting a new drag, or releasing again, drops any report
 * still pending, so only the last release is delivered.
 */
package com.taltato.cardwidget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.widget.SeekBar
import java.util.function.Consumer
import org.json.JSONObject
import attr.AttrReader

class NTSeekBar(context: Context, attrs: AttributeSet?) : SeekBar(context, attrs) {
    // 在主线程上延迟回传进度
    inner class ProgressHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            // The listener is read when the message is delivered, not when it is queued.
            when (msg.what) {
                // 将进度回传给监听者
                0 -> {
                    val params = JSONObject()
                    params.put("result_progress", msg.arg1)
                    seekBarListener?.accept(params)
                }
            }
        }
    }

    companion object {
    }

    private var seekBarListener: Consumer<JSONObject>? = null
    private val mH = ProgressHandler(Looper.getMainLooper())

    /**
     * 拖动结束后监听回传的间隔ms
     */
    var reactDelay: Int = 0

    init {
        val includeAttrs = AttrReader.resolveAttrs(
            attrs, mapOf(
                AttrReader.attrId(context, "react_delay") to R.attr.react_delay
            )
        )
        for ((inner, raw) in includeAttrs) {
            val attr = inner
            if (attr == R.attr.react_delay) {
                reactDelay = AttrReader.readInt(context, attrs!!, raw, 0)
            }
        }

        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Drops a report still waiting, so a drag restarted within the delay gives one
                // callback, at its end.
                mH.removeMessages(0)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBarListener != null && seekBar != null) {
                    // The progress is taken at release: releasing at 40 with reactDelay 300
                    // delivers {"result_progress":40} about 300 ms later.
                    val message = mH.obtainMessage(0, seekBar.progress, 0)
                    sendDelayedMessage(message)
                }
            }
        })
    }


    private fun sendDelayedMessage(msg: Message) {
        // The target is mH, set by obtainMessage, so the removal only affects this bar's own
        // queue.
        val handler = msg.target
        // 移除旧消息，发送新消息
        handler.removeMessages(msg.what)
        handler.sendMessageDelayed(msg, reactDelayMillis())
    }

    private fun reactDelayMillis(): Long {
        return reactDelay.toLong()
    }

    fun setSeekBarListener(listener: Consumer<JSONObject>) {
        seekBarListener = listener
    }
}
