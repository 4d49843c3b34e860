/*
 * Base holder for a cell that shows only an hour label: one final TextView and the bound item,
 * with setItem left to the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.taltato.weather.repositories.bean.Forecasts12HourItem;

public abstract class Hourly12TextBinding extends ViewDataBinding {
   public static final int DEFAULT_FLAGS;
   public final TextView hourlyText;
   public Forecasts12HourItem item;

   static {
      DEFAULT_FLAGS = 0;
   }

   public Hourly12TextBinding(Object obj, View view, TextView hourlyText) {
      super(obj, view, 0);
      this.hourlyText = hourlyText;
   }

   public abstract void setItem(Forecasts12HourItem item);
}
