/*
 * Shows one hour label from a Forecasts12HourItem. An empty hour string becomes default_time, the
 * hourlyStr_Now literal becomes the localized now string, and anything else is shown unchanged.
 * setItem marks the 1 bit and requests a rebind. invalidateAll marks the 2 bit, which also applies
 * the text size.
 */
package app.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import app.weather.display.WeatherViewBindingsKt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.Forecasts12HourItem;


public final class Hourly12TextBindingImpl extends Hourly12TextBinding {
   public long mDirtyFlags;

   public Hourly12TextBindingImpl(View view) {
      // A single slot: the root view itself is the label, so slot 0 is both the root and
      // hourlyText.
      super((Object)null, view, (TextView)mapBindings(null, view, 1, null, null)[0]);
      this.mDirtyFlags = -1;
      this.hourlyText.setTag((Object)null);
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

      Forecasts12HourItem item = this.item;
      long itemFlags = dirtyFlags & 3L;
      boolean isNow = false;
      String text = null;
      String hourlyStr;
      boolean empty;
      if (itemFlags != 0L) {
         if (item != null) {
            hourlyStr = item.getHourlyStr();
         } else {
            hourlyStr = null;
         }

         // 8 records an empty or null label and 4 a filled one; only the filled case is checked
         // for the now marker.
         empty = TextUtils.isEmpty(hourlyStr);
         if (itemFlags != 0L) {
            if (empty) {
               dirtyFlags |= 8L;
            } else {
               dirtyFlags |= 4L;
            }
         }
      } else {
         empty = false;
         hourlyStr = null;
      }

      long filledFlags = dirtyFlags & 4L;
      if (filledFlags != 0L) {
         if (item != null) {
            hourlyStr = item.getHourlyStr();
         }

         isNow = TextUtils.equals("hourlyStr_Now", hourlyStr);
         if (filledFlags != 0L) {
            // 32 marks the now marker and 16 any other filled text.
            dirtyFlags |= isNow ? 32L : 16L;
         }
      }

      if ((4L & dirtyFlags) != 0L) {
         if (isNow) {
            hourlyStr = this.hourlyText.getResources().getString(R.string.main_12hours_now);
         }
      } else {
         // Without the 4 bit the hour string is dropped; the empty case gets default_time below.
         hourlyStr = null;
      }

      long bindFlags = 3L & dirtyFlags;
      if (bindFlags != 0L) {
         // Example: "" shows default_time, "hourlyStr_Now" shows the now string, "09:00" stays as
         // is.
         text = empty ? this.hourlyText.getResources().getString(R.string.default_time) : hourlyStr;
      }

      if (bindFlags != 0L) {
         TextViewBindingAdapter.setText(this.hourlyText, text);
      }

      // The text size is set only on full invalidation; a new item alone leaves the size as it
      // was.
      if ((dirtyFlags & 2L) != 0L) {
         TextView textView = this.hourlyText;
         WeatherViewBindingsKt.setTextSizeDp(textView, textView.getResources().getInteger(R.integer.integer_size_14));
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
         // Setting 2 alone suffices because that bit drives both the label and the size.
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
      this.notifyPropertyChanged(1);
      this.requestRebind();
   }

   public final boolean setVariable(int variableId, Object variable) {
      // Accepts only id 1 for the item; any other id returns false.
      if (variableId == 1) {
         this.setItem((Forecasts12HourItem) variable);
         return true;
      }
      return false;
   }
}
