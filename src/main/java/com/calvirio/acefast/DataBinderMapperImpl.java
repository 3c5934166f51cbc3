/*
 * Maps Android layout resources to binding classes and back, using only static tables that are
 * filled once when the class loads and then only read. A layout resource id is first turned into
 * an internal number from 1 to 24. That number picks a switch case, which checks the root view's
 * tag string and builds the matching binding class. The reverse table turns such a tag string back
 * into the layout resource id, and a further table turns a small binding variable index into its
 * name. Adding or renaming a layout means updating the constants, both layout tables and the
 * switch together.
 */
package com.calvirio.acefast;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvirio.acefast.databinding.ActivityAddDeviceBindingImpl;
import com.calvirio.acefast.databinding.ActivityBondedDeviceListBindingImpl;
import com.calvirio.acefast.databinding.ActivityChooseScantypeBindingImpl;
import com.calvirio.acefast.databinding.ActivityConnectTipBindingImpl;
import com.calvirio.acefast.databinding.ActivityDeviceDetailAirBindingImpl;
import com.calvirio.acefast.databinding.ActivityDeviceDetailH7BindingImpl;
import com.calvirio.acefast.databinding.ActivityDeviceDetailNeoBindingImpl;
import com.calvirio.acefast.databinding.ActivityDeviceDetailT10BindingImpl;
import com.calvirio.acefast.databinding.ActivityGestureSettingAirBindingImpl;
import com.calvirio.acefast.databinding.ActivityGestureSettingNeoBindingImpl;
import com.calvirio.acefast.databinding.ActivityGestureSettingT10BindingImpl;
import com.calvirio.acefast.databinding.ActivityGuideBindingImpl;
import com.calvirio.acefast.databinding.ActivityLanguageBindingImpl;
import com.calvirio.acefast.databinding.ActivityOtaAirBindingImpl;
import com.calvirio.acefast.databinding.ActivityOtaT10BindingImpl;
import com.calvirio.acefast.databinding.ActivityScanScene1BindingImpl;
import com.calvirio.acefast.databinding.ActivityScanScene2BindingImpl;
import com.calvirio.acefast.databinding.ActivitySettingsBindingImpl;
import com.calvirio.acefast.databinding.ActivitySimpleBackBindingImpl;
import com.calvirio.acefast.databinding.ActivityWebviewBindingImpl;
import com.calvirio.acefast.databinding.ActivityWelcomeBindingImpl;
import com.calvirio.acefast.databinding.FragmentBaseViewpageBindingImpl;
import com.calvirio.acefast.databinding.ItemBondedDeviceListBindingImpl;
import com.calvirio.acefast.databinding.ItemScannedDeviceListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every DataBinderMapper override here reads only static tables, so instances carry no state of
 * their own and any two instances give the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run from 1 to 24 with no gaps, one per layout. Zero is left unused
   * because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "not a
   * layout of this mapper".
   */
  private static final int LAYOUT_ACTIVITYADDDEVICE = 1;

  private static final int LAYOUT_ACTIVITYBONDEDDEVICELIST = 2;

  private static final int LAYOUT_ACTIVITYCHOOSESCANTYPE = 3;

  private static final int LAYOUT_ACTIVITYCONNECTTIP = 4;

  private static final int LAYOUT_ACTIVITYDEVICEDETAILAIR = 5;

  private static final int LAYOUT_ACTIVITYDEVICEDETAILH7 = 6;

  private static final int LAYOUT_ACTIVITYDEVICEDETAILNEO = 7;

  private static final int LAYOUT_ACTIVITYDEVICEDETAILT10 = 8;

  private static final int LAYOUT_ACTIVITYGESTURESETTINGAIR = 9;

  private static final int LAYOUT_ACTIVITYGESTURESETTINGNEO = 10;

  private static final int LAYOUT_ACTIVITYGESTURESETTINGT10 = 11;

  private static final int LAYOUT_ACTIVITYGUIDE = 12;

  private static final int LAYOUT_ACTIVITYLANGUAGE = 13;

  private static final int LAYOUT_ACTIVITYOTAAIR = 14;

  private static final int LAYOUT_ACTIVITYOTAT10 = 15;

  private static final int LAYOUT_ACTIVITYSCANSCENE1 = 16;

  private static final int LAYOUT_ACTIVITYSCANSCENE2 = 17;

  private static final int LAYOUT_ACTIVITYSETTINGS = 18;

  private static final int LAYOUT_ACTIVITYSIMPLEBACK = 19;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 20;

  private static final int LAYOUT_ACTIVITYWELCOME = 21;

  private static final int LAYOUT_FRAGMENTBASEVIEWPAGE = 22;

  private static final int LAYOUT_ITEMBONDEDDEVICELIST = 23;

  /**
   * The highest internal number, 24, equals the count of entries put into both layout tables and
   * the initial capacity given to each of them.
   */
  private static final int LAYOUT_ITEMSCANNEDDEVICELIST = 24;

  /**
   * Translates R.layout resource ids into the internal numbers above, so the switch in
   * getDataBinder can branch on this class's own constant labels.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Each layout needs exactly one entry here. A layout left out makes getDataBinder return null
    // for it instead of building a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device, LAYOUT_ACTIVITYADDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bonded_device_list, LAYOUT_ACTIVITYBONDEDDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_scantype, LAYOUT_ACTIVITYCHOOSESCANTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connect_tip, LAYOUT_ACTIVITYCONNECTTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_detail_air, LAYOUT_ACTIVITYDEVICEDETAILAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_detail_h7, LAYOUT_ACTIVITYDEVICEDETAILH7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_detail_neo, LAYOUT_ACTIVITYDEVICEDETAILNEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_detail_t10, LAYOUT_ACTIVITYDEVICEDETAILT10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gesture_setting_air, LAYOUT_ACTIVITYGESTURESETTINGAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gesture_setting_neo, LAYOUT_ACTIVITYGESTURESETTINGNEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gesture_setting_t10, LAYOUT_ACTIVITYGESTURESETTINGT10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language, LAYOUT_ACTIVITYLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ota_air, LAYOUT_ACTIVITYOTAAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ota_t10, LAYOUT_ACTIVITYOTAT10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_scene1, LAYOUT_ACTIVITYSCANSCENE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_scene2, LAYOUT_ACTIVITYSCANSCENE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_simple_back, LAYOUT_ACTIVITYSIMPLEBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_viewpage, LAYOUT_FRAGMENTBASEVIEWPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bonded_device_list, LAYOUT_ITEMBONDEDDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scanned_device_list, LAYOUT_ITEMSCANNEDDEVICELIST);
  }

  /**
   * Builds the binding for one inflated root view. It returns null for a layout id this mapper
   * does not know, and throws when the layout is known but the view's tag is missing or does not
   * match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here, because SparseIntArray.get falls back to 0 when the key
    // is absent.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the internal numbers 1 to 24 pass this test, so an unmapped id skips all tag checks and
    // reaches the final return null.
    if(localizedLayoutId > 0) {
      // The null check runs before the switch, so any known layout whose root view has no tag
      // fails here with a RuntimeException, whichever case would have matched.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDDEVICE: {
          // The tag must equal "layout/<layout name>_0" exactly. For example, a view tagged
          // "layout/activity_guide_0" but passed with the activity_add_device layout id still
          // throws below, even though that tag is valid for the guide layout.
          if ("layout/activity_add_device_0".equals(tag)) {
            return new ActivityAddDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBONDEDDEVICELIST: {
          if ("layout/activity_bonded_device_list_0".equals(tag)) {
            return new ActivityBondedDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bonded_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSESCANTYPE: {
          if ("layout/activity_choose_scantype_0".equals(tag)) {
            return new ActivityChooseScantypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_scantype is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONNECTTIP: {
          if ("layout/activity_connect_tip_0".equals(tag)) {
            return new ActivityConnectTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_connect_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEDETAILAIR: {
          if ("layout/activity_device_detail_air_0".equals(tag)) {
            return new ActivityDeviceDetailAirBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_detail_air is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEDETAILH7: {
          if ("layout/activity_device_detail_h7_0".equals(tag)) {
            return new ActivityDeviceDetailH7BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_detail_h7 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEDETAILNEO: {
          if ("layout/activity_device_detail_neo_0".equals(tag)) {
            return new ActivityDeviceDetailNeoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_detail_neo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEDETAILT10: {
          if ("layout/activity_device_detail_t10_0".equals(tag)) {
            return new ActivityDeviceDetailT10BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_detail_t10 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGESTURESETTINGAIR: {
          if ("layout/activity_gesture_setting_air_0".equals(tag)) {
            return new ActivityGestureSettingAirBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gesture_setting_air is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGESTURESETTINGNEO: {
          if ("layout/activity_gesture_setting_neo_0".equals(tag)) {
            return new ActivityGestureSettingNeoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gesture_setting_neo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGESTURESETTINGT10: {
          if ("layout/activity_gesture_setting_t10_0".equals(tag)) {
            return new ActivityGestureSettingT10BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gesture_setting_t10 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE: {
          if ("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANGUAGE: {
          if ("layout/activity_language_0".equals(tag)) {
            return new ActivityLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOTAAIR: {
          if ("layout/activity_ota_air_0".equals(tag)) {
            return new ActivityOtaAirBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ota_air is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOTAT10: {
          if ("layout/activity_ota_t10_0".equals(tag)) {
            return new ActivityOtaT10BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ota_t10 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANSCENE1: {
          if ("layout/activity_scan_scene1_0".equals(tag)) {
            return new ActivityScanScene1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_scene1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANSCENE2: {
          if ("layout/activity_scan_scene2_0".equals(tag)) {
            return new ActivityScanScene2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_scene2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIMPLEBACK: {
          if ("layout/activity_simple_back_0".equals(tag)) {
            return new ActivitySimpleBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_simple_back is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASEVIEWPAGE: {
          if ("layout/fragment_base_viewpage_0".equals(tag)) {
            return new FragmentBaseViewpageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_viewpage is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBONDEDDEVICELIST: {
          if ("layout/item_bonded_device_list_0".equals(tag)) {
            return new ItemBondedDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bonded_device_list is invalid. Received: " + tag);
        }
        // Every case either returns a binding or throws, and there is no default. Execution
        // therefore leaves this switch only when no case matches.
        case  LAYOUT_ITEMSCANNEDDEVICELIST: {
          if ("layout/item_scanned_device_list_0".equals(tag)) {
            return new ItemScannedDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scanned_device_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup above gave 0, that is, for a layout id missing from
    // INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Variant for a layout whose inflation produced several root views. Only the first view's tag is
   * examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any table lookup, so views[0] below is always
    // present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] must carry a tag; the other roots in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no case labels. Once the tag check passes, every mapped layout falls
      // through to return null, so this method returns no binding for any input.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view tag string to its layout resource id. It returns 0 for a null
   * tag and for any tag not in the table.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null tag is handled here rather than passed on, keeping the contract of returning 0 for
    // anything unrecognised.
    if (tag == null) {
      return 0;
    }
    // Lookup is by exact string. For example, "layout/activity_welcome_0" gives
    // R.layout.activity_welcome, while "layout/activity_welcome_1" is absent and yields null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes a hit, and turns a miss into 0 so that callers never receive a null Integer.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a binding variable index from InnerBrLookup. For example, 2 gives
   * "clickEvent", and 4 or any negative index gives null, since SparseArray.get returns null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a one-element list holding a mapper from the androidx base adapters library. Both the
   * list and the mapper are created anew on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names for binding variable indexes 0 to 3, and is read only by convertBrIdToString.
   * As a nested static class, its table is built when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 4 equals the number of entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Index 0 is named "_all". The other three names belong to the variables that the layouts'
      // binding classes use.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "clickEvent");
      sKeys.put(3, "item");
    }
  }

  /**
   * Mirror of INTERNAL_LAYOUT_ID_LOOKUP in the opposite direction, from tag string to resource id,
   * and read only by getLayoutId. It is loaded on first use of getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for the 24 tag strings put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      // Each key must be character for character the same string that the matching case in
      // getDataBinder compares the tag against. Otherwise getLayoutId and getDataBinder disagree
      // about the same view.
      sKeys.put("layout/activity_add_device_0", R.layout.activity_add_device);
      sKeys.put("layout/activity_bonded_device_list_0", R.layout.activity_bonded_device_list);
      sKeys.put("layout/activity_choose_scantype_0", R.layout.activity_choose_scantype);
      sKeys.put("layout/activity_connect_tip_0", R.layout.activity_connect_tip);
      sKeys.put("layout/activity_device_detail_air_0", R.layout.activity_device_detail_air);
      sKeys.put("layout/activity_device_detail_h7_0", R.layout.activity_device_detail_h7);
      sKeys.put("layout/activity_device_detail_neo_0", R.layout.activity_device_detail_neo);
      sKeys.put("layout/activity_device_detail_t10_0", R.layout.activity_device_detail_t10);
      sKeys.put("layout/activity_gesture_setting_air_0", R.layout.activity_gesture_setting_air);
      sKeys.put("layout/activity_gesture_setting_neo_0", R.layout.activity_gesture_setting_neo);
      sKeys.put("layout/activity_gesture_setting_t10_0", R.layout.activity_gesture_setting_t10);
      sKeys.put("layout/activity_guide_0", R.layout.activity_guide);
      sKeys.put("layout/activity_language_0", R.layout.activity_language);
      sKeys.put("layout/activity_ota_air_0", R.layout.activity_ota_air);
      sKeys.put("layout/activity_ota_t10_0", R.layout.activity_ota_t10);
      sKeys.put("layout/activity_scan_scene1_0", R.layout.activity_scan_scene1);
      sKeys.put("layout/activity_scan_scene2_0", R.layout.activity_scan_scene2);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_simple_back_0", R.layout.activity_simple_back);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/fragment_base_viewpage_0", R.layout.fragment_base_viewpage);
      sKeys.put("layout/item_bonded_device_list_0", R.layout.item_bonded_device_list);
      sKeys.put("layout/item_scanned_device_list_0", R.layout.item_scanned_device_list);
    }
  }
}
