package locationlist;

import com.taltato.weather.ui.widget.search.WidgetLocationPickActivity;

import java.util.List;

import n8.y_2;

import app.util.Logger2;

public final class LocationPickHandler extends f8.i_2 implements e8.l_2 {
   public final int kind;

   public final WidgetLocationPickActivity activity;

   public LocationPickHandler(WidgetLocationPickActivity activity, int kind) {
      super(1);
      this.kind = kind;
      this.activity = activity;
   }

   /**
    * Kind 0 handles a row click and any other kind receives a new location list to show.
    */
   @Override
   public final Object i(Object value) {
      r7.j_2 unit = r7.j_2.a;
      WidgetLocationPickActivity activity = this.activity;
      switch (this.kind) {
         case 0: {
            LocationItem item = (LocationItem) value;
            if (item instanceof CurrentLocationTitle) {
               int initMarker = WidgetLocationPickActivity.INIT_MARKER;
               // With background location granted the current location is picked at once;
               // otherwise one request task is launched, and a second tap while it is pending does
               // nothing.
               if (y.f_2.a(activity, "android.permission.ACCESS_BACKGROUND_LOCATION") == 0) {
                  activity.pickLocation(0, null);
               } else if (activity.pendingRequest == null) {
                  y_2.n0(c8.a_2.f0(activity), null, 0, new CurrentLocationTask(activity, null), 3);
               }
            } else if (item instanceof SelectedLocation) {
               SelectedLocation location = (SelectedLocation) item;
               int initMarker = WidgetLocationPickActivity.INIT_MARKER;
               activity.pickLocation(1, location);
            } else {
               // Title rows other than current location reach here and are only logged.
               boolean enabled = Logger2.enabled;
               Logger2.log(activity.logger, "click invalid");
            }

            return unit;
         }
         case 1: {
            List list = (List) value;
            int initMarker = WidgetLocationPickActivity.INIT_MARKER;
            activity.updateLocations(list);
            return unit;
         }
         default: {
            List list = (List) value;
            int initMarker = WidgetLocationPickActivity.INIT_MARKER;
            activity.updateLocations(list);
            return unit;
         }
      }
   }
}
