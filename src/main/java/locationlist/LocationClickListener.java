package locationlist;

import android.view.View;

public final class LocationClickListener implements View.OnClickListener {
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
      // Kind 0 is used for saved locations and any other kind for search results; both forward the
      // same item to onItemClick.
      switch (this.kind) {
         case 0: {
            c8.a_2.u(this.adapter, "this$0");
            e8.l_2 onItemClick = this.adapter.onItemClick;
            // No handler set means the click is ignored.
            if (onItemClick != null) {
               onItemClick.i(this.item);
            }
            return;
         }
         default: {
            // touches the holder class so it is initialised
            int initMarker = SearchCityViewHolder.INIT_MARKER;
            c8.a_2.u(this.adapter, "this$0");
            e8.l_2 onItemClick = this.adapter.onItemClick;
            if (onItemClick != null) {
               onItemClick.i(this.item);
            }
            return;
         }
      }
   }
}
