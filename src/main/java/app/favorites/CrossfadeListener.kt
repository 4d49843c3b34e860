/*
 * Cross-fades the city and search layouts from the animator's value, giving them opposite alphas.
 */
package app.favorites

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout

class CrossfadeListener(
    val cityLayout: ConstraintLayout,
    val isSearch: Boolean,
    val searchLayout: ConstraintLayout
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val fraction = animator.animatedValue as Float
        // With isSearch true at value 0.25, the city layout gets 0.25 and the search layout 0.75,
        // so the two alphas always sum to 1.
        cityLayout.alpha = if (isSearch) fraction else 1f - fraction
        searchLayout.alpha = if (isSearch) 1f - fraction else fraction
    }
}
