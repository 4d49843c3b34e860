/*
 * List entry with final fields that pairs a Locations with a flag telling search rows apart from
 * other location rows. Equality, hash and text form use both fields, so the same location as a
 * search row and as a plain row are different entries.
 */
package locationlist;

import com.taltato.weather.repositories.bean.Locations;

public final class SelectedLocation extends LocationItem {
   public final boolean isSearchCity;
   public final Locations locations;

   public SelectedLocation(Locations locations, boolean isSearchCity) {
      super();
      // Rejects a null locations by throwing before any field is set.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(locations, "locations");
      this.locations = locations;
      this.isSearchCity = isSearchCity;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SelectedLocation)) {
         return false;
      } else {
         SelectedLocation that = (SelectedLocation) other;
         if (!kotlin.jvm.internal.Intrinsics.areEqual(this.locations, that.locations)) {
            return false;
         } else {
            return this.isSearchCity == that.isSearchCity;
         }
      }
   }

   @Override
   public int hashCode() {
      int hash = this.locations.hashCode();
      int searchFlag = this.isSearchCity ? 1 : 0;
      int flag = searchFlag;
      if (searchFlag != 0) {
         flag = 1;
      }

      // Combines both fields: for example, a locations hash of 10 gives 311 for a search row and
      // 310 otherwise.
      return hash * 31 + flag;
   }

   @Override
   public String toString() {
      return "SelectedLocation(locations=" + this.locations + ", isSearchCity=" + this.isSearchCity + ')';
   }
}
