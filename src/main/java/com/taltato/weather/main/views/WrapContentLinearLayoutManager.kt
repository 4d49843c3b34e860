/*
 * Lays out children the way LinearLayoutManager does, but catches any IndexOutOfBoundsException
 * thrown during that layout. It logs the exception and returns, so the pass is dropped instead of
 * crashing the app.
 */
package com.taltato.weather.main.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.AppLogger

class WrapContentLinearLayoutManager(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.log("IndexOutOfBoundsException in RecyclerView happens")
        }
    }
}
