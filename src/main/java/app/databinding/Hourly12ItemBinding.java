/*
 * Base holder for one hourly forecast cell. It keeps final references to the row, hour text, icon,
 * temperature and degree views plus the bound item. Filling them is left to the subclass through
 * setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.taltato.weather.repositories.bean.Forecasts12HourItem;

public abstract class Hourly12ItemBinding extends ViewDataBinding {
   public static final int DEFAULT_FLAGS;
   public final TextView degreeText;
   public final TextView hourText;
   public final ImageView iconView;
   public final ConstraintLayout rootLayout;
   public final TextView tempText;
   /**
    * Holds the last item passed to setItem; the subclass reads it on each pass.
    */
   public Forecasts12HourItem item;

   static {
      DEFAULT_FLAGS = 0;
   }

   public Hourly12ItemBinding(Object obj, View view, ConstraintLayout rootLayout, TextView hourText, ImageView iconView, TextView tempText, TextView degreeText) {
      super(obj, view, 0);
      this.rootLayout = rootLayout;
      this.hourText = hourText;
      this.iconView = iconView;
      this.tempText = tempText;
      this.degreeText = degreeText;
   }

   public abstract void setItem(Forecasts12HourItem item);
}
