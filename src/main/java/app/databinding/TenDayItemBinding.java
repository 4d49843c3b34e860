/*
 * Base holder for one row of the ten-day forecast. It keeps final references to the date, weekday,
 * icon, min and max temperature texts and the temperature line view, plus the bound item set
 * through setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.taltato.weather.repositories.bean.Forecasts10DayItem;
import com.taltato.weather.ui.view.TenDayTempLineView;

public abstract class TenDayItemBinding extends ViewDataBinding {
   public static final int DEFAULT_FLAGS;
   public final TextView dateText;
   public final TextView weekText;
   public final ImageView iconView;
   public final TextView minTempText;
   public final TextView maxTempText;
   public final TenDayTempLineView tempLineView;
   /**
    * Holds the last item given to setItem; the subclass reads it on each pass.
    */
   public Forecasts10DayItem item;

   static {
      DEFAULT_FLAGS = 0;
   }

   /**
    * The line view comes first in the argument list and the date text last, unlike the field
    * order, so callers must follow this order.
    */
   public TenDayItemBinding(Object obj, View view, TenDayTempLineView tempLineView, TextView minTempText, TextView maxTempText, TextView weekText, ImageView iconView, TextView dateText) {
      super(obj, view, 0);
      this.tempLineView = tempLineView;
      this.minTempText = minTempText;
      this.maxTempText = maxTempText;
      this.weekText = weekText;
      this.iconView = iconView;
      this.dateText = dateText;
   }

   public abstract void setItem(Forecasts10DayItem item);
}
