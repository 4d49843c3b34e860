/*
 * Callback wrapping the widget location-pick activity, with behaviour chosen by kind. Kind 0
 * handles a clicked LocationItem, and every other kind forwards a list of locations to
 * activity.updateLocations. Each call returns Unit. The argument must be of the type its kind
 * expects, or the cast fails.
 */
package locationlist;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import com.taltato.weather.ui.widget.search.WidgetLocationPickActivity;

import java.util.List;


import app.util.Logger2;

public final class LocationPickHandler extends Lambda implements Function1 {
   public final int kind;

   public final WidgetLocationPickActivity activity;

   public LocationPickHandler(WidgetLocationPickActivity activity, int kind) {
      super(1);
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      Unit unit = Unit.INSTANCE;
      WidgetLocationPickActivity activity = this.activity;
      switch (this.kind) {
         case 0: {
            LocationItem item = (LocationItem) value;
            if (item instanceof CurrentLocationTitle) {
               int initMarker = WidgetLocationPickActivity.INIT_MARKER;
               // A result of 0 is PERMISSION_GRANTED: with background location granted, the
               // current location is picked at once. Otherwise a CurrentLocationTask is launched
               // in the activity's lifecycle scope, but only while activity.pendingRequest is
               // null, so clicks during an outstanding request launch nothing more.
               if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_BACKGROUND_LOCATION") == 0) {
                  activity.pickLocation(0, null);
               } else if (activity.pendingRequest == null) {
                  BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CurrentLocationTask(activity, null));
               }
            } else if (item instanceof SelectedLocation) {
               SelectedLocation location = (SelectedLocation) item;
               int initMarker = WidgetLocationPickActivity.INIT_MARKER;
               activity.pickLocation(1, location);
            } else {
               boolean enabled = Logger2.debugEnabled;
               Logger2.debugWithTag(activity.logger, "click invalid");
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
