package com.taltato.weather.main.ui

import com.google.android.material.appbar.AppBarLayout

// Decides whether the app bar may be dragged by touch.
internal class AppBarScrollBehavior(
    private val canScroll: Boolean
) : AppBarLayout.Behavior.DragCallback() {
    /**
     * Fixed at construction; the same answer is given for every drag attempt.
     */
    override fun canDrag(appBarLayout: AppBarLayout): Boolean = canScroll
}
