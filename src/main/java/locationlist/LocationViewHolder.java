/*
 * Holder for a non-search location row. It looks up the name and details TextViews once in the
 * constructor so binding reuses them; either may be null if the layout lacks its id, which the
 * adapter checks.
 */
package locationlist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltato.weather.R;

public final class LocationViewHolder extends RecyclerView.ViewHolder {
   public final LocationListAdapter adapter;

   public final TextView nameView;

   public final TextView detailsView;

   public LocationViewHolder(LocationListAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
      this.nameView = (TextView) view.findViewById(R.id.location_name);
      this.detailsView = (TextView) view.findViewById(R.id.location_details);
   }
}
