package swipe

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** A row that may or may not be swiped open. */
interface Swipeable {
    fun canSwipe(): Boolean
}

/**
 * Swipe a row to the left to reveal its delete view (held open at swipeOffset); onStateChanged
 * gets 1 when a row opens and 2 when it closes.
 */
class SwipeTouchHelper(
    private val swipeOffset: Float,
    private val onStateChanged: (Int) -> Unit
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
    private val helper = ItemTouchHelper(this)
    private var recyclerView: RecyclerView? = null
    private var openHolder: RecyclerView.ViewHolder? = null

    fun attachToRecyclerView(view: RecyclerView) {
        recyclerView = view
        helper.attachToRecyclerView(view)
    }

    fun getSwipeOffset(): Float = swipeOffset

    /** Closes the open row, if any. */
    fun closeSwipe() {
        val holder = openHolder ?: return
        openHolder = null
        holder.itemView.findViewWithTag<View>("slide_flag")?.translationX = 0f
        recyclerView?.adapter?.notifyItemChanged(holder.bindingAdapterPosition)
        onStateChanged(2)
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if ((viewHolder as? Swipeable)?.canSwipe() == false) 0 else super.getSwipeDirs(recyclerView, viewHolder)

    override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        if (openHolder !== viewHolder) closeSwipe()
        openHolder = viewHolder
        viewHolder.itemView.findViewWithTag<View>("slide_flag")?.translationX = swipeOffset
        onStateChanged(1)
    }

    override fun onChildDraw(
        c: Canvas, rv: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        viewHolder.itemView.findViewWithTag<View>("slide_flag")?.translationX = dX.coerceAtLeast(swipeOffset)
    }
}
