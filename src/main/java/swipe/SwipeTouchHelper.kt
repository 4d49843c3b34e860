package swipe

import android.graphics.Canvas
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** A row that may or may not be swiped open. */
interface Swipeable {
    fun canSwipe(): Boolean
}

/**
 * Swipe a row to the left to reveal its delete view (held open at swipeOffset): onSwiped gets the
 * row's position, onStateChanged 2 when the open row closes.
 */
class SwipeTouchHelper(
    private val swipeOffset: Float,
    private val onSwiped: (Int) -> Unit,
    private val onStateChanged: (Int) -> Unit
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
    /**
     * Built with this callback, so one object is both the callback and the helper's owner.
     */
    private val helper = ItemTouchHelper(this)
    private var recyclerView: RecyclerView? = null
    /**
     * At most one row is open: onSwiped closes the previous one before recording the new one.
     */
    private var openHolder: RecyclerView.ViewHolder? = null

    fun attachToRecyclerView(view: RecyclerView) {
        recyclerView = view
        helper.attachToRecyclerView(view)
    }

    fun getSwipeOffset(): Float = swipeOffset

    /** Closes the open row, if any. */
    fun closeSwipe() {
        // With nothing open it returns without calling onStateChanged.
        val holder = openHolder ?: return
        openHolder = null
        val group = holder.itemView as? ViewGroup
        // Only the direct children are reset, since onChildDraw moves only them.
        if (group != null) for (i in 0 until group.childCount) group.getChildAt(i).translationX = 0f
        onStateChanged(2)
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if ((viewHolder as? Swipeable)?.canSwipe() == false) 0 else super.getSwipeDirs(recyclerView, viewHolder)

    /**
     * No drag moves: the callback was built with no drag directions.
     */
    override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Swiping a second row closes the open one first. Swiping the same row again reports no
        // close.
        if (openHolder !== viewHolder) closeSwipe()
        openHolder = viewHolder
        // bindingAdapterPosition is NO_POSITION (-1) if the row left the adapter before the swipe
        // ended.
        onSwiped(viewHolder.bindingAdapterPosition)
        recyclerView?.adapter?.notifyItemChanged(viewHolder.bindingAdapterPosition)
    }

    override fun onChildDraw(
        c: Canvas, rv: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        // The default drawing is skipped, so only the children move. A row that is not a ViewGroup
        // is not drawn as swiped.
        val group = viewHolder.itemView as? ViewGroup ?: return
        // dX is negative on a left swipe, and the children stop at swipeOffset. For example, dX
        // -300 with offset -200 draws at -200.
        for (i in 0 until group.childCount) group.getChildAt(i).translationX = dX.coerceAtLeast(swipeOffset)
    }
}
