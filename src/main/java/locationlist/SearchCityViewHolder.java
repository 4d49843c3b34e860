/*
 * Holder for a search-result row, using the same layout ids as LocationViewHolder and keeping the
 * adapter so binding can read its searchQuery. INIT_MARKER is always 0; LocationClickListener
 * reads it for non-zero kinds, which initialises this class.
 */
package locationlist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltato.weather.R;

public final class SearchCityViewHolder extends RecyclerView.ViewHolder {
   public static final int INIT_MARKER;
   public final LocationListAdapter adapter;

   public final TextView nameView;

   public final TextView detailsView;

   static {
      INIT_MARKER = 0;
   }

   public SearchCityViewHolder(LocationListAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
      this.nameView = (TextView) view.findViewById(R.id.location_name);
      this.detailsView = (TextView) view.findViewById(R.id.location_details);
   }
}
