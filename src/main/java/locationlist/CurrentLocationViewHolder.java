/*
 * Holder for the current-location row; it keeps the adapter so binding can pass it to the row's
 * click handler. INIT_MARKER is always 0.
 */
package locationlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CurrentLocationViewHolder extends RecyclerView.ViewHolder {
   public static final int INIT_MARKER;
   public final LocationListAdapter adapter;

   static {
      INIT_MARKER = 0;
   }

   public CurrentLocationViewHolder(LocationListAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
   }
}
