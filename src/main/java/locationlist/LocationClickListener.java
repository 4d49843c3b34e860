/*
 * Click listener for location rows that hands the row's SelectedLocation to the adapter's
 * onItemClick callback, and does nothing when that callback is null.
 */
package locationlist;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LocationClickListener implements View.OnClickListener {
   /**
    * 0 for plain location rows and 1 for search rows, as LocationListAdapter sets them; every
    * non-zero value takes the default branch.
    */
   public final int kind;
   public final LocationListAdapter adapter;
   public final SelectedLocation item;

   public LocationClickListener(LocationListAdapter adapter, SelectedLocation item, int kind) {
      this.kind = kind;
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      // Both branches forward the same item. onItemClick is read at click time, so a callback set
      // after binding still receives the click.
      switch (this.kind) {
         case 0: {
            Intrinsics.checkNotNullParameter(this.adapter, "this$0");
            Function1 onItemClick = this.adapter.onItemClick;
            if (onItemClick != null) {
               onItemClick.invoke(this.item);
            }
            return;
         }
         default: {
            // touches the holder class so it is initialised
            int initMarker = SearchCityViewHolder.INIT_MARKER;
            Intrinsics.checkNotNullParameter(this.adapter, "this$0");
            Function1 onItemClick = this.adapter.onItemClick;
            if (onItemClick != null) {
               onItemClick.invoke(this.item);
            }
            return;
         }
      }
   }
}
