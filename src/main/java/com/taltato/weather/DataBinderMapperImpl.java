/*
 * Maps a layout resource id plus the root view's tag to the generated binding object for that
 * layout, across seventeen layouts. The static table first turns the resource id into a small
 * internal index. The switch then checks that the view's tag names the expected layout, and only
 * then builds the binding. Ids not in the table give null, and collectDependencies lists two more
 * mappers from other modules.
 */
package com.taltato.weather;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import app.databinding.ActivityMainBinding;
import app.databinding.AlertBinding;
import app.databinding.AppBarFrameBinding;
import app.databinding.CityListItemBindingImpl;
import app.databinding.CollapseHeaderBindingImpl;
import app.databinding.DailyForecastBinding;
import app.databinding.ErrorLayoutBindingImpl;
import app.databinding.FavoriteCitiesBinding2;
import app.databinding.FavoriteCitiesBinding3;
import app.databinding.Hourly12ItemBindingImpl;
import app.databinding.Hourly12TextBindingImpl;
import app.databinding.ItemMainWeatherInfoCardBinding;
import app.databinding.MainFragmentBinding3;
import app.databinding.MainFragmentBindingImpl;
import app.databinding.MainFragmentBindingImpl2;
import app.databinding.MainHeadDesBinding;
import app.databinding.TenDayItemBindingImpl;

/**
* A {@link DataBinderMapper} for the layout files of the app module.
*/
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indexes run from 1 to 17 with no gaps and none may be 0, because SparseIntArray.get
   * returns 0 for a missing key and getDataBinder treats that as not one of this module's layouts.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_CUSTOMHEADERLAYOUT = 2;

  private static final int LAYOUT_ERRORNOTICE = 3;

  private static final int LAYOUT_FAVORITECITYLAYOUT = 4;

  private static final int LAYOUT_FLWARNINGLAYOUT = 5;

  private static final int LAYOUT_FRAGMENTFAVORITECITIES = 6;

  private static final int LAYOUT_FRAGMENTMAIN = 7;

  private static final int LAYOUT_HOURLYWEATHERLAYOUT = 8;

  private static final int LAYOUT_ITEMCITYLISTWEATHERINFO = 9;

  private static final int LAYOUT_ITEMDAILYWEATHERINFO = 10;

  private static final int LAYOUT_ITEMHOURLYTIME = 11;

  private static final int LAYOUT_ITEMHOURLYWEATHERINFO = 12;

  private static final int LAYOUT_ITEMMAINWEATHERINFOCARD = 13;

  private static final int LAYOUT_MAINHEADDES = 14;

  private static final int LAYOUT_MAINSCROLLCONTENT = 15;

  private static final int LAYOUT_TENDAYWEATHERLAYOUT = 16;

  private static final int LAYOUT_WEATHERSETTINGSACTIVITY = 17;

  /**
   * Initial capacity 17 matches the number of entries put below; the array grows if more are
   * added, so the number is only a sizing hint.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
      // Keys are R.layout ids and values are the indexes above; each layout appears once, and a
      // second put for the same id would overwrite the first.
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_header_layout, LAYOUT_CUSTOMHEADERLAYOUT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.error_notice, LAYOUT_ERRORNOTICE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_city_layout, LAYOUT_FAVORITECITYLAYOUT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fl_warning_layout, LAYOUT_FLWARNINGLAYOUT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorite_cities, LAYOUT_FRAGMENTFAVORITECITIES);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hourly_weather_layout, LAYOUT_HOURLYWEATHERLAYOUT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_citylist_weather_info, LAYOUT_ITEMCITYLISTWEATHERINFO);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_daily_weather_info, LAYOUT_ITEMDAILYWEATHERINFO);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hourly_time, LAYOUT_ITEMHOURLYTIME);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hourly_weather_info, LAYOUT_ITEMHOURLYWEATHERINFO);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_weather_info_card, LAYOUT_ITEMMAINWEATHERINFOCARD);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_head_des, LAYOUT_MAINHEADDES);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_scroll_content, LAYOUT_MAINSCROLLCONTENT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ten_day_weather_layout, LAYOUT_TENDAYWEATHERLAYOUT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weather_settings_activity, LAYOUT_WEATHERSETTINGSACTIVITY);
  }

  /**
   * Single-root path: looks the id up, requires a non-null tag, then picks the case for that
   * index. For example, R.layout.error_notice gives index 3, and a view tagged
   * "layout/error_notice_0" yields an ErrorLayoutBindingImpl; the same id with any other tag
   * throws IllegalArgumentException rather than returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int intId) {
      // For an id not put in the static block this is 0, so the whole lookup is skipped and null
      // is returned.
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(intId);
      if(localizedLayoutId > 0) {
          // The tag is read only after the id is known to belong here, so views from other
          // modules' layouts reach the null return without their tag being checked.
          final Object tag = view.getTag();
          // A recognised layout whose root carries no tag is an error rather than a miss:
          // RuntimeException, not null.
          if(tag == null) {
              throw new RuntimeException("view must have a tag");
          }
          // Binding class names do not follow the layout names, so the mapping can only be read
          // from these cases; for example, fragment_main builds a MainFragmentBinding3, while
          // main_scroll_content builds a MainFragmentBindingImpl.
          switch(localizedLayoutId) {
            case  LAYOUT_ACTIVITYMAIN: {
              // The expected tag is "layout/" plus the layout name plus "_0"; equals is called on
              // the literal, so a tag that is not a String also fails and reaches the throw.
              if ("layout/activity_main_0".equals(tag)) {
                return new ActivityMainBinding(view);
              }
              throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            }
            case  LAYOUT_CUSTOMHEADERLAYOUT: {
              if ("layout/custom_header_layout_0".equals(tag)) {
                return new CollapseHeaderBindingImpl(view);
              }
              throw new IllegalArgumentException("The tag for custom_header_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_ERRORNOTICE: {
              if ("layout/error_notice_0".equals(tag)) {
                return new ErrorLayoutBindingImpl(view);
              }
              throw new IllegalArgumentException("The tag for error_notice is invalid. Received: " + tag);
            }
            case  LAYOUT_FAVORITECITYLAYOUT: {
              if ("layout/favorite_city_layout_0".equals(tag)) {
                return new FavoriteCitiesBinding2(view);
              }
              throw new IllegalArgumentException("The tag for favorite_city_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_FLWARNINGLAYOUT: {
              if ("layout/fl_warning_layout_0".equals(tag)) {
                return new AlertBinding(view);
              }
              throw new IllegalArgumentException("The tag for fl_warning_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTFAVORITECITIES: {
              if ("layout/fragment_favorite_cities_0".equals(tag)) {
                return new FavoriteCitiesBinding3(view);
              }
              throw new IllegalArgumentException("The tag for fragment_favorite_cities is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTMAIN: {
              if ("layout/fragment_main_0".equals(tag)) {
                return new MainFragmentBinding3(view);
              }
              throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
            }
            case  LAYOUT_HOURLYWEATHERLAYOUT: {
              if ("layout/hourly_weather_layout_0".equals(tag)) {
                return new MainFragmentBindingImpl2(view);
              }
              throw new IllegalArgumentException("The tag for hourly_weather_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMCITYLISTWEATHERINFO: {
              if ("layout/item_citylist_weather_info_0".equals(tag)) {
                return new CityListItemBindingImpl(view);
              }
              throw new IllegalArgumentException("The tag for item_citylist_weather_info is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMDAILYWEATHERINFO: {
              if ("layout/item_daily_weather_info_0".equals(tag)) {
                return new TenDayItemBindingImpl(view);
              }
              throw new IllegalArgumentException("The tag for item_daily_weather_info is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMHOURLYTIME: {
              if ("layout/item_hourly_time_0".equals(tag)) {
                return new Hourly12TextBindingImpl(view);
              }
              throw new IllegalArgumentException("The tag for item_hourly_time is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMHOURLYWEATHERINFO: {
              if ("layout/item_hourly_weather_info_0".equals(tag)) {
                return new Hourly12ItemBindingImpl(view);
              }
              throw new IllegalArgumentException("The tag for item_hourly_weather_info is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMAINWEATHERINFOCARD: {
              if ("layout/item_main_weather_info_card_0".equals(tag)) {
                // This binding's constructor takes an array of roots, so the single view is
                // wrapped in a one-element array; the array overload below builds the same class.
                return new ItemMainWeatherInfoCardBinding(new View[]{view});
              }
              throw new IllegalArgumentException("The tag for item_main_weather_info_card is invalid. Received: " + tag);
            }
            case  LAYOUT_MAINHEADDES: {
              if ("layout/main_head_des_0".equals(tag)) {
                return new MainHeadDesBinding(view);
              }
              throw new IllegalArgumentException("The tag for main_head_des is invalid. Received: " + tag);
            }
            case  LAYOUT_MAINSCROLLCONTENT: {
              if ("layout/main_scroll_content_0".equals(tag)) {
                return new MainFragmentBindingImpl(view);
              }
              throw new IllegalArgumentException("The tag for main_scroll_content is invalid. Received: " + tag);
            }
            case  LAYOUT_TENDAYWEATHERLAYOUT: {
              if ("layout/ten_day_weather_layout_0".equals(tag)) {
                return new DailyForecastBinding(view);
              }
              throw new IllegalArgumentException("The tag for ten_day_weather_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_WEATHERSETTINGSACTIVITY: {
              if ("layout/weather_settings_activity_0".equals(tag)) {
                return new AppBarFrameBinding(view);
              }
              throw new IllegalArgumentException("The tag for weather_settings_activity is invalid. Received: " + tag);
            }
          }
      }
      // Every index in the table has a case that returns or throws, so null here means the id was
      // not found.
      return null;
  }

  /**
   * Multi-root path: only item_main_weather_info_card is handled, and only the first view's tag
   * decides the match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int intId) {
      // An empty array returns null without a lookup, which also keeps views[0] from being read
      // out of range.
      if (views.length != 0) {
          int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(intId);
          if(localizedLayoutId > 0) {
              final Object tag = views[0].getTag();
              if(tag == null) {
                  throw new RuntimeException("view must have a tag");
              }
              // The other sixteen known indexes have no case here: they still throw on a missing
              // tag, but with any tag they fall through to null.
              switch(localizedLayoutId) {
                case  LAYOUT_ITEMMAINWEATHERINFOCARD: {
                  if ("layout/item_main_weather_info_card_0".equals(tag)) {
                    // The whole array is passed on, so the binding receives every root, not just
                    // the one whose tag was checked.
                    return new ItemMainWeatherInfoCardBinding(views);
                  }
                  throw new IllegalArgumentException("The tag for item_main_weather_info_card is invalid. Received: " + tag);
                }
              }
          }
      }
      return null;
  }

  /**
   * Returns mappers for the base adapters library and the com.taltato.common.widgets module, so
   * data binding can resolve ids this mapper answers with null; each call makes a fresh list and
   * fresh mapper instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
      java.util.ArrayList<DataBinderMapper> result = new java.util.ArrayList<DataBinderMapper>(2);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.taltato.common.widgets.DataBinderMapperImpl());
      return result;
  }

}
