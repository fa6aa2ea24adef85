/*
 * Maps Android layout resource ids and view tags to binding objects for 42 layouts, and falls back
 * to one library mapper for anything it does not list. A caller turns a root view's tag into a
 * layout id with getLayoutId, then passes that id and the view to getDataBinder. getDataBinder
 * translates the resource id into a small internal number through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the view's tag against the one string expected for that layout, and constructs the
 * matching BindingImpl. All lookup tables are static and filled once when their class loads, so
 * they are shared by every instance and only read afterwards.
 */
package com.landalia.englishdict;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.englishdict.databinding.AdmobNativeLayoutComposeBindingImpl;
import com.landalia.englishdict.databinding.CellCommonDictItemBindingImpl;
import com.landalia.englishdict.databinding.FragmentAboutMeBindingImpl;
import com.landalia.englishdict.databinding.FragmentAppSettingsBindingImpl;
import com.landalia.englishdict.databinding.FragmentEliminationBrowseBindingImpl;
import com.landalia.englishdict.databinding.FragmentEliminationGameBindingImpl;
import com.landalia.englishdict.databinding.FragmentEliminationMainBindingImpl;
import com.landalia.englishdict.databinding.FragmentEliminationMyFavoriteBindingImpl;
import com.landalia.englishdict.databinding.FragmentEliminationQaBindingImpl;
import com.landalia.englishdict.databinding.FragmentEnglishDictContentBindingImpl;
import com.landalia.englishdict.databinding.FragmentHtmlDetailBindingImpl;
import com.landalia.englishdict.databinding.FragmentHtmlImageListBindingImpl;
import com.landalia.englishdict.databinding.FragmentHtmlImageListDetailBindingImpl;
import com.landalia.englishdict.databinding.FragmentHtmlListBindingImpl;
import com.landalia.englishdict.databinding.FragmentHtmlLocalListBindingImpl;
import com.landalia.englishdict.databinding.FragmentHtmlLocalListDetailBindingImpl;
import com.landalia.englishdict.databinding.FragmentMainBindingImpl;
import com.landalia.englishdict.databinding.FragmentMainMenuBindingImpl;
import com.landalia.englishdict.databinding.FragmentMyCollectWordsBindingImpl;
import com.landalia.englishdict.databinding.FragmentMyHandPickDetailBindingImpl;
import com.landalia.englishdict.databinding.FragmentMyHandPickListBindingImpl;
import com.landalia.englishdict.databinding.FragmentMyLocalHtmlBindingImpl;
import com.landalia.englishdict.databinding.FragmentMyMindMapBindingImpl;
import com.landalia.englishdict.databinding.FragmentMyTreeViewListBindingImpl;
import com.landalia.englishdict.databinding.FragmentMyVideoListBindingImpl;
import com.landalia.englishdict.databinding.FragmentMyVideoPlayBindingImpl;
import com.landalia.englishdict.databinding.FragmentPodCastBindingImpl;
import com.landalia.englishdict.databinding.FragmentPrivacyBindingImpl;
import com.landalia.englishdict.databinding.FragmentRadioStationsBindingImpl;
import com.landalia.englishdict.databinding.FragmentRootsDictBindingImpl;
import com.landalia.englishdict.databinding.FragmentSpeakHtmlBindingImpl;
import com.landalia.englishdict.databinding.FragmentSpeakListBindingImpl;
import com.landalia.englishdict.databinding.FragmentSpeakMenuBindingImpl;
import com.landalia.englishdict.databinding.FragmentSvgMindMapListBindingImpl;
import com.landalia.englishdict.databinding.FragmentTingClassSongDetailBindingImpl;
import com.landalia.englishdict.databinding.FragmentTingClassTop50SongBindingImpl;
import com.landalia.englishdict.databinding.FragmentVpnAboutMeBindingImpl;
import com.landalia.englishdict.databinding.FragmentVpnGateContentBindingImpl;
import com.landalia.englishdict.databinding.FragmentVpnGateWebSiteBindingImpl;
import com.landalia.englishdict.databinding.FragmentVpnUsageBindingImpl;
import com.landalia.englishdict.databinding.FragmentWebDictionaryBindingImpl;
import com.landalia.englishdict.databinding.FragmentWordsOfTheDayBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every table in this class lists the same 42 layouts, and they must stay in step. A layout added
 * here needs a LAYOUT_ constant, an entry in INTERNAL_LAYOUT_ID_LOOKUP, a switch case in
 * getDataBinder, and a tag entry in InnerLayoutIdLookup. If one of these is missing, that layout's
 * lookups quietly return null or 0 instead of a binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers for the layouts run from 1 to 42 in alphabetical order of layout name. They
   * start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean "not
   * handled here" and can never be a real layout number.
   */
  private static final int LAYOUT_ADMOBNATIVELAYOUTCOMPOSE = 1;

  private static final int LAYOUT_CELLCOMMONDICTITEM = 2;

  private static final int LAYOUT_FRAGMENTABOUTME = 3;

  private static final int LAYOUT_FRAGMENTAPPSETTINGS = 4;

  private static final int LAYOUT_FRAGMENTELIMINATIONBROWSE = 5;

  private static final int LAYOUT_FRAGMENTELIMINATIONGAME = 6;

  private static final int LAYOUT_FRAGMENTELIMINATIONMAIN = 7;

  private static final int LAYOUT_FRAGMENTELIMINATIONMYFAVORITE = 8;

  private static final int LAYOUT_FRAGMENTELIMINATIONQA = 9;

  private static final int LAYOUT_FRAGMENTENGLISHDICTCONTENT = 10;

  private static final int LAYOUT_FRAGMENTHTMLDETAIL = 11;

  private static final int LAYOUT_FRAGMENTHTMLIMAGELIST = 12;

  private static final int LAYOUT_FRAGMENTHTMLIMAGELISTDETAIL = 13;

  private static final int LAYOUT_FRAGMENTHTMLLIST = 14;

  private static final int LAYOUT_FRAGMENTHTMLLOCALLIST = 15;

  private static final int LAYOUT_FRAGMENTHTMLLOCALLISTDETAIL = 16;

  private static final int LAYOUT_FRAGMENTMAIN = 17;

  private static final int LAYOUT_FRAGMENTMAINMENU = 18;

  private static final int LAYOUT_FRAGMENTMYCOLLECTWORDS = 19;

  private static final int LAYOUT_FRAGMENTMYHANDPICKDETAIL = 20;

  private static final int LAYOUT_FRAGMENTMYHANDPICKLIST = 21;

  private static final int LAYOUT_FRAGMENTMYLOCALHTML = 22;

  private static final int LAYOUT_FRAGMENTMYMINDMAP = 23;

  private static final int LAYOUT_FRAGMENTMYTREEVIEWLIST = 24;

  private static final int LAYOUT_FRAGMENTMYVIDEOLIST = 25;

  private static final int LAYOUT_FRAGMENTMYVIDEOPLAY = 26;

  private static final int LAYOUT_FRAGMENTPODCAST = 27;

  private static final int LAYOUT_FRAGMENTPRIVACY = 28;

  private static final int LAYOUT_FRAGMENTRADIOSTATIONS = 29;

  private static final int LAYOUT_FRAGMENTROOTSDICT = 30;

  private static final int LAYOUT_FRAGMENTSPEAKHTML = 31;

  private static final int LAYOUT_FRAGMENTSPEAKLIST = 32;

  private static final int LAYOUT_FRAGMENTSPEAKMENU = 33;

  private static final int LAYOUT_FRAGMENTSVGMINDMAPLIST = 34;

  private static final int LAYOUT_FRAGMENTTINGCLASSSONGDETAIL = 35;

  private static final int LAYOUT_FRAGMENTTINGCLASSTOP50SONG = 36;

  private static final int LAYOUT_FRAGMENTVPNABOUTME = 37;

  private static final int LAYOUT_FRAGMENTVPNGATECONTENT = 38;

  private static final int LAYOUT_FRAGMENTVPNGATEWEBSITE = 39;

  private static final int LAYOUT_FRAGMENTVPNUSAGE = 40;

  private static final int LAYOUT_FRAGMENTWEBDICTIONARY = 41;

  /**
   * 42 is the highest number and also the count of layouts, which matches the capacities given to
   * both lookup tables below.
   */
  private static final int LAYOUT_FRAGMENTWORDSOFTHEDAY = 42;

  /**
   * Keyed by R.layout resource id, with the internal 1..42 number as value. The capacity of 42
   * lets all entries from the static block fit without the array growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(42);

  static {
    // Runs once at class load, before any getDataBinder call can read the table. Each put pairs a
    // resource id with the constant of the same name, so the switch in getDataBinder can use
    // small, fixed case labels instead of resource ids.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admob_native_layout_compose, LAYOUT_ADMOBNATIVELAYOUTCOMPOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_common_dict_item, LAYOUT_CELLCOMMONDICTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_me, LAYOUT_FRAGMENTABOUTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_settings, LAYOUT_FRAGMENTAPPSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_elimination_browse, LAYOUT_FRAGMENTELIMINATIONBROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_elimination_game, LAYOUT_FRAGMENTELIMINATIONGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_elimination_main, LAYOUT_FRAGMENTELIMINATIONMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_elimination_my_favorite, LAYOUT_FRAGMENTELIMINATIONMYFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_elimination_qa, LAYOUT_FRAGMENTELIMINATIONQA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_english_dict_content, LAYOUT_FRAGMENTENGLISHDICTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_html_detail, LAYOUT_FRAGMENTHTMLDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_html_image_list, LAYOUT_FRAGMENTHTMLIMAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_html_image_list_detail, LAYOUT_FRAGMENTHTMLIMAGELISTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_html_list, LAYOUT_FRAGMENTHTMLLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_html_local_list, LAYOUT_FRAGMENTHTMLLOCALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_html_local_list_detail, LAYOUT_FRAGMENTHTMLLOCALLISTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_menu, LAYOUT_FRAGMENTMAINMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_collect_words, LAYOUT_FRAGMENTMYCOLLECTWORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_hand_pick_detail, LAYOUT_FRAGMENTMYHANDPICKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_hand_pick_list, LAYOUT_FRAGMENTMYHANDPICKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_local_html, LAYOUT_FRAGMENTMYLOCALHTML);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_mind_map, LAYOUT_FRAGMENTMYMINDMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_tree_view_list, LAYOUT_FRAGMENTMYTREEVIEWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_video_list, LAYOUT_FRAGMENTMYVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_video_play, LAYOUT_FRAGMENTMYVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pod_cast, LAYOUT_FRAGMENTPODCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privacy, LAYOUT_FRAGMENTPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_radio_stations, LAYOUT_FRAGMENTRADIOSTATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_roots_dict, LAYOUT_FRAGMENTROOTSDICT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_speak_html, LAYOUT_FRAGMENTSPEAKHTML);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_speak_list, LAYOUT_FRAGMENTSPEAKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_speak_menu, LAYOUT_FRAGMENTSPEAKMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_svg_mind_map_list, LAYOUT_FRAGMENTSVGMINDMAPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ting_class_song_detail, LAYOUT_FRAGMENTTINGCLASSSONGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ting_class_top50_song, LAYOUT_FRAGMENTTINGCLASSTOP50SONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vpn_about_me, LAYOUT_FRAGMENTVPNABOUTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vpn_gate_content, LAYOUT_FRAGMENTVPNGATECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vpn_gate_web_site, LAYOUT_FRAGMENTVPNGATEWEBSITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vpn_usage, LAYOUT_FRAGMENTVPNUSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_dictionary, LAYOUT_FRAGMENTWEBDICTIONARY);
    // Last of the 42 entries. A layout left out of this block can never reach its switch case,
    // even if the case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_words_of_the_day, LAYOUT_FRAGMENTWORDSOFTHEDAY);
  }

  /**
   * Builds the binding for a single root view. It returns null when layoutId is not in
   * INTERNAL_LAYOUT_ID_LOOKUP, which leaves the id to other mappers such as those from
   * collectDependencies. It throws when the layout is known but the view's tag is absent or
   * differs from the expected tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any id not put in the static block yields 0 here, for example an id from a library layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids handled by this mapper need a tag check. Unknown ids skip straight to the null
    // return, so they cause no exception.
    if(localizedLayoutId > 0) {
      // The view must be non-null, because getTag is called on it without a check.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to its binding class, so this
      // is treated as an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string: "layout/", then the layout name, then "_0". The
      // order of the cases does not matter, because the internal numbers are distinct.
      switch(localizedLayoutId) {
        // The tag is compared with a literal through String.equals, so a tag object that is not a
        // String never matches and reaches the throw.
        case  LAYOUT_ADMOBNATIVELAYOUTCOMPOSE: {
          if ("layout/admob_native_layout_compose_0".equals(tag)) {
            return new AdmobNativeLayoutComposeBindingImpl(component, view);
          }
          // Reached when the layout is known but the tag belongs to something else. For example, a
          // view tagged "layout/fragment_main_0" passed with the id for
          // admob_native_layout_compose ends here, and the message ends with "Received:
          // layout/fragment_main_0".
          throw new IllegalArgumentException("The tag for admob_native_layout_compose is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCOMMONDICTITEM: {
          if ("layout/cell_common_dict_item_0".equals(tag)) {
            return new CellCommonDictItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_common_dict_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUTME: {
          if ("layout/fragment_about_me_0".equals(tag)) {
            return new FragmentAboutMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPSETTINGS: {
          if ("layout/fragment_app_settings_0".equals(tag)) {
            return new FragmentAppSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTELIMINATIONBROWSE: {
          if ("layout/fragment_elimination_browse_0".equals(tag)) {
            return new FragmentEliminationBrowseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_elimination_browse is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTELIMINATIONGAME: {
          if ("layout/fragment_elimination_game_0".equals(tag)) {
            return new FragmentEliminationGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_elimination_game is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTELIMINATIONMAIN: {
          if ("layout/fragment_elimination_main_0".equals(tag)) {
            return new FragmentEliminationMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_elimination_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTELIMINATIONMYFAVORITE: {
          if ("layout/fragment_elimination_my_favorite_0".equals(tag)) {
            return new FragmentEliminationMyFavoriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_elimination_my_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTELIMINATIONQA: {
          if ("layout/fragment_elimination_qa_0".equals(tag)) {
            return new FragmentEliminationQaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_elimination_qa is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENGLISHDICTCONTENT: {
          if ("layout/fragment_english_dict_content_0".equals(tag)) {
            return new FragmentEnglishDictContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_english_dict_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHTMLDETAIL: {
          if ("layout/fragment_html_detail_0".equals(tag)) {
            return new FragmentHtmlDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_html_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHTMLIMAGELIST: {
          if ("layout/fragment_html_image_list_0".equals(tag)) {
            return new FragmentHtmlImageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_html_image_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHTMLIMAGELISTDETAIL: {
          if ("layout/fragment_html_image_list_detail_0".equals(tag)) {
            return new FragmentHtmlImageListDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_html_image_list_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHTMLLIST: {
          if ("layout/fragment_html_list_0".equals(tag)) {
            return new FragmentHtmlListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_html_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHTMLLOCALLIST: {
          if ("layout/fragment_html_local_list_0".equals(tag)) {
            return new FragmentHtmlLocalListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_html_local_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHTMLLOCALLISTDETAIL: {
          if ("layout/fragment_html_local_list_detail_0".equals(tag)) {
            return new FragmentHtmlLocalListDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_html_local_list_detail is invalid. Received: " + tag);
        }
        // A worked path: getLayoutId("layout/fragment_main_0") returns R.layout.fragment_main.
        // INTERNAL_LAYOUT_ID_LOOKUP maps that id to 17, which selects this case. The tag matches,
        // so a FragmentMainBindingImpl is built from the component and the view.
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINMENU: {
          if ("layout/fragment_main_menu_0".equals(tag)) {
            return new FragmentMainMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYCOLLECTWORDS: {
          if ("layout/fragment_my_collect_words_0".equals(tag)) {
            return new FragmentMyCollectWordsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_collect_words is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYHANDPICKDETAIL: {
          if ("layout/fragment_my_hand_pick_detail_0".equals(tag)) {
            return new FragmentMyHandPickDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_hand_pick_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYHANDPICKLIST: {
          if ("layout/fragment_my_hand_pick_list_0".equals(tag)) {
            return new FragmentMyHandPickListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_hand_pick_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYLOCALHTML: {
          if ("layout/fragment_my_local_html_0".equals(tag)) {
            return new FragmentMyLocalHtmlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_local_html is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYMINDMAP: {
          if ("layout/fragment_my_mind_map_0".equals(tag)) {
            return new FragmentMyMindMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_mind_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYTREEVIEWLIST: {
          if ("layout/fragment_my_tree_view_list_0".equals(tag)) {
            return new FragmentMyTreeViewListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_tree_view_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYVIDEOLIST: {
          if ("layout/fragment_my_video_list_0".equals(tag)) {
            return new FragmentMyVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_video_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYVIDEOPLAY: {
          if ("layout/fragment_my_video_play_0".equals(tag)) {
            return new FragmentMyVideoPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_video_play is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCAST: {
          if ("layout/fragment_pod_cast_0".equals(tag)) {
            return new FragmentPodCastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pod_cast is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACY: {
          if ("layout/fragment_privacy_0".equals(tag)) {
            return new FragmentPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRADIOSTATIONS: {
          if ("layout/fragment_radio_stations_0".equals(tag)) {
            return new FragmentRadioStationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_radio_stations is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOTSDICT: {
          if ("layout/fragment_roots_dict_0".equals(tag)) {
            return new FragmentRootsDictBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_roots_dict is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPEAKHTML: {
          if ("layout/fragment_speak_html_0".equals(tag)) {
            return new FragmentSpeakHtmlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_speak_html is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPEAKLIST: {
          if ("layout/fragment_speak_list_0".equals(tag)) {
            return new FragmentSpeakListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_speak_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPEAKMENU: {
          if ("layout/fragment_speak_menu_0".equals(tag)) {
            return new FragmentSpeakMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_speak_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSVGMINDMAPLIST: {
          if ("layout/fragment_svg_mind_map_list_0".equals(tag)) {
            return new FragmentSvgMindMapListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_svg_mind_map_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTINGCLASSSONGDETAIL: {
          if ("layout/fragment_ting_class_song_detail_0".equals(tag)) {
            return new FragmentTingClassSongDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ting_class_song_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTINGCLASSTOP50SONG: {
          if ("layout/fragment_ting_class_top50_song_0".equals(tag)) {
            return new FragmentTingClassTop50SongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ting_class_top50_song is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVPNABOUTME: {
          if ("layout/fragment_vpn_about_me_0".equals(tag)) {
            return new FragmentVpnAboutMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vpn_about_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVPNGATECONTENT: {
          if ("layout/fragment_vpn_gate_content_0".equals(tag)) {
            return new FragmentVpnGateContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vpn_gate_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVPNGATEWEBSITE: {
          if ("layout/fragment_vpn_gate_web_site_0".equals(tag)) {
            return new FragmentVpnGateWebSiteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vpn_gate_web_site is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVPNUSAGE: {
          if ("layout/fragment_vpn_usage_0".equals(tag)) {
            return new FragmentVpnUsageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vpn_usage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBDICTIONARY: {
          if ("layout/fragment_web_dictionary_0".equals(tag)) {
            return new FragmentWebDictionaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_dictionary is invalid. Received: " + tag);
        }
        // Last case, number 42. Every number from 1 to 42 has a case with the same pattern: accept
        // a single tag or throw.
        case  LAYOUT_FRAGMENTWORDSOFTHEDAY: {
          if ("layout/fragment_words_of_the_day_0".equals(tag)) {
            return new FragmentWordsOfTheDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_words_of_the_day is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown to this mapper. Every known id either returns a
    // binding or throws inside the switch.
    return null;
  }

  /**
   * Overload for a layout inflated into several root views. It reads the tag only from the first
   * view, and its switch has no cases, so any input that passes the tag check ends at the null
   * return.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, which guarantees that views[0] exists
    // further down.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There are no case labels, so every known layout with a tagged first view falls through to
      // the null return below.
      switch(localizedLayoutId) {
      }
    }
    // Null both for ids this mapper does not list and for every listed id that got past the tag
    // check above.
    return null;
  }

  /**
   * Converts a root view tag into an R.layout id, returning 0 when the tag is null or not listed.
   * The strings are the same ones getDataBinder checks, so a successful lookup here followed by
   * getDataBinder with the same view passes that tag check.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the map lookup so that a null tag gives 0 in the same way as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The boxed result is needed because HashMap.get returns null for a missing key. Unboxing that
    // null directly would throw, so the null is turned into 0 first.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks an id up in InnerBrLookup. Only id 0 is present, giving "_all". Every other id gets null
   * from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists further mappers to consult for layouts and ids this one does not know. The result always
   * holds exactly one entry, the mapper from the androidx baseAdapters package.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on every call, so the list holds no shared state between callers.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table used only by convertBrIdToString. As a nested static class, it is
   * initialized on first access rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // The only entry, so 0 is the only id that convertBrIdToString can resolve to a name.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-resource-id table read only by getLayoutId, loaded on the first call to it. The initial
   * capacity of 42 gives a HashMap table of 64 slots and a resize threshold of 48 at the default
   * load factor of 0.75, so the 42 puts never trigger a resize.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(42);

    static {
      // Each key is the exact string getDataBinder compares against for that layout. Changing one
      // side without the other makes getDataBinder throw for that layout.
      sKeys.put("layout/admob_native_layout_compose_0", R.layout.admob_native_layout_compose);
      sKeys.put("layout/cell_common_dict_item_0", R.layout.cell_common_dict_item);
      sKeys.put("layout/fragment_about_me_0", R.layout.fragment_about_me);
      sKeys.put("layout/fragment_app_settings_0", R.layout.fragment_app_settings);
      sKeys.put("layout/fragment_elimination_browse_0", R.layout.fragment_elimination_browse);
      sKeys.put("layout/fragment_elimination_game_0", R.layout.fragment_elimination_game);
      sKeys.put("layout/fragment_elimination_main_0", R.layout.fragment_elimination_main);
      sKeys.put("layout/fragment_elimination_my_favorite_0", R.layout.fragment_elimination_my_favorite);
      sKeys.put("layout/fragment_elimination_qa_0", R.layout.fragment_elimination_qa);
      sKeys.put("layout/fragment_english_dict_content_0", R.layout.fragment_english_dict_content);
      sKeys.put("layout/fragment_html_detail_0", R.layout.fragment_html_detail);
      sKeys.put("layout/fragment_html_image_list_0", R.layout.fragment_html_image_list);
      sKeys.put("layout/fragment_html_image_list_detail_0", R.layout.fragment_html_image_list_detail);
      sKeys.put("layout/fragment_html_list_0", R.layout.fragment_html_list);
      sKeys.put("layout/fragment_html_local_list_0", R.layout.fragment_html_local_list);
      sKeys.put("layout/fragment_html_local_list_detail_0", R.layout.fragment_html_local_list_detail);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_main_menu_0", R.layout.fragment_main_menu);
      sKeys.put("layout/fragment_my_collect_words_0", R.layout.fragment_my_collect_words);
      sKeys.put("layout/fragment_my_hand_pick_detail_0", R.layout.fragment_my_hand_pick_detail);
      sKeys.put("layout/fragment_my_hand_pick_list_0", R.layout.fragment_my_hand_pick_list);
      sKeys.put("layout/fragment_my_local_html_0", R.layout.fragment_my_local_html);
      sKeys.put("layout/fragment_my_mind_map_0", R.layout.fragment_my_mind_map);
      sKeys.put("layout/fragment_my_tree_view_list_0", R.layout.fragment_my_tree_view_list);
      sKeys.put("layout/fragment_my_video_list_0", R.layout.fragment_my_video_list);
      sKeys.put("layout/fragment_my_video_play_0", R.layout.fragment_my_video_play);
      sKeys.put("layout/fragment_pod_cast_0", R.layout.fragment_pod_cast);
      sKeys.put("layout/fragment_privacy_0", R.layout.fragment_privacy);
      sKeys.put("layout/fragment_radio_stations_0", R.layout.fragment_radio_stations);
      sKeys.put("layout/fragment_roots_dict_0", R.layout.fragment_roots_dict);
      sKeys.put("layout/fragment_speak_html_0", R.layout.fragment_speak_html);
      sKeys.put("layout/fragment_speak_list_0", R.layout.fragment_speak_list);
      sKeys.put("layout/fragment_speak_menu_0", R.layout.fragment_speak_menu);
      sKeys.put("layout/fragment_svg_mind_map_list_0", R.layout.fragment_svg_mind_map_list);
      sKeys.put("layout/fragment_ting_class_song_detail_0", R.layout.fragment_ting_class_song_detail);
      sKeys.put("layout/fragment_ting_class_top50_song_0", R.layout.fragment_ting_class_top50_song);
      sKeys.put("layout/fragment_vpn_about_me_0", R.layout.fragment_vpn_about_me);
      sKeys.put("layout/fragment_vpn_gate_content_0", R.layout.fragment_vpn_gate_content);
      sKeys.put("layout/fragment_vpn_gate_web_site_0", R.layout.fragment_vpn_gate_web_site);
      sKeys.put("layout/fragment_vpn_usage_0", R.layout.fragment_vpn_usage);
      sKeys.put("layout/fragment_web_dictionary_0", R.layout.fragment_web_dictionary);
      // Final entry. Both tables now hold the same 42 layouts, in the same alphabetical order as
      // the LAYOUT_ constants.
      sKeys.put("layout/fragment_words_of_the_day_0", R.layout.fragment_words_of_the_day);
    }
  }
}
