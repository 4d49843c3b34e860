/*
 * Base holder for the main forecast screen, with final references to the root, the two lists and
 * the temperature curve view, plus the view model slot filled by setViewModel. It tells the base
 * class to track two observed fields, which the subclass uses for two LiveData sources.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.taltato.weather.ui.main.MainFragmentViewModel;
import com.taltato.weather.ui.view.TempCubicView;

public abstract class MainFragmentBinding4 extends ViewDataBinding {
   public final ConstraintLayout rootLayout;
   public final RecyclerView hourlyList;
   public final RecyclerView dailyList;
   public final TempCubicView tempCubicView;
   public MainFragmentViewModel viewModel;

   public MainFragmentBinding4(Object obj, View view, ConstraintLayout rootLayout, RecyclerView hourlyList, RecyclerView dailyList, TempCubicView tempCubicView) {
      super(obj, view, 2);
      this.rootLayout = rootLayout;
      this.hourlyList = hourlyList;
      this.dailyList = dailyList;
      this.tempCubicView = tempCubicView;
   }

   public abstract void setViewModel(MainFragmentViewModel viewModel);
}
