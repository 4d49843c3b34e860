/*
 * A LinearLayout that implements c_2 by returning itself from getView, false from i and 0 from c.
 * Every other callback has an empty body, so drag, offset, state-change and kernel events leave
 * the view unchanged. It draws only whatever children are added to it from outside.
 */
package com.taltato.weather.main.views.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import v5.c_2
import v5.d_2
import v5.e_2
import w5.b_2

class CustomHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
)  : LinearLayout(context, attrs), c_2 {

    override fun getView(): View {
        return this
    }

    override fun g(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }

    override fun i(): Boolean {
        return false
    }

    override fun f(refreshLayout: e_2, oldState: b_2, newState: b_2) {
    }

    override fun c(refreshLayout: e_2, success: Boolean): Int {
        return 0
    }

    override fun d(percent: Float, offset: Int, extendHeight: Int) {
    }

    override fun e(refreshLayout: e_2, height: Int, maxDragHeight: Int) {
    }

    override fun l(refreshLayout: e_2, height: Int, maxDragHeight: Int) {
    }

    override fun j(kernel: d_2, height: Int, maxDragHeight: Int) {
    }
}
