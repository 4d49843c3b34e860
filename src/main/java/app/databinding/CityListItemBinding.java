/*
 * Declares the view-holder base for one city card in a list. It keeps final references to the
 * card's views and one data slot, and leaves the binding logic to a subclass. The base class is
 * told there are zero observed fields, so nothing inside data is watched for changes.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.taltato.weather.ui.view.RoundedLayout;

import model.FavoriteCityItem;

public abstract class CityListItemBinding extends ViewDataBinding {
   public static final int DEFAULT_FLAGS;
   public final RoundedLayout cardLayout;
   public final TextView degreeText;
   public final ConstraintLayout rootLayout;
   public final ImageView iconImage;
   public final FrameLayout frameLayout;
   public final TextView subtitleText;
   public final TextView titleText;
   /**
    * Read by the subclass on each binding pass. Assigning it sets no dirty bit, so a new value
    * shows only after a later rebind.
    */
   public FavoriteCityItem data;

   static {
      DEFAULT_FLAGS = 0;
   }

   public CityListItemBinding(Object obj, View view, ConstraintLayout rootLayout, FrameLayout frameLayout, TextView titleText, TextView subtitleText, RoundedLayout cardLayout, TextView degreeText, ImageView iconImage) {
      super(obj, view, 0);
      this.rootLayout = rootLayout;
      this.frameLayout = frameLayout;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.cardLayout = cardLayout;
      this.degreeText = degreeText;
      this.iconImage = iconImage;
   }
}
