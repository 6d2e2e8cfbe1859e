/*
 * Given a view that was inflated from a layout resource, this picks the data-binding object for
 * it. It first turns the layout resource id into a small local id, then matches the view's tag
 * against the resource folder variant the layout came from, such as the default, landscape or
 * sw600dp folder. INTERNAL_LAYOUT_ID_LOOKUP and the switch in getDataBinder must stay in step:
 * each layout in that table needs a case, and each folder variant of a layout needs its own tag
 * check inside that case. For the reverse direction, InnerLayoutIdLookup turns a tag string back
 * into a layout resource id, and InnerBrLookup turns numeric binding-variable ids into their
 * names. All the tables are filled in static initialisers, and no method here changes them
 * afterwards.
 */
package com.samsung.android.flipmobile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.flipmobile.databinding.BrowseRollFragmentBindingImpl;
import com.samsung.android.flipmobile.databinding.BrowseRollFragmentBindingLandImpl;
import com.samsung.android.flipmobile.databinding.CertificateFragmentBindingImpl;
import com.samsung.android.flipmobile.databinding.ConnectingDialogBindingImpl;
import com.samsung.android.flipmobile.databinding.DialogDeleteFileBindingImpl;
import com.samsung.android.flipmobile.databinding.DialogDisconnectFirstBindingImpl;
import com.samsung.android.flipmobile.databinding.DialogDisconnectScreenShareBindingImpl;
import com.samsung.android.flipmobile.databinding.DialogDisconnectWhenSwitchDeviceBindingImpl;
import com.samsung.android.flipmobile.databinding.DialogDownloadingBindingImpl;
import com.samsung.android.flipmobile.databinding.DialogEditNameBindingImpl;
import com.samsung.android.flipmobile.databinding.DialogInvalidQrBindingImpl;
import com.samsung.android.flipmobile.databinding.DialogLostConnectionBindingImpl;
import com.samsung.android.flipmobile.databinding.DialogManuallyConnectBindingImpl;
import com.samsung.android.flipmobile.databinding.DialogStartScreenSharingBindingImpl;
import com.samsung.android.flipmobile.databinding.DialogStopScreenShareBindingImpl;
import com.samsung.android.flipmobile.databinding.DialogTurnWifiBindingImpl;
import com.samsung.android.flipmobile.databinding.DialogUnableToConnectBindingImpl;
import com.samsung.android.flipmobile.databinding.DialogUnableToOpenBindingImpl;
import com.samsung.android.flipmobile.databinding.ForceUpdateBindingImpl;
import com.samsung.android.flipmobile.databinding.FragmentAboutBindingImpl;
import com.samsung.android.flipmobile.databinding.FragmentAboutBindingLandImpl;
import com.samsung.android.flipmobile.databinding.FragmentAboutBindingSw600dpLandImpl;
import com.samsung.android.flipmobile.databinding.FragmentBottomSheetBindingImpl;
import com.samsung.android.flipmobile.databinding.FragmentDeleteLogBindingImpl;
import com.samsung.android.flipmobile.databinding.FragmentDownloadOptionBindingImpl;
import com.samsung.android.flipmobile.databinding.FragmentDownloadOptionBindingLandImpl;
import com.samsung.android.flipmobile.databinding.FragmentDownloadOptionBindingSw600dpLandImpl;
import com.samsung.android.flipmobile.databinding.FragmentDownloadRollBindingImpl;
import com.samsung.android.flipmobile.databinding.FragmentDownloadRollBindingLandImpl;
import com.samsung.android.flipmobile.databinding.FragmentDownloadRollBindingSw600dpLandImpl;
import com.samsung.android.flipmobile.databinding.FragmentEditNameBindingImpl;
import com.samsung.android.flipmobile.databinding.FragmentHomeBindingImpl;
import com.samsung.android.flipmobile.databinding.FragmentHomeBindingLandImpl;
import com.samsung.android.flipmobile.databinding.FragmentLaunchModeBindingImpl;
import com.samsung.android.flipmobile.databinding.FragmentLaunchModeBindingLandImpl;
import com.samsung.android.flipmobile.databinding.FragmentLogBackupBindingImpl;
import com.samsung.android.flipmobile.databinding.FragmentLogBackupBindingLandImpl;
import com.samsung.android.flipmobile.databinding.FragmentLogDayBindingImpl;
import com.samsung.android.flipmobile.databinding.FragmentOpenSourceBindingImpl;
import com.samsung.android.flipmobile.databinding.FragmentScannerBindingImpl;
import com.samsung.android.flipmobile.databinding.FragmentScannerBindingLandImpl;
import com.samsung.android.flipmobile.databinding.FragmentScannerBindingSw600dpImpl;
import com.samsung.android.flipmobile.databinding.FragmentScannerBindingSw600dpLandImpl;
import com.samsung.android.flipmobile.databinding.FragmentSignageBindingImpl;
import com.samsung.android.flipmobile.databinding.FragmentSignageBindingLandImpl;
import com.samsung.android.flipmobile.databinding.FragmentSupportBindingImpl;
import com.samsung.android.flipmobile.databinding.FragmentWifiListBindingImpl;
import com.samsung.android.flipmobile.databinding.ItemWifiListBindingImpl;
import com.samsung.android.flipmobile.databinding.ScreenShareFragmentBindingImpl;
import com.samsung.android.flipmobile.databinding.ScreenShareFragmentBindingLandImpl;
import com.samsung.android.flipmobile.databinding.ScreenShareFragmentUpdateBindingImpl;
import com.samsung.android.flipmobile.databinding.SettingFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers three kinds of query from fixed tables: view plus layout id to binding object, tag to
 * layout id, and variable id to name. There are no instance fields, so a single instance can serve
 * any number of calls, from any caller.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "layout not handled here". The ids run from 1 to 37 with no gaps.
   * There is one id per layout name, however many folder variants that layout has.
   */
  private static final int LAYOUT_BROWSEROLLFRAGMENT = 1;

  private static final int LAYOUT_CERTIFICATEFRAGMENT = 2;

  private static final int LAYOUT_CONNECTINGDIALOG = 3;

  private static final int LAYOUT_DIALOGDELETEFILE = 4;

  private static final int LAYOUT_DIALOGDISCONNECTFIRST = 5;

  private static final int LAYOUT_DIALOGDISCONNECTSCREENSHARE = 6;

  private static final int LAYOUT_DIALOGDISCONNECTWHENSWITCHDEVICE = 7;

  private static final int LAYOUT_DIALOGDOWNLOADING = 8;

  private static final int LAYOUT_DIALOGEDITNAME = 9;

  private static final int LAYOUT_DIALOGINVALIDQR = 10;

  private static final int LAYOUT_DIALOGLOSTCONNECTION = 11;

  private static final int LAYOUT_DIALOGMANUALLYCONNECT = 12;

  private static final int LAYOUT_DIALOGSTARTSCREENSHARING = 13;

  private static final int LAYOUT_DIALOGSTOPSCREENSHARE = 14;

  private static final int LAYOUT_DIALOGTURNWIFI = 15;

  private static final int LAYOUT_DIALOGUNABLETOCONNECT = 16;

  private static final int LAYOUT_DIALOGUNABLETOOPEN = 17;

  private static final int LAYOUT_FORCEUPDATE = 18;

  private static final int LAYOUT_FRAGMENTABOUT = 19;

  private static final int LAYOUT_FRAGMENTBOTTOMSHEET = 20;

  private static final int LAYOUT_FRAGMENTDELETELOG = 21;

  private static final int LAYOUT_FRAGMENTDOWNLOADOPTION = 22;

  private static final int LAYOUT_FRAGMENTDOWNLOADROLL = 23;

  private static final int LAYOUT_FRAGMENTEDITNAME = 24;

  private static final int LAYOUT_FRAGMENTHOME = 25;

  private static final int LAYOUT_FRAGMENTLAUNCHMODE = 26;

  private static final int LAYOUT_FRAGMENTLOGBACKUP = 27;

  private static final int LAYOUT_FRAGMENTLOGDAY = 28;

  private static final int LAYOUT_FRAGMENTOPENSOURCE = 29;

  private static final int LAYOUT_FRAGMENTSCANNER = 30;

  private static final int LAYOUT_FRAGMENTSIGNAGE = 31;

  private static final int LAYOUT_FRAGMENTSUPPORT = 32;

  private static final int LAYOUT_FRAGMENTWIFILIST = 33;

  private static final int LAYOUT_ITEMWIFILIST = 34;

  private static final int LAYOUT_SCREENSHAREFRAGMENT = 35;

  private static final int LAYOUT_SCREENSHAREFRAGMENTUPDATE = 36;

  private static final int LAYOUT_SETTINGFRAGMENT = 37;

  /**
   * Keys are R.layout resource ids and values are the local ids above. It is sized for the 37
   * entries put below. Because the switch cases use these local constants, the switch never has to
   * branch on resource ids.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(37);

  static {
    // Each layout name gets one entry, because all of its folder variants share a single R.layout
    // id. The variant is worked out later from the view's tag. Adding a bound layout needs an
    // entry here and a matching case in getDataBinder. An entry with no case would drop out of the
    // switch and return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browse_roll_fragment, LAYOUT_BROWSEROLLFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.certificate_fragment, LAYOUT_CERTIFICATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.connecting_dialog, LAYOUT_CONNECTINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_file, LAYOUT_DIALOGDELETEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_disconnect_first, LAYOUT_DIALOGDISCONNECTFIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_disconnect_screen_share, LAYOUT_DIALOGDISCONNECTSCREENSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_disconnect_when_switch_device, LAYOUT_DIALOGDISCONNECTWHENSWITCHDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_downloading, LAYOUT_DIALOGDOWNLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_name, LAYOUT_DIALOGEDITNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_invalid_qr, LAYOUT_DIALOGINVALIDQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_lost_connection, LAYOUT_DIALOGLOSTCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_manually_connect, LAYOUT_DIALOGMANUALLYCONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_start_screen_sharing, LAYOUT_DIALOGSTARTSCREENSHARING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_stop_screen_share, LAYOUT_DIALOGSTOPSCREENSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_turn_wifi, LAYOUT_DIALOGTURNWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_unable_to_connect, LAYOUT_DIALOGUNABLETOCONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_unable_to_open, LAYOUT_DIALOGUNABLETOOPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.force_update, LAYOUT_FORCEUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_sheet, LAYOUT_FRAGMENTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delete_log, LAYOUT_FRAGMENTDELETELOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_download_option, LAYOUT_FRAGMENTDOWNLOADOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_download_roll, LAYOUT_FRAGMENTDOWNLOADROLL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_name, LAYOUT_FRAGMENTEDITNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_launch_mode, LAYOUT_FRAGMENTLAUNCHMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_log_backup, LAYOUT_FRAGMENTLOGBACKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_log_day, LAYOUT_FRAGMENTLOGDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_open_source, LAYOUT_FRAGMENTOPENSOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scanner, LAYOUT_FRAGMENTSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signage, LAYOUT_FRAGMENTSIGNAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_support, LAYOUT_FRAGMENTSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wifi_list, LAYOUT_FRAGMENTWIFILIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wifi_list, LAYOUT_ITEMWIFILIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_share_fragment, LAYOUT_SCREENSHAREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_share_fragment_update, LAYOUT_SCREENSHAREFRAGMENTUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_fragment, LAYOUT_SETTINGFRAGMENT);
  }

  /**
   * Returns null when layoutId is not in the table, which lets a caller try some other source. For
   * a known layout it returns exactly one binding object or throws. For example, a view with tag
   * "layout-sw600dp/fragment_scanner_0" and layoutId R.layout.fragment_scanner maps to local id
   * 30, enters the fragment_scanner case, and matches the second check there, giving a
   * FragmentScannerBindingSw600dpImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives the SparseIntArray default of 0, so the check below sends it
    // straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of ours. An untagged view from a
      // foreign layout therefore still gets null rather than an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with no tag cannot be matched to any variant, so this throws instead of
        // guessing a binding class.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with String.equals against fixed strings, so the order of the
      // checks within a case does not change the result. A tag with an unlisted folder qualifier,
      // or with another layout's name, reaches that case's IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_BROWSEROLLFRAGMENT: {
          // browse_roll_fragment accepts two tags, the default folder and the landscape folder,
          // and each builds its own binding class. Any third qualifier, such as sw600dp, is
          // rejected below.
          if ("layout/browse_roll_fragment_0".equals(tag)) {
            return new BrowseRollFragmentBindingImpl(component, view);
          }
          if ("layout-land/browse_roll_fragment_0".equals(tag)) {
            return new BrowseRollFragmentBindingLandImpl(component, view);
          }
          // The message includes the tag that was received, so a mismatch between the inflated
          // variant and the accepted strings shows up in the exception text.
          throw new IllegalArgumentException("The tag for browse_roll_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CERTIFICATEFRAGMENT: {
          // Only the default-folder tag is accepted for certificate_fragment. A tag naming any
          // other folder for this layout throws below.
          if ("layout/certificate_fragment_0".equals(tag)) {
            return new CertificateFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for certificate_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CONNECTINGDIALOG: {
          // Single-variant layouts such as connecting_dialog follow the same pattern: one exact
          // tag and one binding class, and anything else throws.
          if ("layout/connecting_dialog_0".equals(tag)) {
            return new ConnectingDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for connecting_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETEFILE: {
          // dialog_delete_file has only a default-folder variant, so a landscape tag for it lands
          // on the exception.
          if ("layout/dialog_delete_file_0".equals(tag)) {
            return new DialogDeleteFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_file is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDISCONNECTFIRST: {
          if ("layout/dialog_disconnect_first_0".equals(tag)) {
            return new DialogDisconnectFirstBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_disconnect_first is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDISCONNECTSCREENSHARE: {
          if ("layout/dialog_disconnect_screen_share_0".equals(tag)) {
            return new DialogDisconnectScreenShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_disconnect_screen_share is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDISCONNECTWHENSWITCHDEVICE: {
          if ("layout/dialog_disconnect_when_switch_device_0".equals(tag)) {
            return new DialogDisconnectWhenSwitchDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_disconnect_when_switch_device is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOWNLOADING: {
          if ("layout/dialog_downloading_0".equals(tag)) {
            return new DialogDownloadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_downloading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITNAME: {
          // dialog_edit_name is a separate layout from fragment_edit_name, with its own local id
          // 9. The two never share a case, even though both names contain edit_name.
          if ("layout/dialog_edit_name_0".equals(tag)) {
            return new DialogEditNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_name is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINVALIDQR: {
          if ("layout/dialog_invalid_qr_0".equals(tag)) {
            return new DialogInvalidQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_invalid_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOSTCONNECTION: {
          if ("layout/dialog_lost_connection_0".equals(tag)) {
            return new DialogLostConnectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_lost_connection is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMANUALLYCONNECT: {
          if ("layout/dialog_manually_connect_0".equals(tag)) {
            return new DialogManuallyConnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_manually_connect is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSTARTSCREENSHARING: {
          if ("layout/dialog_start_screen_sharing_0".equals(tag)) {
            return new DialogStartScreenSharingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_start_screen_sharing is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSTOPSCREENSHARE: {
          if ("layout/dialog_stop_screen_share_0".equals(tag)) {
            return new DialogStopScreenShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_stop_screen_share is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTURNWIFI: {
          // dialog_turn_wifi accepts a single tag. Adding a folder variant to this layout means
          // adding a check here and a matching key in InnerLayoutIdLookup.
          if ("layout/dialog_turn_wifi_0".equals(tag)) {
            return new DialogTurnWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_turn_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUNABLETOCONNECT: {
          if ("layout/dialog_unable_to_connect_0".equals(tag)) {
            return new DialogUnableToConnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_unable_to_connect is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUNABLETOOPEN: {
          if ("layout/dialog_unable_to_open_0".equals(tag)) {
            return new DialogUnableToOpenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_unable_to_open is invalid. Received: " + tag);
        }
        case  LAYOUT_FORCEUPDATE: {
          // force_update also has one variant only. Its tag must match "layout/force_update_0"
          // exactly, including the trailing suffix.
          if ("layout/force_update_0".equals(tag)) {
            return new ForceUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for force_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          // fragment_about has three variants: sw600dp-land, default and land. Because matching is
          // exact, a tag for layout-sw600dp without land is not accepted here and throws.
          if ("layout-sw600dp-land/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingSw600dpLandImpl(component, view);
          }
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          if ("layout-land/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOTTOMSHEET: {
          if ("layout/fragment_bottom_sheet_0".equals(tag)) {
            return new FragmentBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDELETELOG: {
          if ("layout/fragment_delete_log_0".equals(tag)) {
            return new FragmentDeleteLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delete_log is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOADOPTION: {
          // fragment_download_option accepts the same three folders as fragment_about: default,
          // sw600dp-land and land. Each builds a distinct binding class.
          if ("layout/fragment_download_option_0".equals(tag)) {
            return new FragmentDownloadOptionBindingImpl(component, view);
          }
          if ("layout-sw600dp-land/fragment_download_option_0".equals(tag)) {
            return new FragmentDownloadOptionBindingSw600dpLandImpl(component, view);
          }
          if ("layout-land/fragment_download_option_0".equals(tag)) {
            return new FragmentDownloadOptionBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download_option is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOADROLL: {
          // fragment_download_roll repeats the three-folder pattern. A plain sw600dp tag
          // (portrait) for it is rejected.
          if ("layout/fragment_download_roll_0".equals(tag)) {
            return new FragmentDownloadRollBindingImpl(component, view);
          }
          if ("layout-sw600dp-land/fragment_download_roll_0".equals(tag)) {
            return new FragmentDownloadRollBindingSw600dpLandImpl(component, view);
          }
          if ("layout-land/fragment_download_roll_0".equals(tag)) {
            return new FragmentDownloadRollBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download_roll is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITNAME: {
          // fragment_edit_name accepts the default folder only.
          if ("layout/fragment_edit_name_0".equals(tag)) {
            return new FragmentEditNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_name is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          // fragment_home has a landscape variant and a default variant. Here the land check comes
          // first, but since the tests are exact this order has no effect on the result.
          if ("layout-land/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingLandImpl(component, view);
          }
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLAUNCHMODE: {
          // fragment_launch_mode accepts the land and default tags only.
          if ("layout-land/fragment_launch_mode_0".equals(tag)) {
            return new FragmentLaunchModeBindingLandImpl(component, view);
          }
          if ("layout/fragment_launch_mode_0".equals(tag)) {
            return new FragmentLaunchModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_launch_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGBACKUP: {
          // fragment_log_backup accepts the default and land tags. Tablet-qualified tags for it
          // throw.
          if ("layout/fragment_log_backup_0".equals(tag)) {
            return new FragmentLogBackupBindingImpl(component, view);
          }
          if ("layout-land/fragment_log_backup_0".equals(tag)) {
            return new FragmentLogBackupBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_log_backup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGDAY: {
          // fragment_log_day has a single default variant.
          if ("layout/fragment_log_day_0".equals(tag)) {
            return new FragmentLogDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_log_day is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPENSOURCE: {
          // fragment_open_source has a single default variant.
          if ("layout/fragment_open_source_0".equals(tag)) {
            return new FragmentOpenSourceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_open_source is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANNER: {
          // fragment_scanner is the only layout here with four variants: land, sw600dp, default
          // and sw600dp-land. For example, "layout-sw600dp-land/fragment_scanner_0" fails the
          // first three equality tests and builds FragmentScannerBindingSw600dpLandImpl.
          if ("layout-land/fragment_scanner_0".equals(tag)) {
            return new FragmentScannerBindingLandImpl(component, view);
          }
          if ("layout-sw600dp/fragment_scanner_0".equals(tag)) {
            return new FragmentScannerBindingSw600dpImpl(component, view);
          }
          if ("layout/fragment_scanner_0".equals(tag)) {
            return new FragmentScannerBindingImpl(component, view);
          }
          if ("layout-sw600dp-land/fragment_scanner_0".equals(tag)) {
            return new FragmentScannerBindingSw600dpLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scanner is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNAGE: {
          // fragment_signage accepts the default and land tags.
          if ("layout/fragment_signage_0".equals(tag)) {
            return new FragmentSignageBindingImpl(component, view);
          }
          if ("layout-land/fragment_signage_0".equals(tag)) {
            return new FragmentSignageBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPPORT: {
          // fragment_support accepts the default folder only.
          if ("layout/fragment_support_0".equals(tag)) {
            return new FragmentSupportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_support is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWIFILIST: {
          // fragment_wifi_list and item_wifi_list below are separate layouts with separate local
          // ids, 33 and 34. Each case accepts only its own layout's tag.
          if ("layout/fragment_wifi_list_0".equals(tag)) {
            return new FragmentWifiListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wifi_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWIFILIST: {
          // item_wifi_list accepts one tag. Every view inflated from it must carry
          // "layout/item_wifi_list_0", or this call throws.
          if ("layout/item_wifi_list_0".equals(tag)) {
            return new ItemWifiListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_wifi_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENSHAREFRAGMENT: {
          // screen_share_fragment accepts the default and land tags. screen_share_fragment_update
          // below is a different layout with its own case.
          if ("layout/screen_share_fragment_0".equals(tag)) {
            return new ScreenShareFragmentBindingImpl(component, view);
          }
          if ("layout-land/screen_share_fragment_0".equals(tag)) {
            return new ScreenShareFragmentBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_share_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENSHAREFRAGMENTUPDATE: {
          // screen_share_fragment_update has only a default variant.
          if ("layout/screen_share_fragment_update_0".equals(tag)) {
            return new ScreenShareFragmentUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_share_fragment_update is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGFRAGMENT: {
          // setting_fragment is the last of the 37 cases. Every local id put into
          // INTERNAL_LAYOUT_ID_LOOKUP has a case, which is why the switch needs no default branch.
          if ("layout/setting_fragment_0".equals(tag)) {
            return new SettingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached when layoutId was not found in the table. Any local id from that table returns a
    // binding or throws inside its case first.
    return null;
  }

  /**
   * Array overload. It returns null for a null or empty array. For a known layout it checks only
   * that the first view has a tag, and throws if not. In every other path it returns null, because
   * no layout here is matched against several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The empty-array guard comes before views[0] is read, so a zero-length array returns null
    // instead of throwing ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. Tags on later elements of the array are not
      // checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a tag string back to the shared R.layout id of its layout. It returns 0 both for a null
   * tag and for any tag not in InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes first, so callers get 0 without the holder class having to be
    // initialised.
    if (tag == null) {
      return 0;
    }
    // Several tags lead to the same id. For example, "layout-land/fragment_home_0" and
    // "layout/fragment_home_0" both return R.layout.fragment_home, while an unknown string such as
    // "layout/other_0" gets null from the HashMap.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A null lookup result becomes 0 rather than being unboxed, which would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name registered for a binding-variable id. SparseArray.get returns null for ids
   * other than the four registered, 0 to 3, so callers must handle null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call. It holds one newly created mapper from the data binding base
   * adapters package, which is the only dependency this mapper lists.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the table in its own nested class means it is built only when convertBrIdToString
   * first reads sKeys. Java runs a nested class's static initialiser on first use, not when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys are the integer variable ids and values are their names. There are four entries, so the
     * initial capacity of 4 holds them all.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 maps to "_all". The other three ids map to the variable names used by the bindings.
      sKeys.put(0, "_all");
      sKeys.put(1, "myEditNameViewModel");
      sKeys.put(2, "myScreenShareViewModel");
      sKeys.put(3, "vm");
    }
  }

  /**
   * Holds the tag-to-layout table for getLayoutId. Like InnerBrLookup, it is initialised on first
   * access to sKeys rather than when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * There are 52 entries, one for each tag that some case in getDataBinder accepts. The keys
     * must match those strings character for character, or getLayoutId returns 0 for tags that
     * getDataBinder would accept.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(52);

    static {
      // The two browse_roll_fragment tags both map to R.layout.browse_roll_fragment, mirroring the
      // two checks in its switch case.
      sKeys.put("layout/browse_roll_fragment_0", com.samsung.android.flipmobile.R.layout.browse_roll_fragment);
      sKeys.put("layout-land/browse_roll_fragment_0", com.samsung.android.flipmobile.R.layout.browse_roll_fragment);
      sKeys.put("layout/certificate_fragment_0", com.samsung.android.flipmobile.R.layout.certificate_fragment);
      sKeys.put("layout/connecting_dialog_0", com.samsung.android.flipmobile.R.layout.connecting_dialog);
      sKeys.put("layout/dialog_delete_file_0", com.samsung.android.flipmobile.R.layout.dialog_delete_file);
      sKeys.put("layout/dialog_disconnect_first_0", com.samsung.android.flipmobile.R.layout.dialog_disconnect_first);
      sKeys.put("layout/dialog_disconnect_screen_share_0", com.samsung.android.flipmobile.R.layout.dialog_disconnect_screen_share);
      sKeys.put("layout/dialog_disconnect_when_switch_device_0", com.samsung.android.flipmobile.R.layout.dialog_disconnect_when_switch_device);
      sKeys.put("layout/dialog_downloading_0", com.samsung.android.flipmobile.R.layout.dialog_downloading);
      sKeys.put("layout/dialog_edit_name_0", com.samsung.android.flipmobile.R.layout.dialog_edit_name);
      sKeys.put("layout/dialog_invalid_qr_0", com.samsung.android.flipmobile.R.layout.dialog_invalid_qr);
      sKeys.put("layout/dialog_lost_connection_0", com.samsung.android.flipmobile.R.layout.dialog_lost_connection);
      sKeys.put("layout/dialog_manually_connect_0", com.samsung.android.flipmobile.R.layout.dialog_manually_connect);
      sKeys.put("layout/dialog_start_screen_sharing_0", com.samsung.android.flipmobile.R.layout.dialog_start_screen_sharing);
      sKeys.put("layout/dialog_stop_screen_share_0", com.samsung.android.flipmobile.R.layout.dialog_stop_screen_share);
      sKeys.put("layout/dialog_turn_wifi_0", com.samsung.android.flipmobile.R.layout.dialog_turn_wifi);
      sKeys.put("layout/dialog_unable_to_connect_0", com.samsung.android.flipmobile.R.layout.dialog_unable_to_connect);
      sKeys.put("layout/dialog_unable_to_open_0", com.samsung.android.flipmobile.R.layout.dialog_unable_to_open);
      sKeys.put("layout/force_update_0", com.samsung.android.flipmobile.R.layout.force_update);
      // All three fragment_about tags resolve to the one R.layout.fragment_about id. A tag's
      // folder qualifier is therefore lost when going from tag to layout id.
      sKeys.put("layout-sw600dp-land/fragment_about_0", com.samsung.android.flipmobile.R.layout.fragment_about);
      sKeys.put("layout/fragment_about_0", com.samsung.android.flipmobile.R.layout.fragment_about);
      sKeys.put("layout-land/fragment_about_0", com.samsung.android.flipmobile.R.layout.fragment_about);
      sKeys.put("layout/fragment_bottom_sheet_0", com.samsung.android.flipmobile.R.layout.fragment_bottom_sheet);
      sKeys.put("layout/fragment_delete_log_0", com.samsung.android.flipmobile.R.layout.fragment_delete_log);
      sKeys.put("layout/fragment_download_option_0", com.samsung.android.flipmobile.R.layout.fragment_download_option);
      // The sw600dp-land and land tags for fragment_download_option map to the same id as its
      // default tag, matching the three checks in getDataBinder.
      sKeys.put("layout-sw600dp-land/fragment_download_option_0", com.samsung.android.flipmobile.R.layout.fragment_download_option);
      sKeys.put("layout-land/fragment_download_option_0", com.samsung.android.flipmobile.R.layout.fragment_download_option);
      sKeys.put("layout/fragment_download_roll_0", com.samsung.android.flipmobile.R.layout.fragment_download_roll);
      sKeys.put("layout-sw600dp-land/fragment_download_roll_0", com.samsung.android.flipmobile.R.layout.fragment_download_roll);
      sKeys.put("layout-land/fragment_download_roll_0", com.samsung.android.flipmobile.R.layout.fragment_download_roll);
      sKeys.put("layout/fragment_edit_name_0", com.samsung.android.flipmobile.R.layout.fragment_edit_name);
      // The fragment_home land and default tags share R.layout.fragment_home.
      sKeys.put("layout-land/fragment_home_0", com.samsung.android.flipmobile.R.layout.fragment_home);
      sKeys.put("layout/fragment_home_0", com.samsung.android.flipmobile.R.layout.fragment_home);
      sKeys.put("layout-land/fragment_launch_mode_0", com.samsung.android.flipmobile.R.layout.fragment_launch_mode);
      sKeys.put("layout/fragment_launch_mode_0", com.samsung.android.flipmobile.R.layout.fragment_launch_mode);
      sKeys.put("layout/fragment_log_backup_0", com.samsung.android.flipmobile.R.layout.fragment_log_backup);
      sKeys.put("layout-land/fragment_log_backup_0", com.samsung.android.flipmobile.R.layout.fragment_log_backup);
      sKeys.put("layout/fragment_log_day_0", com.samsung.android.flipmobile.R.layout.fragment_log_day);
      sKeys.put("layout/fragment_open_source_0", com.samsung.android.flipmobile.R.layout.fragment_open_source);
      // These four fragment_scanner tags, including the plain sw600dp one, all give
      // R.layout.fragment_scanner. Together with the four checks in its switch case, that makes
      // this layout the largest group in both tables.
      sKeys.put("layout-land/fragment_scanner_0", com.samsung.android.flipmobile.R.layout.fragment_scanner);
      sKeys.put("layout-sw600dp/fragment_scanner_0", com.samsung.android.flipmobile.R.layout.fragment_scanner);
      sKeys.put("layout/fragment_scanner_0", com.samsung.android.flipmobile.R.layout.fragment_scanner);
      sKeys.put("layout-sw600dp-land/fragment_scanner_0", com.samsung.android.flipmobile.R.layout.fragment_scanner);
      sKeys.put("layout/fragment_signage_0", com.samsung.android.flipmobile.R.layout.fragment_signage);
      // The land variant of fragment_signage maps to the same id as its default tag on the line
      // above.
      sKeys.put("layout-land/fragment_signage_0", com.samsung.android.flipmobile.R.layout.fragment_signage);
      sKeys.put("layout/fragment_support_0", com.samsung.android.flipmobile.R.layout.fragment_support);
      sKeys.put("layout/fragment_wifi_list_0", com.samsung.android.flipmobile.R.layout.fragment_wifi_list);
      sKeys.put("layout/item_wifi_list_0", com.samsung.android.flipmobile.R.layout.item_wifi_list);
      sKeys.put("layout/screen_share_fragment_0", com.samsung.android.flipmobile.R.layout.screen_share_fragment);
      // The screen_share_fragment land tag shares its layout id with the default tag.
      // screen_share_fragment_update on the next line has its own id.
      sKeys.put("layout-land/screen_share_fragment_0", com.samsung.android.flipmobile.R.layout.screen_share_fragment);
      sKeys.put("layout/screen_share_fragment_update_0", com.samsung.android.flipmobile.R.layout.screen_share_fragment_update);
      // This is the last of the 52 entries. Any tag added to the switch in getDataBinder needs a
      // matching line in this block.
      sKeys.put("layout/setting_fragment_0", com.samsung.android.flipmobile.R.layout.setting_fragment);
    }
  }
}
