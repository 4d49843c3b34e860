/*
 * Fills a city card from a FavoriteCityItem in one pass: executeBindings takes and clears the
 * dirty bits under the lock, then derives the subtitle, temperature, title, content description
 * and icon and applies them. Either the 1 bit or the 2 bit starts the content work. Only the 2
 * bit, set by invalidateAll, also applies the text and icon sizes. Higher bits are set locally
 * during the pass to record which branch each derived value took. The item marked as the current
 * location gets its own subtitle, permission text and fallback icons.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.Locations;
import com.taltato.weather.ui.view.RoundedLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;

import model.FavoriteCityItem;
import app.weather.display.WeatherViewBindingsKt;
import app.weather.display.WeatherUtils;

public final class CityListItemBindingImpl extends CityListItemBinding {
   /**
    * Maps the delete container and delete icon ids, which carry no binding expressions, to slots 6
    * and 7 so mapBindings can find them by id.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Pending-work bits; every write and the read-and-clear happen under the instance lock, so a
    * pass and a new request never lose each other's bits.
    */
   public long mDirtyFlags;

   static {
      sViewsWithIds.put(R.id.delete_ll, 6);
      sViewsWithIds.put(R.id.delete_icon, 7);
   }

   public CityListItemBindingImpl(View view) {
      // mapBindings fills an eight-slot array from the view tree; slot 0 is the root card, and
      // slots 6 and 7 come from sViewsWithIds.
      this(view, mapBindings(null, view, 8, null, sViewsWithIds));
   }

   private CityListItemBindingImpl(View view, Object[] bindings) {
      super((Object)null, view, (ConstraintLayout)bindings[1], (FrameLayout)bindings[6], (TextView)bindings[4], (TextView)bindings[3], (RoundedLayout)bindings[0], (TextView)bindings[5], (ImageView)bindings[2]);
      ImageView deleteIcon = (ImageView)bindings[7];
      // The -1 is replaced at the end of the constructor, where invalidateAll sets 2 and schedules
      // the first pass.
      this.mDirtyFlags = -1;
      // Binding tags are cleared once each view is captured, but the card layout keeps the
      // slide_flag tag.
      this.rootLayout.setTag((Object)null);
      this.titleText.setTag((Object)null);
      this.subtitleText.setTag((Object)null);
      this.cardLayout.setTag("slide_flag");
      this.degreeText.setTag((Object)null);
      this.iconImage.setTag((Object)null);
      // Stores this binding on the root view under R.id.dataBinding so it can be fetched again
      // from that view.
      view.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   protected final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // Copying and zeroing together means a request made during this pass sets fresh bits and
         // gets its own pass.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      FavoriteCityItem data = this.data;
      // Both the 1 bit and the 2 bit make dataFlags non-zero; a null data counts as not the
      // current location.
      long dataFlags = dirtyFlags & 3L;
      boolean hideTemperature = false;
      boolean isCurrentLocation;
      boolean notCurrentLocation;
      if (dataFlags != 0L) {
         if (data != null) {
            isCurrentLocation = data.isLocationItem;
         } else {
            isCurrentLocation = false;
         }

         if (dataFlags != 0L) {
            if (isCurrentLocation) {
               // 0x80 marks the current-location branch, the only one that reads the permission
               // flag below; 0x40 marks the other branch.
               dirtyFlags |= 0x80L;
            } else {
               dirtyFlags |= 0x40L;
            }
         }

         notCurrentLocation = !isCurrentLocation;
         if ((dirtyFlags & 3L) != 0L) {
            // 8 marks an ordinary city, the only case where the city name is read from
            // data.location.
            if (notCurrentLocation) {
               dirtyFlags |= 8L;
            } else {
               dirtyFlags |= 4L;
            }
         }
      } else {
         notCurrentLocation = false;
         isCurrentLocation = false;
      }

      // 0x80 is set only when data is non-null and is the location item, so this is true exactly
      // when that item lacks permission.
      boolean noPermission = (0x80L & dirtyFlags) != 0L ? !(data != null ? data.hasPermission : false) : false;
      String city;
      if ((8L & dirtyFlags) != 0L) {
         Locations location;
         if (data != null) {
            location = data.location;
         } else {
            location = null;
         }

         if (location != null) {
            city = location.getCity();
         } else {
            city = null;
         }
      } else {
         city = null;
      }

      long textFlags = dirtyFlags & 3L;
      if (textFlags != 0L) {
         // The current-location item always shows the my-location string as its subtitle, whatever
         // its city. An ordinary item for Paris shows Paris.
         if (!notCurrentLocation) {
            city = this.subtitleText.getResources().getString(R.string.city_list_item_my_location);
         }

         if (isCurrentLocation) {
            // The temperature is hidden only for the current-location item without permission;
            // 0x20 records that case and 0x10 the shown case.
            hideTemperature = noPermission;
         }

         if (textFlags != 0L) {
            if (hideTemperature) {
               dirtyFlags |= 0x20L;
            } else {
               dirtyFlags |= 0x10L;
            }
         }
      } else {
         city = null;
      }

      // With the temperature hidden the 0x10 bit is clear, so temperature stays null and
      // formatTemperature receives null.
      Double temperature = (dirtyFlags & 0x10L) != 0L && data != null ? data.temperature : null;
      long bindFlags = 3L & dirtyFlags;
      String temperatureText = bindFlags != 0L ? WeatherUtils.formatTemperature(hideTemperature ? null : temperature) : null;
      bindData: {
         if (bindFlags != 0L) {
            View root = this.rootLayout;
            // A null weatherText leaves the previous content description in place.
            if (data.weatherText != null) {
               Locations location = data.location;
               if (data.isLocationItem) {
                  // Location item: my-location string, " - ", temperature, degree word, weather
                  // text, then city. An ordinary city instead starts with the temperature and ends
                  // with the city and the swipe hint, so 21.5 and Paris read "21.5 <degree> <text>
                  // ,Paris - <hint>".
                  root.setContentDescription(new StringBuilder(root.getResources()
                          .getString(R.string.city_list_item_my_location)).append(" - ").append(data.temperature).append(" ")
                          .append(root.getResources().getString(R.string.main_degree)).append(" ").append(data.weatherText)
                          .append(" ").append(location != null ? location.getCity() : null));
               } else {
                  Double currentTemperature = data.temperature;
                  String degree = root.getResources().getString(R.string.main_degree);
                  String description = data.weatherText;
                  String cityName = location != null ? location.getCity() : null;
                  String swipeHint = root.getResources().getString(R.string.citylist_swipe_left_to_delete);
                  root.setContentDescription(currentTemperature + " " + degree + " " + description + " ," + cityName + " - " + swipeHint);
               }
            }

            TextView weatherView = this.titleText;
            String weatherText = data.weatherText;
            boolean currentLocation = data.isLocationItem;
            int noPermissionRes = R.string.city_list_no_permission;
            // An ordinary city shows its weather text. The current-location item shows the
            // no-permission string without permission, or "city\t|\tweather" with it, so Paris and
            // Sunny give "Paris\t|\tSunny".
            if (weatherText != null) {
               if (currentLocation) {
                  if (!data.hasPermission) {
                     weatherText = weatherView.getResources().getString(R.string.city_list_no_permission);
                  } else {
                     Locations location = data.location;
                     String cityName;
                     String withTab;
                     String withBar;
                     String withSecondTab;
                     if (location != null && (cityName = location.getCity()) != null && (withTab = cityName.concat("\t")) != null
                             && (withBar = withTab.concat("|")) != null && (withSecondTab = withBar.concat("\t")) != null) {
                        weatherText = withSecondTab.concat(weatherText);
                     } else {
                        // A missing location or city yields null here, which the check below turns
                        // into the no-connection string.
                        weatherText = null;
                     }
                  }
               }

               if (weatherText == null) {
                  // Reached only after a null join, where permission is held, so this picks the
                  // no-connection string.
                  weatherText = weatherView.getResources().getString(!currentLocation || data.hasPermission ? R.string.city_list_default_no_connection : noPermissionRes);
               }
            } else {
               // With no weather text at all, a current-location item lacking permission gets the
               // no-permission string and every other case gets the no-connection string.
               weatherText = weatherView.getResources().getString(!currentLocation || data.hasPermission ? R.string.city_list_default_no_connection : noPermissionRes);
            }

            weatherView.setText(weatherText);
            TextViewBindingAdapter.setText(this.subtitleText, city);
            // degreeText shows formatTemperature's result, computed from null when the temperature
            // is hidden.
            TextViewBindingAdapter.setText(this.degreeText, temperatureText);
            ImageView iconView = this.iconImage;
            Number weatherIcon = data.weatherIcon;
            if (weatherIcon != null) {
               int iconCode = weatherIcon.intValue();
               // An icon code of 0 leaves the image as it is.
               if (iconCode != 0) {
                  // The current-location icon fallback below still applies for code 0.
                  iconView.setImageResource(WeatherUtils.getWeatherIconRes(iconCode));
               }
            }

            // Nulling the local limits the fallback block below to the current-location item.
            if (!data.isLocationItem) {
               data = null;
            }

            if (data != null) {
               int iconRes;
               // Without permission, the permission icon replaces whatever the weather code set.
               // With permission, a missing or zero code falls back to the no-wifi icon.
               if (!data.hasPermission) {
                  iconRes = R.drawable.ic_no_location_permission;
                  iconView.setImageResource(iconRes);
               } else {
                  Integer currentIcon = data.weatherIcon;
                  if (currentIcon == null || currentIcon.intValue() == 0) {
                     iconRes = R.drawable.ic_no_wifi;
                     iconView.setImageResource(iconRes);
                  }
               }
            }
         }
      }

      // Sizes come from integer resources and are applied only on a full invalidation, not on each
      // data change.
      if ((dirtyFlags & 2L) != 0L) {
         TextView title = this.titleText;
         WeatherViewBindingsKt.setTextSizeDp(title, title.getResources().getInteger(R.integer.integer_size_14));
         TextView subtitle = this.subtitleText;
         WeatherViewBindingsKt.setTextSizeDp(subtitle, subtitle.getResources().getInteger(R.integer.integer_size_20));
         TextView degree = this.degreeText;
         WeatherViewBindingsKt.setTextSizeDp(degree, degree.getResources().getInteger(R.integer.integer_size_39));
         ImageView icon = this.iconImage;
         WeatherViewBindingsKt.setIconSize(icon, icon.getResources().getInteger(R.integer.integer_size_30));
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         // True while any bit, including the one set by invalidateAll, still waits for a pass.
         if (this.mDirtyFlags != 0L) {
            return true;
         }

         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Overwrites rather than ORs, because the 2 bit alone already drives every content and
         // size step.
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are registered, so there is never a change to report.
      return false;
   }
}
