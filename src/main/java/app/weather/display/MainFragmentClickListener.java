/*
 * Click handler for the main screen whose index picks the destination: 0 opens favourite cities
 * and any other value opens settings, both through the fragment's navigation controller.
 */
package app.weather.display;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import com.taltato.weather.R;
import com.taltato.weather.ui.main.MainFragment;
import kotlin.jvm.internal.Intrinsics;

public final class MainFragmentClickListener implements View.OnClickListener {
  public final int index;
  public final MainFragment fragment;

  /**
   * The index is fixed at creation, so one class serves several buttons.
   */
  public MainFragmentClickListener(MainFragment fragment, int index) {
    this.index = index;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (index) {
      case 0:
        int i = MainFragment.NONE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The fragment's own arguments are passed on unchanged to the destination.
        NavHostFragment.findNavController(fragment).navigate(R.id.action_mainFragment_to_favoriteCitiesFragment, fragment.getArguments());
        break;
      default:
        int i2 = MainFragment.NONE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        NavHostFragment.findNavController(fragment).navigate(R.id.action_mainFragment_to_settingsActivity, fragment.getArguments());
        break;
    }
  }
}
