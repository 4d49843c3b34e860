/*
 * Fills a ten-day forecast row from a Forecasts10DayItem. setItem stores the item and marks the 1
 * bit, and invalidateAll marks the 2 bit. executeBindings applies text and icon sizes on a full
 * invalidation, then sets the weekday text and weather icon whenever either bit is set. The min,
 * max and date texts receive sizes here but no content, and the line view receives neither.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import app.weather.display.WeatherViewBindingsKt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.Forecasts10DayItem;
import com.taltato.weather.ui.view.TenDayTempLineView;

import app.weather.display.WeatherUtils;

public final class TenDayItemBindingImpl extends TenDayItemBinding {
   /**
    * Six ids without binding expressions (five guidelines and the line view) are mapped to slots 6
    * to 11.
    */
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   static {
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      ids.put(R.id.guide_start, 6);
      sViewsWithIds.put(R.id.guide_icon, 7);
      sViewsWithIds.put(R.id.guide_min_temp, 8);
      sViewsWithIds.put(R.id.guide_temp_line, 9);
      sViewsWithIds.put(R.id.guide_max_temp, 10);
      sViewsWithIds.put(R.id.temp_line_view, 11);
   }

   public TenDayItemBindingImpl(View view) {
      // Twelve slots: 0 is the root, 1 to 5 are the tagged texts and icon, and 6 to 11 come from
      // sViewsWithIds.
      this(view, mapBindings(null, view, 12, null, sViewsWithIds));
   }

   private TenDayItemBindingImpl(View view, Object[] bindings) {
      // Views in slots 6 to 11 were found by id, so only slots 0 to 5 have binding tags to clear
      // below.
      super((Object)null, view, (TenDayTempLineView)bindings[11], (TextView)bindings[4], (TextView)bindings[5], (TextView)bindings[1], (ImageView)bindings[2], (TextView)bindings[3]);
      Guideline iconGuide = (Guideline)bindings[7];
      Guideline maxTempGuide = (Guideline)bindings[10];
      Guideline minTempGuide = (Guideline)bindings[8];
      Guideline startGuide = (Guideline)bindings[6];
      Guideline tempLineGuide = (Guideline)bindings[9];
      this.mDirtyFlags = -1;
      ((ConstraintLayout)bindings[0]).setTag((Object)null);
      this.minTempText.setTag((Object)null);
      this.maxTempText.setTag((Object)null);
      this.weekText.setTag((Object)null);
      this.iconView.setTag((Object)null);
      this.dateText.setTag((Object)null);
      view.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   protected final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      Forecasts10DayItem item = this.item;
      long itemFlags = 3L & dirtyFlags;
      Number currentIcon;
      String weekStr;
      // A null item leaves weekStr and currentIcon null even on a full pass.
      if (itemFlags != 0L && item != null) {
         currentIcon = item.getCurrentIcon();
         weekStr = item.getWeekStr();
      } else {
         currentIcon = null;
         weekStr = null;
      }

      // Sizes run only on the 2 bit, so a new item alone leaves them unchanged.
      if ((dirtyFlags & 2L) != 0L) {
         TextView minTemp = this.minTempText;
         WeatherViewBindingsKt.setTextSizeDp(minTemp, minTemp.getResources().getInteger(R.integer.integer_size_16));
         TextView maxTemp = this.maxTempText;
         WeatherViewBindingsKt.setTextSizeDp(maxTemp, maxTemp.getResources().getInteger(R.integer.integer_size_16));
         TextView week = this.weekText;
         WeatherViewBindingsKt.setTextSizeDp(week, week.getResources().getInteger(R.integer.integer_size_14));
         ImageView icon = this.iconView;
         WeatherViewBindingsKt.setIconSize(icon, icon.getResources().getInteger(R.integer.integer_size_24));
         TextView date = this.dateText;
         WeatherViewBindingsKt.setTextSizeDp(date, date.getResources().getInteger(R.integer.integer_size_11));
      }

      if (itemFlags != 0L) {
         // A null weekStr, from a null item, is passed to the adapter as is.
         TextViewBindingAdapter.setText(this.weekText, weekStr);
         ImageView icon = this.iconView;
         if (currentIcon != null) {
            int iconCode = currentIcon.intValue();
            // Zero or null codes skip setImageResource and keep the drawable already shown.
            if (iconCode != 0) {
               icon.setImageResource(WeatherUtils.getWeatherIconRes(iconCode));
            }
         }
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }

         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Overwrites with 2, which drives both sizes and content.
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final void setItem(Forecasts10DayItem item) {
      this.item = item;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }
      // Property id 1 is the item; requestRebind then schedules executeBindings.
      this.notifyPropertyChanged(1);
      this.requestRebind();
   }

   public final boolean setVariable(int variableId, Object variable) {
      // Only id 1 is accepted, and a value of another type fails the cast; other ids return false.
      if (variableId == 1) {
         this.setItem((Forecasts10DayItem) variable);
         return true;
      }
      return false;
   }
}
