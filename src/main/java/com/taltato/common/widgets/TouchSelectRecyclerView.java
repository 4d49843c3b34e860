/*
 * Extends RecyclerView with a lookup that maps a touch point to the child view under it, then to
 * that child's layout position and view holder. Touch dispatch and interception hand each event to
 * the RecyclerView base after a check call, and return its result.
 */
package com.taltato.common.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import q4.l_2;
import q4.m_2;
import q4.n_2;

import w5.a_2;

public final class TouchSelectRecyclerView extends RecyclerView {
   private static final String TAG = "TouchSelector";
   public static final l_2 Companion = new l_2();
   private boolean isDownValidScope;
   private Rect notifiedRect;
   private n_2 touchSelector;
   private Rect validFuzzyRectScope;

   public TouchSelectRecyclerView(Context context) {
      super(context);
      a_2.B(context, "context");
   }

   public TouchSelectRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
      a_2.B(context, "context");
   }

   /**
    * Goes from the point to a child view, from the child to its layout position, then from the
    * position to a view holder; with no child under the point, no further lookup runs.
    */
   private final m_2 findSelectAbleHolder(float x, float y) {
      View child = this.findChildViewUnder(x, y);
      if (child != null) {
         Number position = this.getChildLayoutPosition(child);
         // -1 means the child has no valid layout position
         if (position.intValue() == -1) {
            position = null;
         }

         if (position != null) {
            this.findViewHolderForLayoutPosition(position.intValue());
         }
      }

      return null;
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent ev) {
      a_2.B(ev, "ev");
      // Returns the base class result, so dispatch behaves as in a plain RecyclerView.
      return super.dispatchTouchEvent(ev);
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent e) {
      a_2.B(e, "e");
      return super.onInterceptTouchEvent(e);
   }

   public final void setTouchSelector(n_2 selector) {
      a_2.B(selector, "selector");
   }
}
