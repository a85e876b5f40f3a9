/*
 * Maps Android layout resource ids to data binding classes for 52 layouts, and back again.
 * getDataBinder first turns a resource id into a dense local number from 1 to 52 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then reads the root view's tag and passes both to one of two
 * switch methods, chosen in blocks of 50, which compare the tag with one expected string and build
 * the matching binding class. getLayoutId goes the other way, from tag string to resource id,
 * through InnerLayoutIdLookup, and convertBrIdToString maps the three binding variable ids to
 * names. Every table is static, filled once during class initialisation and only read afterwards.
 */
package com.elvator.chat.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.databinding.ActivityNpreviewLayoutBindingImpl;
import com.elvator.chat.sdk.databinding.ActivityPreviewLayoutBindingImpl;
import com.elvator.chat.sdk.databinding.FragmentPreviewImageBindingImpl;
import com.elvator.chat.sdk.databinding.StarActChatBindingImpl;
import com.elvator.chat.sdk.databinding.StarActFaqDetailsBindingImpl;
import com.elvator.chat.sdk.databinding.StarActFaqListBindingImpl;
import com.elvator.chat.sdk.databinding.StarActFaqSearchBindingImpl;
import com.elvator.chat.sdk.databinding.StarActWebBindingImpl;
import com.elvator.chat.sdk.databinding.StarChatItemReplyBindingImpl;
import com.elvator.chat.sdk.databinding.StarChatItemSelectBindingImpl;
import com.elvator.chat.sdk.databinding.StarFaqItemSearchBindingImpl;
import com.elvator.chat.sdk.databinding.StarFaqItemSearchCopyBindingImpl;
import com.elvator.chat.sdk.databinding.StarInAiResultBindingImpl;
import com.elvator.chat.sdk.databinding.StarInChatReplyBindingImpl;
import com.elvator.chat.sdk.databinding.StarInChatSelectorBindingImpl;
import com.elvator.chat.sdk.databinding.StarInFaqSearchBindingImpl;
import com.elvator.chat.sdk.databinding.StarInMsgWebBindingImpl;
import com.elvator.chat.sdk.databinding.StarInServiceBindingImpl;
import com.elvator.chat.sdk.databinding.StarItMsgCommentBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemAiFaqBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemAutoFlowBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemChatBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemChatFaqBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemCommentGlossaryBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemCusBtnMenuBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemFaqBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemLanguageBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemMsgServiceCommentBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemMsgTab3BindingImpl;
import com.elvator.chat.sdk.databinding.StarItemMsgTabBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemMsgTxtBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemRichBindingImpl;
import com.elvator.chat.sdk.databinding.StarItemRobotSpeechBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutFormBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgAutomateFlowBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgListBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgRobotBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgRobotSpeechBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgServiceLeftBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgServiceRightBindingImpl;
import com.elvator.chat.sdk.databinding.StarLayoutMsgWebBindingImpl;
import com.elvator.chat.sdk.databinding.StarMsgSpeechLikeBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopCommentBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopMoreOperationBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopMsgLoockBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopMsgLookDetailsBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopOperationBindingImpl;
import com.elvator.chat.sdk.databinding.StarPopSwitchLanguageBindingImpl;
import com.elvator.chat.sdk.databinding.StarPreviewTopbarBindingImpl;
import com.elvator.chat.sdk.databinding.StarSystemMessageLayoutBindingImpl;
import com.elvator.chat.sdk.databinding.StarViewImageloadBindingImpl;
import com.elvator.chat.sdk.databinding.StarViewSelectTextOperateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every method reads static tables, so all instances behave the same.
 * Adding a layout needs four matching edits: a new LAYOUT_ constant, an entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the switch method for its block, and a tag entry in
 * InnerLayoutIdLookup. If the lookup entry or the case is missing, getDataBinder returns null for
 * that layout. If the tag entry is missing, getLayoutId returns 0 for its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a resource id with no entry,
   * and getDataBinder treats 0 as "not mapped here". The numbers run without gaps in alphabetical
   * order of the layout names, and the switch cases below follow the same order.
   */
  private static final int LAYOUT_ACTIVITYNPREVIEWLAYOUT = 1;

  private static final int LAYOUT_ACTIVITYPREVIEWLAYOUT = 2;

  private static final int LAYOUT_FRAGMENTPREVIEWIMAGE = 3;

  private static final int LAYOUT_STARACTCHAT = 4;

  private static final int LAYOUT_STARACTFAQDETAILS = 5;

  private static final int LAYOUT_STARACTFAQLIST = 6;

  private static final int LAYOUT_STARACTFAQSEARCH = 7;

  private static final int LAYOUT_STARACTWEB = 8;

  private static final int LAYOUT_STARCHATITEMREPLY = 9;

  private static final int LAYOUT_STARCHATITEMSELECT = 10;

  private static final int LAYOUT_STARFAQITEMSEARCH = 11;

  private static final int LAYOUT_STARFAQITEMSEARCHCOPY = 12;

  private static final int LAYOUT_STARINAIRESULT = 13;

  private static final int LAYOUT_STARINCHATREPLY = 14;

  private static final int LAYOUT_STARINCHATSELECTOR = 15;

  private static final int LAYOUT_STARINFAQSEARCH = 16;

  private static final int LAYOUT_STARINMSGWEB = 17;

  private static final int LAYOUT_STARINSERVICE = 18;

  private static final int LAYOUT_STARITMSGCOMMENT = 19;

  private static final int LAYOUT_STARITEMAIFAQ = 20;

  private static final int LAYOUT_STARITEMAUTOFLOW = 21;

  private static final int LAYOUT_STARITEMCHAT = 22;

  private static final int LAYOUT_STARITEMCHATFAQ = 23;

  private static final int LAYOUT_STARITEMCOMMENTGLOSSARY = 24;

  private static final int LAYOUT_STARITEMCUSBTNMENU = 25;

  private static final int LAYOUT_STARITEMFAQ = 26;

  private static final int LAYOUT_STARITEMLANGUAGE = 27;

  private static final int LAYOUT_STARITEMMSGSERVICECOMMENT = 28;

  private static final int LAYOUT_STARITEMMSGTAB = 29;

  private static final int LAYOUT_STARITEMMSGTAB3 = 30;

  private static final int LAYOUT_STARITEMMSGTXT = 31;

  private static final int LAYOUT_STARITEMRICH = 32;

  private static final int LAYOUT_STARITEMROBOTSPEECH = 33;

  private static final int LAYOUT_STARLAYOUTFORM = 34;

  private static final int LAYOUT_STARLAYOUTMSGAUTOMATEFLOW = 35;

  private static final int LAYOUT_STARLAYOUTMSGLIST = 36;

  private static final int LAYOUT_STARLAYOUTMSGROBOT = 37;

  private static final int LAYOUT_STARLAYOUTMSGROBOTSPEECH = 38;

  private static final int LAYOUT_STARLAYOUTMSGSERVICELEFT = 39;

  private static final int LAYOUT_STARLAYOUTMSGSERVICERIGHT = 40;

  private static final int LAYOUT_STARLAYOUTMSGWEB = 41;

  private static final int LAYOUT_STARMSGSPEECHLIKE = 42;

  private static final int LAYOUT_STARPOPCOMMENT = 43;

  private static final int LAYOUT_STARPOPMOREOPERATION = 44;

  private static final int LAYOUT_STARPOPMSGLOOCK = 45;

  private static final int LAYOUT_STARPOPMSGLOOKDETAILS = 46;

  private static final int LAYOUT_STARPOPOPERATION = 47;

  private static final int LAYOUT_STARPOPSWITCHLANGUAGE = 48;

  private static final int LAYOUT_STARPREVIEWTOPBAR = 49;

  /**
   * 50 is the last local number handled by internalGetViewDataBinding0, since (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_STARSYSTEMMESSAGELAYOUT = 50;

  /**
   * 51 starts the second block: (51 - 1) / 50 = 1, so internalGetViewDataBinding1 serves it.
   */
  private static final int LAYOUT_STARVIEWIMAGELOAD = 51;

  /**
   * 52 is the highest local number and also the size hint of both lookup tables. A new layout
   * would take 53 and land in the second block too, since (53 - 1) / 50 = 1.
   */
  private static final int LAYOUT_STARVIEWSELECTTEXTOPERATE = 52;

  /**
   * Keyed by the resource id from R.layout and valued by the local number above. The capacity of
   * 52 equals the number of entries, so the table does not have to grow while the static block
   * fills it. SparseIntArray keeps its keys sorted, finds them by binary search and does not box
   * the int keys.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(52);

  static {
    // Entries are put in local-number order. Lookups do not depend on this order, because
    // SparseIntArray sorts by key, but it makes a skipped number easy to spot. Each resource id
    // must appear only once: a second put for the same key overwrites the earlier local number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_npreview_layout, LAYOUT_ACTIVITYNPREVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_layout, LAYOUT_ACTIVITYPREVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preview_image, LAYOUT_FRAGMENTPREVIEWIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_chat, LAYOUT_STARACTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_faq_details, LAYOUT_STARACTFAQDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_faq_list, LAYOUT_STARACTFAQLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_faq_search, LAYOUT_STARACTFAQSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_act_web, LAYOUT_STARACTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_chat_item_reply, LAYOUT_STARCHATITEMREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_chat_item_select, LAYOUT_STARCHATITEMSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_faq_item_search, LAYOUT_STARFAQITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_faq_item_search_copy, LAYOUT_STARFAQITEMSEARCHCOPY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_ai_result, LAYOUT_STARINAIRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_chat_reply, LAYOUT_STARINCHATREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_chat_selector, LAYOUT_STARINCHATSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_faq_search, LAYOUT_STARINFAQSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_msg_web, LAYOUT_STARINMSGWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_in_service, LAYOUT_STARINSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_it_msg_comment, LAYOUT_STARITMSGCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_ai_faq, LAYOUT_STARITEMAIFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_auto_flow, LAYOUT_STARITEMAUTOFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_chat, LAYOUT_STARITEMCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_chat_faq, LAYOUT_STARITEMCHATFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_comment_glossary, LAYOUT_STARITEMCOMMENTGLOSSARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_cus_btn_menu, LAYOUT_STARITEMCUSBTNMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_faq, LAYOUT_STARITEMFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_language, LAYOUT_STARITEMLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_msg_service_comment, LAYOUT_STARITEMMSGSERVICECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_msg_tab, LAYOUT_STARITEMMSGTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_msg_tab3, LAYOUT_STARITEMMSGTAB3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_msg_txt, LAYOUT_STARITEMMSGTXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_rich, LAYOUT_STARITEMRICH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_item_robot_speech, LAYOUT_STARITEMROBOTSPEECH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_form, LAYOUT_STARLAYOUTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_automate_flow, LAYOUT_STARLAYOUTMSGAUTOMATEFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_list, LAYOUT_STARLAYOUTMSGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_robot, LAYOUT_STARLAYOUTMSGROBOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_robot_speech, LAYOUT_STARLAYOUTMSGROBOTSPEECH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_service_left, LAYOUT_STARLAYOUTMSGSERVICELEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_service_right, LAYOUT_STARLAYOUTMSGSERVICERIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_layout_msg_web, LAYOUT_STARLAYOUTMSGWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_msg_speech_like, LAYOUT_STARMSGSPEECHLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_comment, LAYOUT_STARPOPCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_more_operation, LAYOUT_STARPOPMOREOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_msg_loock, LAYOUT_STARPOPMSGLOOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_msg_look_details, LAYOUT_STARPOPMSGLOOKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_operation, LAYOUT_STARPOPOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_pop_switch_language, LAYOUT_STARPOPSWITCHLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_preview_topbar, LAYOUT_STARPREVIEWTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_system_message_layout, LAYOUT_STARSYSTEMMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_view_imageload, LAYOUT_STARVIEWIMAGELOAD);
    // Last write to the table. After class initialisation finishes, the table is only read, so
    // every thread sees all 52 entries.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_view_select_text_operate, LAYOUT_STARVIEWSELECTTEXTOPERATE);
  }

  /**
   * Turns a resource id and its inflated root view into the binding object for that layout. An id
   * missing from INTERNAL_LAYOUT_ID_LOOKUP returns null, and a root view with no tag throws
   * RuntimeException. Otherwise the work goes to a switch method that checks the tag. Example: an
   * id mapped to local 4 gives methodIndex (4 - 1) / 50 = 0, so internalGetViewDataBinding0 builds
   * StarActChatBindingImpl if the tag equals layout/star_act_chat_0.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id gives 0 here instead of an exception, because SparseIntArray.get
    // falls back to 0 when no key matches.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values are local numbers, so 0 skips straight to the null at the end without
    // reading the view at all.
    if(localizedLayoutId > 0) {
      // The tag is read once and handed down, so the switch method compares it with the single
      // string expected for this layout.
      final Object tag = view.getTag();
      // The tag check comes before the switch, so a missing tag raises this RuntimeException for
      // every mapped layout. A null return would mean an unmapped resource id, so the two failures
      // stay distinct.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 handled by separate methods
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Index 0 covers local numbers 1 to 50 and index 1 covers 51 and 52. There is no default
      // branch, so an index of 2 or more, which only a local number above 100 could produce, falls
      // through to the null return.
      switch(methodIndex) {
        case 0: {
          // Local numbers 1 to 50, for example 50 itself, since (50 - 1) / 50 = 0. The switch
          // method's result or exception is passed straight back to the caller.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Example: local 52 gives (52 - 1) / 50 = 1 and comes here for
          // StarViewSelectTextOperateBindingImpl.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the given resource id.
    return null;
  }

  /**
   * Variant for a layout given as several root views. It returns null for a null or empty array,
   * and null for every resource id, mapped or not. Its only other outcome is the RuntimeException
   * when the first view of a mapped layout has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array cannot raise
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view variant: 0 for an unmapped resource id, which skips the tag
    // check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the tags on the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unmapped ids and for mapped ids whose first view has a tag.
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout resource id, through InnerLayoutIdLookup. 0
   * means "not found" both for a null tag and for an unmapped string, the same 0 that
   * INTERNAL_LAYOUT_ID_LOOKUP uses for unknown ids. Matching is exact and case-sensitive:
   * layout/star_act_chat_0 finds the star_act_chat id, while layout/star_act_chat returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would just miss and also end in 0. This test returns that result without
    // touching the map or loading InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a miss becomes 0 before
    // unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name through InnerBrLookup. Ids 0, 1 and 2 give _all, bean
   * and model. Any other id, negative ones included, returns null, because SparseArray.get returns
   * null for a missing key and no default is supplied.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call holding one new instance of the base adapters mapper from the
   * data binding library, reported as the only dependency of this mapper. The initial capacity of
   * 1 matches that single element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested static holder: its table is built the first time convertBrIdToString reads sKeys, not
   * when DataBinderMapperImpl itself is loaded. The keys run from 0 without gaps, and the capacity
   * of 3 matches them.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Key 0 holds _all and keys 1 and 2 hold bean and model. A repeated key would replace the
      // earlier name, so each id must stay unique.
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "model");
    }
  }

  /**
   * Handles local numbers 1 to 50. Each case accepts exactly one tag string and builds its binding
   * class from the component and the root view. Any other tag, for example one that belongs to a
   * different layout, throws IllegalArgumentException giving the layout name and the tag received.
   * The caller has already ruled out a null tag.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Cases run 1 through 50 in the same order as the constants, so a missing or duplicated case
    // stands out when read against them.
    switch(localizedLayoutId) {
          case  LAYOUT_ACTIVITYNPREVIEWLAYOUT: {
            // The literal sits on the left of equals, so a tag that is not a String, such as an
            // Integer, simply fails the match and reaches the throw; no ClassCastException or
            // NullPointerException can come from this comparison.
            if("layout/activity_npreview_layout_0".equals(tag)) {
              return new ActivityNpreviewLayoutBindingImpl(component, view);
            }
            // Throwing here instead of returning null separates a mapped layout with the wrong tag
            // from an unmapped layout, which the caller reports as null.
            throw new IllegalArgumentException("The tag for activity_npreview_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYPREVIEWLAYOUT: {
            if("layout/activity_preview_layout_0".equals(tag)) {
              return new ActivityPreviewLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_preview_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPREVIEWIMAGE: {
            if("layout/fragment_preview_image_0".equals(tag)) {
              return new FragmentPreviewImageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_preview_image is invalid. Received: " + tag);
          }
          case  LAYOUT_STARACTCHAT: {
            if("layout/star_act_chat_0".equals(tag)) {
              return new StarActChatBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_act_chat is invalid. Received: " + tag);
          }
          case  LAYOUT_STARACTFAQDETAILS: {
            if("layout/star_act_faq_details_0".equals(tag)) {
              return new StarActFaqDetailsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_act_faq_details is invalid. Received: " + tag);
          }
          case  LAYOUT_STARACTFAQLIST: {
            if("layout/star_act_faq_list_0".equals(tag)) {
              return new StarActFaqListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_act_faq_list is invalid. Received: " + tag);
          }
          case  LAYOUT_STARACTFAQSEARCH: {
            if("layout/star_act_faq_search_0".equals(tag)) {
              return new StarActFaqSearchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_act_faq_search is invalid. Received: " + tag);
          }
          case  LAYOUT_STARACTWEB: {
            if("layout/star_act_web_0".equals(tag)) {
              return new StarActWebBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_act_web is invalid. Received: " + tag);
          }
          case  LAYOUT_STARCHATITEMREPLY: {
            if("layout/star_chat_item_reply_0".equals(tag)) {
              return new StarChatItemReplyBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_chat_item_reply is invalid. Received: " + tag);
          }
          case  LAYOUT_STARCHATITEMSELECT: {
            if("layout/star_chat_item_select_0".equals(tag)) {
              return new StarChatItemSelectBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_chat_item_select is invalid. Received: " + tag);
          }
          case  LAYOUT_STARFAQITEMSEARCH: {
            if("layout/star_faq_item_search_0".equals(tag)) {
              return new StarFaqItemSearchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_faq_item_search is invalid. Received: " + tag);
          }
          // Has its own tag and binding class, separate from star_faq_item_search above. The two
          // tags differ only by the _copy part, so only this exact string matches here.
          case  LAYOUT_STARFAQITEMSEARCHCOPY: {
            if("layout/star_faq_item_search_copy_0".equals(tag)) {
              return new StarFaqItemSearchCopyBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_faq_item_search_copy is invalid. Received: " + tag);
          }
          case  LAYOUT_STARINAIRESULT: {
            if("layout/star_in_ai_result_0".equals(tag)) {
              return new StarInAiResultBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_in_ai_result is invalid. Received: " + tag);
          }
          case  LAYOUT_STARINCHATREPLY: {
            if("layout/star_in_chat_reply_0".equals(tag)) {
              return new StarInChatReplyBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_in_chat_reply is invalid. Received: " + tag);
          }
          case  LAYOUT_STARINCHATSELECTOR: {
            if("layout/star_in_chat_selector_0".equals(tag)) {
              return new StarInChatSelectorBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_in_chat_selector is invalid. Received: " + tag);
          }
          case  LAYOUT_STARINFAQSEARCH: {
            if("layout/star_in_faq_search_0".equals(tag)) {
              return new StarInFaqSearchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_in_faq_search is invalid. Received: " + tag);
          }
          case  LAYOUT_STARINMSGWEB: {
            if("layout/star_in_msg_web_0".equals(tag)) {
              return new StarInMsgWebBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_in_msg_web is invalid. Received: " + tag);
          }
          case  LAYOUT_STARINSERVICE: {
            if("layout/star_in_service_0".equals(tag)) {
              return new StarInServiceBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_in_service is invalid. Received: " + tag);
          }
          case  LAYOUT_STARITMSGCOMMENT: {
            if("layout/star_it_msg_comment_0".equals(tag)) {
              return new StarItMsgCommentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_it_msg_comment is invalid. Received: " + tag);
          }
          case  LAYOUT_STARITEMAIFAQ: {
            if("layout/star_item_ai_faq_0".equals(tag)) {
              return new StarItemAiFaqBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_item_ai_faq is invalid. Received: " + tag);
          }
          case  LAYOUT_STARITEMAUTOFLOW: {
            if("layout/star_item_auto_flow_0".equals(tag)) {
              return new StarItemAutoFlowBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_item_auto_flow is invalid. Received: " + tag);
          }
          case  LAYOUT_STARITEMCHAT: {
            if("layout/star_item_chat_0".equals(tag)) {
              return new StarItemChatBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_item_chat is invalid. Received: " + tag);
          }
          case  LAYOUT_STARITEMCHATFAQ: {
            if("layout/star_item_chat_faq_0".equals(tag)) {
              return new StarItemChatFaqBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_item_chat_faq is invalid. Received: " + tag);
          }
          case  LAYOUT_STARITEMCOMMENTGLOSSARY: {
            if("layout/star_item_comment_glossary_0".equals(tag)) {
              return new StarItemCommentGlossaryBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_item_comment_glossary is invalid. Received: " + tag);
          }
          case  LAYOUT_STARITEMCUSBTNMENU: {
            if("layout/star_item_cus_btn_menu_0".equals(tag)) {
              return new StarItemCusBtnMenuBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_item_cus_btn_menu is invalid. Received: " + tag);
          }
          case  LAYOUT_STARITEMFAQ: {
            if("layout/star_item_faq_0".equals(tag)) {
              return new StarItemFaqBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_item_faq is invalid. Received: " + tag);
          }
          case  LAYOUT_STARITEMLANGUAGE: {
            if("layout/star_item_language_0".equals(tag)) {
              return new StarItemLanguageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_item_language is invalid. Received: " + tag);
          }
          case  LAYOUT_STARITEMMSGSERVICECOMMENT: {
            if("layout/star_item_msg_service_comment_0".equals(tag)) {
              return new StarItemMsgServiceCommentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_item_msg_service_comment is invalid. Received: " + tag);
          }
          case  LAYOUT_STARITEMMSGTAB: {
            if("layout/star_item_msg_tab_0".equals(tag)) {
              return new StarItemMsgTabBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_item_msg_tab is invalid. Received: " + tag);
          }
          // Local 30 follows star_item_msg_tab at 29 because msg_tab sorts before msg_tab3. Each
          // of the two tags matches only its own case.
          case  LAYOUT_STARITEMMSGTAB3: {
            if("layout/star_item_msg_tab3_0".equals(tag)) {
              return new StarItemMsgTab3BindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_item_msg_tab3 is invalid. Received: " + tag);
          }
          case  LAYOUT_STARITEMMSGTXT: {
            if("layout/star_item_msg_txt_0".equals(tag)) {
              return new StarItemMsgTxtBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_item_msg_txt is invalid. Received: " + tag);
          }
          case  LAYOUT_STARITEMRICH: {
            if("layout/star_item_rich_0".equals(tag)) {
              return new StarItemRichBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_item_rich is invalid. Received: " + tag);
          }
          case  LAYOUT_STARITEMROBOTSPEECH: {
            if("layout/star_item_robot_speech_0".equals(tag)) {
              return new StarItemRobotSpeechBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_item_robot_speech is invalid. Received: " + tag);
          }
          case  LAYOUT_STARLAYOUTFORM: {
            if("layout/star_layout_form_0".equals(tag)) {
              return new StarLayoutFormBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_layout_form is invalid. Received: " + tag);
          }
          case  LAYOUT_STARLAYOUTMSGAUTOMATEFLOW: {
            if("layout/star_layout_msg_automate_flow_0".equals(tag)) {
              return new StarLayoutMsgAutomateFlowBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_layout_msg_automate_flow is invalid. Received: " + tag);
          }
          case  LAYOUT_STARLAYOUTMSGLIST: {
            if("layout/star_layout_msg_list_0".equals(tag)) {
              return new StarLayoutMsgListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_layout_msg_list is invalid. Received: " + tag);
          }
          case  LAYOUT_STARLAYOUTMSGROBOT: {
            if("layout/star_layout_msg_robot_0".equals(tag)) {
              return new StarLayoutMsgRobotBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_layout_msg_robot is invalid. Received: " + tag);
          }
          case  LAYOUT_STARLAYOUTMSGROBOTSPEECH: {
            if("layout/star_layout_msg_robot_speech_0".equals(tag)) {
              return new StarLayoutMsgRobotSpeechBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_layout_msg_robot_speech is invalid. Received: " + tag);
          }
          case  LAYOUT_STARLAYOUTMSGSERVICELEFT: {
            if("layout/star_layout_msg_service_left_0".equals(tag)) {
              return new StarLayoutMsgServiceLeftBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_layout_msg_service_left is invalid. Received: " + tag);
          }
          case  LAYOUT_STARLAYOUTMSGSERVICERIGHT: {
            if("layout/star_layout_msg_service_right_0".equals(tag)) {
              return new StarLayoutMsgServiceRightBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_layout_msg_service_right is invalid. Received: " + tag);
          }
          case  LAYOUT_STARLAYOUTMSGWEB: {
            if("layout/star_layout_msg_web_0".equals(tag)) {
              return new StarLayoutMsgWebBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_layout_msg_web is invalid. Received: " + tag);
          }
          case  LAYOUT_STARMSGSPEECHLIKE: {
            if("layout/star_msg_speech_like_0".equals(tag)) {
              return new StarMsgSpeechLikeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_msg_speech_like is invalid. Received: " + tag);
          }
          case  LAYOUT_STARPOPCOMMENT: {
            if("layout/star_pop_comment_0".equals(tag)) {
              return new StarPopCommentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_pop_comment is invalid. Received: " + tag);
          }
          case  LAYOUT_STARPOPMOREOPERATION: {
            if("layout/star_pop_more_operation_0".equals(tag)) {
              return new StarPopMoreOperationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_pop_more_operation is invalid. Received: " + tag);
          }
          // The name star_pop_msg_loock is kept exactly as spelled in the resource, the tag and
          // the class name. Since the comparison is exact, changing the spelling in only one of
          // these places makes the check throw.
          case  LAYOUT_STARPOPMSGLOOCK: {
            if("layout/star_pop_msg_loock_0".equals(tag)) {
              return new StarPopMsgLoockBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_pop_msg_loock is invalid. Received: " + tag);
          }
          case  LAYOUT_STARPOPMSGLOOKDETAILS: {
            if("layout/star_pop_msg_look_details_0".equals(tag)) {
              return new StarPopMsgLookDetailsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_pop_msg_look_details is invalid. Received: " + tag);
          }
          case  LAYOUT_STARPOPOPERATION: {
            if("layout/star_pop_operation_0".equals(tag)) {
              return new StarPopOperationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_pop_operation is invalid. Received: " + tag);
          }
          case  LAYOUT_STARPOPSWITCHLANGUAGE: {
            if("layout/star_pop_switch_language_0".equals(tag)) {
              return new StarPopSwitchLanguageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_pop_switch_language is invalid. Received: " + tag);
          }
          case  LAYOUT_STARPREVIEWTOPBAR: {
            if("layout/star_preview_topbar_0".equals(tag)) {
              return new StarPreviewTopbarBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_preview_topbar is invalid. Received: " + tag);
          }
          // Last case of this block: local 50, the highest number that (n - 1) / 50 sends to index
          // 0.
          case  LAYOUT_STARSYSTEMMESSAGELAYOUT: {
            if("layout/star_system_message_layout_0".equals(tag)) {
              return new StarSystemMessageLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_system_message_layout is invalid. Received: " + tag);
          }
    }
    // Reached only for a local number with no case here. Every number from 1 to 50 has one, so
    // calls routed from getDataBinder never get null from this line.
    return null;
  }

  /**
   * Handles the second block, local numbers 51 and 52, with the same check-then-build pattern as
   * the first. New layouts numbered from 53 up to 100 would get their cases here, since (n - 1) /
   * 50 stays 1 for all of them.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
          // Local 51: (51 - 1) / 50 = 1 is what sends this case here instead of to the first
          // block.
          case  LAYOUT_STARVIEWIMAGELOAD: {
            if("layout/star_view_imageload_0".equals(tag)) {
              return new StarViewImageloadBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_view_imageload is invalid. Received: " + tag);
          }
          // Local 52, the last mapped layout. Its tag string must match the one stored for it in
          // InnerLayoutIdLookup, or getLayoutId and this check will disagree.
          case  LAYOUT_STARVIEWSELECTTEXTOPERATE: {
            if("layout/star_view_select_text_operate_0".equals(tag)) {
              return new StarViewSelectTextOperateBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_view_select_text_operate is invalid. Received: " + tag);
          }
    }
    // Reached only for local numbers 53 to 100, none of which exist. For 51 and 52 the cases above
    // always return or throw first.
    return null;
  }

  /**
   * Serves getLayoutId only and, like InnerBrLookup, is built on first use. It inverts the tag
   * checks in the switch methods: each key is the tag string a case expects, and each value is the
   * R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to that case's local number. Keeping the three
   * in step means a tag resolved here leads getDataBinder to the case that accepts it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A capacity of 52 rounds up to a table of 64 slots with a threshold of 48 at the default load
     * factor of 0.75. The 49th put therefore resizes the table once, a one-time cost during
     * initialisation.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(52);

    static {
      // The values are the same R.layout ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP. A repeated
      // tag key would replace the earlier id, so every tag appears once.
      sKeys.put("layout/activity_npreview_layout_0", com.elvator.chat.sdk.R.layout.activity_npreview_layout);
      sKeys.put("layout/activity_preview_layout_0", com.elvator.chat.sdk.R.layout.activity_preview_layout);
      sKeys.put("layout/fragment_preview_image_0", com.elvator.chat.sdk.R.layout.fragment_preview_image);
      sKeys.put("layout/star_act_chat_0", com.elvator.chat.sdk.R.layout.star_act_chat);
      sKeys.put("layout/star_act_faq_details_0", com.elvator.chat.sdk.R.layout.star_act_faq_details);
      sKeys.put("layout/star_act_faq_list_0", com.elvator.chat.sdk.R.layout.star_act_faq_list);
      sKeys.put("layout/star_act_faq_search_0", com.elvator.chat.sdk.R.layout.star_act_faq_search);
      sKeys.put("layout/star_act_web_0", com.elvator.chat.sdk.R.layout.star_act_web);
      sKeys.put("layout/star_chat_item_reply_0", com.elvator.chat.sdk.R.layout.star_chat_item_reply);
      sKeys.put("layout/star_chat_item_select_0", com.elvator.chat.sdk.R.layout.star_chat_item_select);
      sKeys.put("layout/star_faq_item_search_0", com.elvator.chat.sdk.R.layout.star_faq_item_search);
      sKeys.put("layout/star_faq_item_search_copy_0", com.elvator.chat.sdk.R.layout.star_faq_item_search_copy);
      sKeys.put("layout/star_in_ai_result_0", com.elvator.chat.sdk.R.layout.star_in_ai_result);
      sKeys.put("layout/star_in_chat_reply_0", com.elvator.chat.sdk.R.layout.star_in_chat_reply);
      sKeys.put("layout/star_in_chat_selector_0", com.elvator.chat.sdk.R.layout.star_in_chat_selector);
      sKeys.put("layout/star_in_faq_search_0", com.elvator.chat.sdk.R.layout.star_in_faq_search);
      sKeys.put("layout/star_in_msg_web_0", com.elvator.chat.sdk.R.layout.star_in_msg_web);
      sKeys.put("layout/star_in_service_0", com.elvator.chat.sdk.R.layout.star_in_service);
      sKeys.put("layout/star_it_msg_comment_0", com.elvator.chat.sdk.R.layout.star_it_msg_comment);
      sKeys.put("layout/star_item_ai_faq_0", com.elvator.chat.sdk.R.layout.star_item_ai_faq);
      sKeys.put("layout/star_item_auto_flow_0", com.elvator.chat.sdk.R.layout.star_item_auto_flow);
      sKeys.put("layout/star_item_chat_0", com.elvator.chat.sdk.R.layout.star_item_chat);
      sKeys.put("layout/star_item_chat_faq_0", com.elvator.chat.sdk.R.layout.star_item_chat_faq);
      sKeys.put("layout/star_item_comment_glossary_0", com.elvator.chat.sdk.R.layout.star_item_comment_glossary);
      sKeys.put("layout/star_item_cus_btn_menu_0", com.elvator.chat.sdk.R.layout.star_item_cus_btn_menu);
      sKeys.put("layout/star_item_faq_0", com.elvator.chat.sdk.R.layout.star_item_faq);
      sKeys.put("layout/star_item_language_0", com.elvator.chat.sdk.R.layout.star_item_language);
      sKeys.put("layout/star_item_msg_service_comment_0", com.elvator.chat.sdk.R.layout.star_item_msg_service_comment);
      sKeys.put("layout/star_item_msg_tab_0", com.elvator.chat.sdk.R.layout.star_item_msg_tab);
      sKeys.put("layout/star_item_msg_tab3_0", com.elvator.chat.sdk.R.layout.star_item_msg_tab3);
      sKeys.put("layout/star_item_msg_txt_0", com.elvator.chat.sdk.R.layout.star_item_msg_txt);
      sKeys.put("layout/star_item_rich_0", com.elvator.chat.sdk.R.layout.star_item_rich);
      sKeys.put("layout/star_item_robot_speech_0", com.elvator.chat.sdk.R.layout.star_item_robot_speech);
      sKeys.put("layout/star_layout_form_0", com.elvator.chat.sdk.R.layout.star_layout_form);
      sKeys.put("layout/star_layout_msg_automate_flow_0", com.elvator.chat.sdk.R.layout.star_layout_msg_automate_flow);
      sKeys.put("layout/star_layout_msg_list_0", com.elvator.chat.sdk.R.layout.star_layout_msg_list);
      sKeys.put("layout/star_layout_msg_robot_0", com.elvator.chat.sdk.R.layout.star_layout_msg_robot);
      sKeys.put("layout/star_layout_msg_robot_speech_0", com.elvator.chat.sdk.R.layout.star_layout_msg_robot_speech);
      sKeys.put("layout/star_layout_msg_service_left_0", com.elvator.chat.sdk.R.layout.star_layout_msg_service_left);
      sKeys.put("layout/star_layout_msg_service_right_0", com.elvator.chat.sdk.R.layout.star_layout_msg_service_right);
      sKeys.put("layout/star_layout_msg_web_0", com.elvator.chat.sdk.R.layout.star_layout_msg_web);
      sKeys.put("layout/star_msg_speech_like_0", com.elvator.chat.sdk.R.layout.star_msg_speech_like);
      sKeys.put("layout/star_pop_comment_0", com.elvator.chat.sdk.R.layout.star_pop_comment);
      sKeys.put("layout/star_pop_more_operation_0", com.elvator.chat.sdk.R.layout.star_pop_more_operation);
      sKeys.put("layout/star_pop_msg_loock_0", com.elvator.chat.sdk.R.layout.star_pop_msg_loock);
      sKeys.put("layout/star_pop_msg_look_details_0", com.elvator.chat.sdk.R.layout.star_pop_msg_look_details);
      sKeys.put("layout/star_pop_operation_0", com.elvator.chat.sdk.R.layout.star_pop_operation);
      sKeys.put("layout/star_pop_switch_language_0", com.elvator.chat.sdk.R.layout.star_pop_switch_language);
      sKeys.put("layout/star_preview_topbar_0", com.elvator.chat.sdk.R.layout.star_preview_topbar);
      sKeys.put("layout/star_system_message_layout_0", com.elvator.chat.sdk.R.layout.star_system_message_layout);
      sKeys.put("layout/star_view_imageload_0", com.elvator.chat.sdk.R.layout.star_view_imageload);
      // Last of the 52 entries, matching LAYOUT_STARVIEWSELECTTEXTOPERATE = 52. The entry count
      // here should always equal the highest local number.
      sKeys.put("layout/star_view_select_text_operate_0", com.elvator.chat.sdk.R.layout.star_view_select_text_operate);
    }
  }
}
