/*
 * Holds the ten-day header's title, subtitle and two guidelines; it binds no variables and
 * observes no fields, so nothing here changes them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class TenDayHeaderBinding extends ViewDataBinding {
   public static final int DEFAULT_FLAGS;
   public final Guideline endGuide;
   public final Guideline startGuide;
   public final TextView subtitleText;
   public final TextView titleText;

   static {
      DEFAULT_FLAGS = 0;
   }

   /**
    * Argument order differs from field order: title, subtitle, start guide, then end guide.
    */
   public TenDayHeaderBinding(Object obj, View view, TextView titleText, TextView subtitleText, Guideline startGuide, Guideline endGuide) {
      super(obj, view, 0);
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.startGuide = startGuide;
      this.endGuide = endGuide;
   }
}
