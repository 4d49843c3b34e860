/*
 * Fills an hourly cell from a Forecasts12HourItem. setItem stores the item, marks the 1 bit and
 * requests a rebind, and executeBindings later derives the hour label and icon from it. The 2 bit,
 * set by invalidateAll, forces the same content pass and also applies icon and text sizes. Bits
 * from 4 upward are set within a pass to record whether the hour string was empty, whether the
 * icon was missing, and whether the hour equals the now marker.
 */
package app.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import app.weather.display.WeatherViewBindingsKt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.Forecasts12HourItem;

import app.weather.display.WeatherUtils;

public final class Hourly12ItemBindingImpl extends Hourly12ItemBinding {
   public long mDirtyFlags;

   public Hourly12ItemBindingImpl(View view) {
      // Five slots and no id map: slot 0 is the root and every other captured view carries a
      // binding tag.
      this(view, mapBindings(null, view, 5, null, null));
   }

   private Hourly12ItemBindingImpl(View view, Object[] bindings) {
      super((Object)null, view, (ConstraintLayout)bindings[0], (TextView)bindings[1], (ImageView)bindings[3], (TextView)bindings[4], (TextView)bindings[2]);
      this.mDirtyFlags = -1;
      this.rootLayout.setTag((Object)null);
      this.hourText.setTag((Object)null);
      this.iconView.setTag((Object)null);
      this.tempText.setTag((Object)null);
      this.degreeText.setTag((Object)null);
      view.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   protected final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         // Taking and clearing the bits under the lock lets a setItem made during this pass
         // schedule another pass instead of being lost.
         this.mDirtyFlags = 0L;
      }

      Forecasts12HourItem item = this.item;
      long itemFlags = dirtyFlags & 3L;
      String text = null;
      boolean isNow = false;
      String hourlyStr;
      Number weatherIcon;
      boolean empty;
      int iconVisibility;
      if (itemFlags != 0L) {
         if (item != null) {
            hourlyStr = item.getHourlyStr();
            weatherIcon = item.getWeatherIcon();
         } else {
            hourlyStr = null;
            weatherIcon = null;
         }

         // An empty or null hour string sets 0x20 and later yields the default_time string; a
         // filled one sets 0x10.
         empty = TextUtils.isEmpty(hourlyStr);
         boolean noIcon = weatherIcon == null;
         if (itemFlags != 0L) {
            if (empty) {
               dirtyFlags |= 0x20L;
            } else {
               dirtyFlags |= 0x10L;
            }
         }

         if ((dirtyFlags & 3L) != 0L) {
            dirtyFlags |= noIcon ? 8L : 4L;
         }

         // A null icon hides the image view with GONE, and any non-null code makes it visible
         // again.
         iconVisibility = noIcon ? View.GONE : View.VISIBLE;
      } else {
         hourlyStr = null;
         weatherIcon = null;
         iconVisibility = 0;
         empty = false;
      }

      long filledFlags = dirtyFlags & 0x10L;
      if (filledFlags != 0L) {
         if (item != null) {
            hourlyStr = item.getHourlyStr();
         }

         // Only the exact literal hourlyStr_Now is swapped for the localized main_12hours_now
         // string; other values are shown as given.
         isNow = TextUtils.equals("hourlyStr_Now", hourlyStr);
         if (filledFlags != 0L) {
            dirtyFlags |= isNow ? 128L : 64L;
         }
      }

      if ((0x10L & dirtyFlags) != 0L) {
         if (isNow) {
            hourlyStr = this.hourText.getResources().getString(R.string.main_12hours_now);
         }
      } else {
         // Without the 0x10 bit the hour string is dropped; the empty case is covered by
         // default_time below.
         hourlyStr = null;
      }

      long bindFlags = 3L & dirtyFlags;
      if (bindFlags != 0L) {
         // For example, "" gives default_time, "hourlyStr_Now" gives the now string, and "14:00"
         // is shown unchanged.
         text = empty ? this.hourText.getResources().getString(R.string.default_time) : hourlyStr;
      }

      if (bindFlags != 0L) {
         TextViewBindingAdapter.setText(this.hourText, text);
         this.iconView.setVisibility(iconVisibility);
         ImageView icon = this.iconView;
         if (weatherIcon != null) {
            int iconCode = weatherIcon.intValue();
            // Code 0 skips setImageResource and keeps the current drawable, even though the view
            // was made visible above.
            if (iconCode != 0) {
               icon.setImageResource(WeatherUtils.getWeatherIconRes(iconCode));
            }
         }
      }

      // Sizes are applied only on full invalidation. tempText and degreeText get no text from this
      // binding, only sizes.
      if ((dirtyFlags & 2L) != 0L) {
         ImageView icon = this.iconView;
         WeatherViewBindingsKt.setIconSize(icon, icon.getResources().getInteger(R.integer.integer_size_24));
         TextView temp = this.tempText;
         WeatherViewBindingsKt.setTextSizeDp(temp, temp.getResources().getInteger(R.integer.integer_size_12));
         TextView degree = this.degreeText;
         WeatherViewBindingsKt.setTextSizeDp(degree, degree.getResources().getInteger(R.integer.integer_size_16));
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
         // Replaces the bits with 2, which already covers the content pass as well as sizes.
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final void setItem(Forecasts12HourItem item) {
      this.item = item;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }
      // Property id 1 is the item, so registered property callbacks hear of the change;
      // requestRebind then schedules executeBindings.
      this.notifyPropertyChanged(1);
      this.requestRebind();
   }

   public final boolean setVariable(int variableId, Object variable) {
      // Only variable id 1, the item, is accepted, and the cast throws if the value has another
      // type. Other ids return false.
      if (variableId == 1) {
         this.setItem((Forecasts12HourItem) variable);
         return true;
      }
      return false;
   }
}
