/*
 * Feeds a RecyclerView with LocationItem rows: title rows, saved locations and city search
 * results. getItemViewType maps each item's class to a view type, and onCreateViewHolder inflates
 * the matching layout and holder. onBindViewHolder then fills that holder from items at the same
 * position and attaches click listeners that forward to onItemClick. The holders keep a reference
 * back to this adapter and read its public fields, notably searchQuery, when they are bound.
 * setSearchResults replaces the whole list and triggers a full redraw.
 */
package locationlist;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.Locations;

import pager.ClickHandler;

import java.util.Collection;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LocationListAdapter extends RecyclerView.Adapter {
   /**
    * Rows in display order; null counts as zero rows. Each element must be a CurrentLocationTitle,
    * SelectedLocationTitle or SelectedLocation, or getItemViewType throws.
    */
   public List items;
   /**
    * Called with the clicked SelectedLocation; when it is null, clicks on location and search rows
    * are ignored.
    */
   public Function1 onItemClick;
   /**
    * Read during binding, not when it is set, so a change takes effect only for rows bound
    * afterwards.
    */
   public String searchQuery;

   // "area, country", or whichever of the two is present
   public static final String formatDetails(LocationListAdapter adapter, SelectedLocation item) {
      // For area "Ontario" and country "Canada" this yields "Ontario, Canada". An empty or null
      // area yields the country as it is, even when the country is itself null or empty.
      Locations locations = item.locations;
      String administrativeArea = locations.getAdminArea();
      String country = locations.getCountry();
      return !TextUtils.isEmpty(administrativeArea)
            ? !TextUtils.isEmpty(country) ? administrativeArea + ", " + country : administrativeArea : country;
   }

   // item count
   /** Shows the cities found for query as search rows. */
   public final void setSearchResults(List<Locations> results, String query) {
      // Each result becomes a search row (isSearchCity true, view type 3). A null results list
      // leaves zero rows, duplicates are kept, and any title rows shown before are dropped.
      List rows = new java.util.ArrayList();
      if (results != null) {
         for (Locations location : results) {
            rows.add(new SelectedLocation(location, true));
         }
      }
      this.items = rows;
      this.searchQuery = query;
      // Redraws every row, since the whole list was replaced.
      notifyDataSetChanged();
   }

   @Override
   public final int getItemCount() {
      List items = this.items;
      int count;
      if (items != null) {
         count = items.size();
      } else {
         count = 0;
      }

      return count;
   }

   // view type: 0 current location title, 1 selected title, 2 location, 3 search result
   @Override
   public final int getItemViewType(int position) {
      Collection items = (Collection) this.items;
      // Starts at 1, so a SelectedLocationTitle, which no branch changes, keeps view type 1.
      int viewType = 1;
      // An empty or null list returns 0 without indexing the list.
      if (items == null || items.isEmpty()) {
         return 0;
      }

      List list = this.items;
      Intrinsics.checkNotNull(list);
      LocationItem item = (LocationItem) list.get(position);
      if (item instanceof CurrentLocationTitle) {
         viewType = 0;
      } else if (!(item instanceof SelectedLocationTitle)) {
         if (!(item instanceof SelectedLocation)) {
            // Any other LocationItem subtype has no view type.
            throw new NoWhenBranchMatchedException();
         }

         if (((SelectedLocation) item).isSearchCity) {
            viewType = 3;
         } else {
            viewType = 2;
         }
      }

      return viewType;
   }

   // binds the item at the position to the holder
   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Each branch looks the item up itself and treats a null list as no item. TitleViewHolder
      // matches no branch, so title rows are left as they were inflated.
      if (holder instanceof CurrentLocationViewHolder) {
         CurrentLocationViewHolder currentHolder = (CurrentLocationViewHolder) holder;
         List items = this.items;
         LocationItem item;
         if (items != null) {
            item = (LocationItem) items.get(position);
         } else {
            item = null;
         }

         Object title = item instanceof CurrentLocationTitle ? (CurrentLocationTitle) item : null;
         // title is null when the item at this position is not the current-location title.
         ClickHandler listener = new ClickHandler(currentHolder.adapter, 3, title);
         currentHolder.itemView.setOnClickListener(listener);
      } else if (holder instanceof LocationViewHolder) {
         LocationViewHolder locationHolder = (LocationViewHolder) holder;
         List items = this.items;
         LocationItem item;
         if (items != null) {
            item = (LocationItem) items.get(position);
         } else {
            item = null;
         }

         SelectedLocation location = null;
         if (item instanceof SelectedLocation) {
            location = (SelectedLocation) item;
         }

         // An item that is not a SelectedLocation leaves the text and the listener untouched.
         if (location != null) {
            String city = location.locations.getCity();
            TextView nameView = locationHolder.nameView;
            // The holder's views are null if the layout lacks the ids, hence the checks.
            if (nameView != null) {
               nameView.setText(city);
            }

            LocationListAdapter adapter = locationHolder.adapter;
            TextView detailsView = locationHolder.detailsView;
            if (detailsView != null) {
               detailsView.setText(formatDetails(adapter, location));
            }

            LocationClickListener listener = new LocationClickListener(adapter, location, 0);
            locationHolder.itemView.setOnClickListener(listener);
         }
      } else if (holder instanceof SearchCityViewHolder) {
         SearchCityViewHolder searchHolder = (SearchCityViewHolder) holder;
         List items = this.items;
         LocationItem item;
         if (items != null) {
            item = (LocationItem) items.get(position);
         } else {
            item = null;
         }

         SelectedLocation location;
         if (item instanceof SelectedLocation) {
            location = (SelectedLocation) item;
         } else {
            location = null;
         }

         if (location != null) {
            LocationListAdapter adapter = searchHolder.adapter;
            String query = adapter.searchQuery;
            // All binding for a search row, including text, details and click listener, happens
            // only when the query is non-empty.
            if (query != null && query.length() > 0) {
               String city = location.locations.getCity();
               Boolean hasQuery = null;
               String currentQuery = adapter.searchQuery;
               if (currentQuery != null) {
                  hasQuery = currentQuery.length() > 0;
               }

               // hasQuery is non-null here, because the check above already required a non-empty
               // searchQuery.
               Intrinsics.checkNotNull(hasQuery);
               View itemView = searchHolder.itemView;
               if (hasQuery) {
                  int cityLength = city != null ? city.length() : 0;
                  String highlightQuery = adapter.searchQuery;
                  Intrinsics.checkNotNull(highlightQuery);
                  // The span must not end past the city text, or setSpan throws. For query "Par",
                  // the city "Paris" (5 ≥ 3) gets characters 0 to 3 coloured, while "Pa" is shown
                  // plain. A null city counts as length 0 and is shown plain.
                  if (cityLength >= highlightQuery.length()) {
                     // highlights the leading part of the city that matches the query
                     SpannableStringBuilder builder = new SpannableStringBuilder(city);
                     ForegroundColorSpan span = new ForegroundColorSpan(itemView.getContext()
                           .getColor(R.color.weather_city_search_text));
                     String spanQuery = adapter.searchQuery;
                     Intrinsics.checkNotNull(spanQuery);
                     // Text inserted at either edge also takes the colour.
                     builder.setSpan(span, 0, spanQuery.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                     TextView nameView = searchHolder.nameView;
                     if (nameView != null) {
                        nameView.setText(builder);
                     }
                  } else {
                     TextView nameView = searchHolder.nameView;
                     if (nameView != null) {
                        nameView.setText(city);
                     }
                  }
               }

               TextView detailsView = searchHolder.detailsView;
               if (detailsView != null) {
                  detailsView.setText(formatDetails(adapter, location));
               }

               // Kind 1 marks the listener as belonging to a search row.
               itemView.setOnClickListener(new LocationClickListener(adapter, location, 1));
            }
         }
      }

   }

   // creates the holder for the view type
   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      RecyclerView.ViewHolder holder;
      // Types 2 and 3 share location_list_item and differ only in their holder; any unknown type
      // falls back to a SearchCityViewHolder.
      switch (viewType) {
         case 0: {
            View view = LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.item_current_location_title, parent, false);
            // Throws if inflate returned null, using the expression text as its message.
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   …ion_title, parent, false)");
            holder = new CurrentLocationViewHolder(this, view);
            break;
         }
         case 1: {
            View view = LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.item_selected_location_title, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   …ion_title, parent, false)");
            holder = new TitleViewHolder(view);
            break;
         }
         case 2: {
            View view = LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.location_list_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   …list_item, parent, false)");
            holder = new LocationViewHolder(this, view);
            break;
         }
         case 3: {
            View view = LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.location_list_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   …list_item, parent, false)");
            holder = new SearchCityViewHolder(this, view);
            break;
         }
         default: {
            View view = LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.location_list_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   …list_item, parent, false)");
            holder = new SearchCityViewHolder(this, view);
         }
      }

      return holder;
   }
}
