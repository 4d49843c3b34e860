/*
 * Binds the main forecast screen to a MainFragmentViewModel. setViewModel stores the model and
 * marks the 4 bit, and executeBindings then registers the model's UI-mode and next-12-hours
 * LiveData in observed slots 0 and 1. When either LiveData changes, onFieldChange marks bit 1 or 2
 * so the next pass reads fresh values. The hourly items go to both recycler views and to the curve
 * view. The 8 bit, set by invalidateAll, also wires the root click and applies sizes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ViewClickCallback;
import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.Forecasts12Hour;
import com.taltato.weather.ui.main.MainFragmentViewModel;
import com.taltato.weather.ui.view.TempCubicView;

import app.listener.OnViewClickListener;
import app.weather.display.ScrollToTopRunnable;
import app.weather.display.WeatherViewBindingsKt;
import com.taltato.weather.ui.view.PullDownLoadingLayout.UiMode;
import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

public final class MainFragmentBindingImpl2 extends MainFragmentBinding4 implements OnViewClickListener {
   /**
    * Maps the hourly scroll container, which has no binding expression, to slot 7.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Built once with this binding and id 1, and set as the root's click listener on a full pass.
    */
   public final ViewClickCallback clickListener;
   public final TextView dateText;
   public final ImageView iconView;
   public long mDirtyFlags;

   static {
      sViewsWithIds.put(R.id.fl_hourly_weather, 7);
   }

   public MainFragmentBindingImpl2(View view) {
      this(view, mapBindings(null, view, 8, null, sViewsWithIds));
   }

   private MainFragmentBindingImpl2(View view, Object[] mapBindings) {
      // Slot 0 is the outer root and slot 1 the inner root layout; slots 2 and 3 hold the date
      // text and icon kept only in this class.
      super((Object)null, view, (ConstraintLayout)mapBindings[1], (RecyclerView)mapBindings[6], (RecyclerView)mapBindings[4], (TempCubicView)mapBindings[5]);
      HorizontalScrollView hourlyScrollView = (HorizontalScrollView)mapBindings[7];
      this.mDirtyFlags = -1;
      this.rootLayout.setTag((Object)null);
      this.hourlyList.setTag((Object)null);
      this.dailyList.setTag((Object)null);
      ((ConstraintLayout)mapBindings[0]).setTag((Object)null);
      this.dateText = (TextView)mapBindings[2];
      this.dateText.setTag((Object)null);
      this.iconView = (ImageView)mapBindings[3];
      this.iconView.setTag((Object)null);
      this.tempCubicView.setTag((Object)null);
      view.setTag(R.id.dataBinding, this);
      // Built before invalidateAll, so the first full pass can already attach it.
      this.clickListener = new ViewClickCallback(this, 1);
      this.invalidateAll();
   }

   @Override
   public final void onViewClick(View view, int sourceId) {
      // With no view model yet, a click does nothing; sourceId is not consulted.
      MainFragmentViewModel viewModel = this.viewModel;
      boolean hasViewModel;
      if (viewModel != null) {
         hasViewModel = true;
      } else {
         hasViewModel = false;
      }

      if (hasViewModel) {
         viewModel.onCardClick(view);
      }

   }

   @Override
   protected final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      MainFragmentViewModel viewModel = this.viewModel;
      // Any of the four bits (each LiveData, the view model, or full invalidation) makes the pass
      // re-read both LiveData values.
      long modelFlags = 0xfL & dirtyFlags;
      UiMode uiMode = null;
      List hourlyItems;
      if (modelFlags != 0L) {
         LiveData uiModeData;
         LiveData forecastData;
         if (viewModel != null) {
            uiModeData = viewModel.getUiModeLive();
            forecastData = viewModel.getNext12HoursLiveView();
         } else {
            forecastData = null;
            uiModeData = null;
         }

         // Moves observed slots 0 and 1 to the current view model's LiveData; with no view model
         // both get null.
         this.updateLiveDataRegistration(0, uiModeData);
         this.updateLiveDataRegistration(1, forecastData);
         // A LiveData with no value yet gives null, which reaches the lists as a null list.
         uiMode = uiModeData != null ? (UiMode)uiModeData.getValue() : null;
         Forecasts12Hour forecast;
         if (forecastData != null) {
            forecast = (Forecasts12Hour)forecastData.getValue();
         } else {
            forecast = null;
         }

         hourlyItems = forecast != null ? forecast.getHourlyList() : null;
      } else {
         hourlyItems = null;
      }

      // Runs only on a full invalidation, because the click listener and sizes do not depend on
      // the view model.
      if ((8L & dirtyFlags) != 0L) {
         this.rootLayout.setOnClickListener(this.clickListener);
         TextView dateView = this.dateText;
         WeatherViewBindingsKt.setTextSizeDp(dateView, dateView.getResources().getInteger(R.integer.integer_size_16));
         ImageView icon = this.iconView;
         WeatherViewBindingsKt.setIconSize(icon, icon.getResources().getInteger(R.integer.integer_size_16));
      }

      if (modelFlags != 0L) {
         // The UI mode travels with each list's commit callback rather than being applied here.
         bindHourlyList(this.hourlyList, uiMode, hourlyItems);
         bindHourlyList(this.dailyList, uiMode, hourlyItems);
      }

      // Bits 2, 4 or 8 refresh the curve. A UI-mode change alone (bit 1) leaves it untouched, and
      // a null list keeps its previous data.
      if ((dirtyFlags & 0xeL) != 0L) {
         TempCubicView cubicView = this.tempCubicView;
         if (hourlyItems != null) {
            cubicView.setData(hourlyItems);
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
         // Replaces the bits with 8, which already forces every step of the pass.
         this.mDirtyFlags = 8L;
      }

      this.requestRebind();
   }

   @Override
   protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      switch(localFieldId) {
      case 0:
         LiveData uiModeData = (LiveData)object;
         // Only field id 0 counts; it marks bit 1 and returns true, which lets the base class
         // schedule a rebind.
         if (fieldId == 0) {
            synchronized(this) {
               this.mDirtyFlags |= 1L;
               changed = true;
            }
         }

         return changed;
      case 1:
         LiveData forecastData = (LiveData)object;
         // Same rule for the forecast LiveData, marking bit 2.
         if (fieldId == 0) {
            synchronized(this) {
               this.mDirtyFlags |= 2L;
               changed = true;
            }
         }

         return changed;
      default:
         return false;
      }
   }

   @Override
   public final void setViewModel(MainFragmentViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
         // Bit 4 makes the next pass fetch both LiveData from the new view model and re-register
         // them.
         this.mDirtyFlags |= 4L;
      }

      // Property id 2 names the view model for property callbacks.
      this.notifyPropertyChanged(2);
      this.requestRebind();
   }

   /** Hands the hourly items to the list's adapter; a reset Normal mode scrolls it back to the start. */
   private static void bindHourlyList(RecyclerView recyclerView, UiMode uiMode, List hourlyItems) {
      // With no adapter, or one that is not a ListAdapter, the items are not submitted. The second
      // argument to submitList runs after the new list is committed.
      RecyclerView.Adapter adapter = recyclerView.getAdapter();
      if (adapter instanceof ListAdapter) {
         ((ListAdapter) adapter).submitList(hourlyItems, new ScrollToTopRunnable(uiMode, recyclerView, 1));
      }
   }
}
