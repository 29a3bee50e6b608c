/*
 * Maps Android layout resources, and the tag read from a layout's root view, to the data binding
 * class that wraps that layout. It also maps binding-resource ids back to property names. Either
 * getDataBinder overload first turns the resource id into a local number from 1 to 120 through
 * layoutIds and reads the root view's tag. It then reaches a switch that accepts only the exact
 * tag string for that layout and constructs the binding. The single-view overload spreads the 120
 * numbers over three private methods of up to 50 cases each, while the array overload handles just
 * two layouts inline. getLayoutId runs the other way, from tag string to resource id, and
 * convertBrIdToString reads the BrIds table; every table is filled once in a static initializer
 * and only read afterwards.
 */
package com.talrania;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.LoginFormBinding;
import app.databinding.SelectionPageBinding;
import app.databinding.ListContainerBinding;
import app.databinding.EmptyStateListBinding;
import app.databinding.TitleSubtitleBinding;
import app.databinding.ProfileCardBinding;
import app.databinding.PhotoItemBinding;
import app.databinding.PostItemBinding;
import app.databinding.ImageSelectorBindingImpl;
import app.databinding.LoginBinding;
import app.databinding.CreationActivityBinding;
import app.databinding.RecyclerPaddingBinding;
import app.databinding.UserProfileBinding2;
import app.databinding.PhotoInfoBinding;
import app.databinding.ItemPersonaContentListEmptyBinding;
import app.databinding.PhotoListItemBinding;
import app.databinding.PhotoCardBinding;
import app.databinding.StatusTextBinding;
import app.databinding.SearchFieldBinding;
import app.databinding.PasswordFormBinding;
import app.databinding.ObscuringToolbarBinding;
import app.databinding.SwipeRefreshBinding;
import app.databinding.LightGameProfileBinding;
import app.databinding.TitleSubtitleBinding2;
import app.databinding.MemberItemBinding;
import app.databinding.PhotoItemBinding2;
import app.databinding.ProfileBinding;
import app.databinding.GameStatusBinding;
import app.databinding.AppBarTitleBinding;
import app.databinding.HomeBinding;
import app.databinding.WebPageBinding;
import app.databinding.TabPagerBinding;
import app.databinding.ClickableImageBinding;
import app.databinding.PhotoCardBindingImpl;
import app.databinding.ListItemBindingImpl;
import app.databinding.ButtonBarBindingImpl;
import app.databinding.UploadedImageBindingImpl;
import app.databinding.ListLoadingBinding;
import app.databinding.AppBarBinding2;
import app.databinding.ProfileDnaGroupBinding;
import app.databinding.TitleItemBinding;
import app.databinding.ListHeaderBinding;
import app.databinding.LocaleItemBinding;
import app.databinding.CheckableItemBinding;
import app.databinding.ProfileItemBinding;
import app.databinding.PhotoItemBinding3;
import app.databinding.PostEditorBinding;
import app.databinding.CreationBinding;
import app.databinding.RegisterDetailBinding;
import app.databinding.CreatePostBinding;
import app.databinding.PlaceholderBinding;
import app.databinding.CounterTextBinding;
import app.databinding.ImageTextItemBinding;
import app.databinding.PhotoItemBinding4;
import app.databinding.CheckablePhotoBinding;
import app.databinding.ProfileHeaderBinding2;
import app.databinding.RegisterFormBinding;
import app.databinding.DetailBinding2;
import app.databinding.ListLoadingBinding2;
import app.databinding.HeaderBinding;
import app.databinding.ItemCardBinding;
import app.databinding.PostItemBinding3;
import app.databinding.TitleLayoutBindingImpl;
import app.databinding.ProfileHeaderBindingImpl;
import app.databinding.ToolbarIncludeBinding;
import app.databinding.EditPostBinding;
import app.databinding.ProductDetailBinding;
import app.databinding.MainListBinding;
import app.databinding.CommentItemBinding;
import app.databinding.MessageItemBinding;
import app.databinding.PostStatsBinding;
import app.databinding.CoverTitleBindingImpl;
import app.databinding.PlayerControlsBindingImpl;
import app.databinding.AppBarListBinding;
import app.databinding.RegisterDetailBinding2;
import app.databinding.ListScreenBindingImpl;
import app.databinding.FragmentSearchSuggestionListBinding;
import app.databinding.CompletableItemBindingImpl;
import app.databinding.NativeAdBindingImpl;
import app.databinding.PhotoItemBindingImpl;
import app.databinding.ItemPersonaActionBinding;
import app.databinding.ProfileHeaderBinding3;
import app.databinding.ForgotPasswordBinding;
import app.databinding.NoTouchToolbarBinding;
import app.databinding.RecyclerProgressBinding;
import app.databinding.ProfileEditBinding;
import app.databinding.PhotoItemBinding5;
import app.databinding.NativeAdBinding2;
import app.databinding.ContentFrameBinding;
import app.databinding.SearchHeaderBinding;
import app.databinding.ProfileHeaderBinding4;
import app.databinding.ViewPagerToolbarBinding;
import app.databinding.AppBarRecyclerBinding;
import app.databinding.TabViewPagerBinding;
import app.databinding.RegisterDetailBinding3;
import app.databinding.ImageClickBinding;
import app.databinding.UserProfileBinding3;
import app.databinding.IconListItemBinding;
import app.databinding.NativePostContainerBinding;
import app.databinding.ProfileFragmentBinding;
import app.databinding.ToolbarOnlyBinding;
import app.databinding.SearchBinding2;
import app.databinding.PhotoItemBinding6;
import app.databinding.FeedBinding;
import app.databinding.GameHintBinding;
import app.databinding.PersonaDetailBinding;
import app.databinding.PhotoItemBinding7;
import app.databinding.NativeThreadContainerBinding;
import app.databinding.ChatInputBinding;
import app.databinding.PagerLayoutBinding;
import app.databinding.GalleryVideoBindingImpl;
import app.databinding.ListRefreshBinding;
import app.databinding.GameMasterBinding;
import app.databinding.PersonaItemBinding;
import app.databinding.PhotoItemBinding8;
import app.databinding.ImageInfoBinding;
import app.databinding.PhotoCardBinding2;
import app.databinding.HomeScreenBindingImpl;
import app.databinding.SearchBinding;

/**
 * Extends the data binding library's DataBinderMapper, so the two getDataBinder overloads,
 * getLayoutId, convertBrIdToString and collectDependencies are the overrides that library calls.
 * The three bind…Group methods are private helpers reached only from the single-view
 * getDataBinder. Every field is static and final and no instance state exists, so any number of
 * instances behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 120 with none skipped, and no layout uses 0. That matters
   * because SparseIntArray.get returns 0 for a key it does not hold, so 0 can mean "not one of
   * these layouts". Keeping the numbers dense is what lets (n - 1) / 50 pick the right group
   * method. A layout added later would take 121, with a put in layoutIds, a tag entry in LayoutIds
   * and a case in bindThirdGroup.
   */
  private static final int LAYOUT_ACTIVITYADDGAMEMASTER = 1;

  private static final int LAYOUT_ACTIVITYADDGAMERTAG = 2;

  private static final int LAYOUT_ACTIVITYCGU = 3;

  private static final int LAYOUT_ACTIVITYCHANGEOWNER = 4;

  private static final int LAYOUT_ACTIVITYCOMMENTDETAILS = 5;

  private static final int LAYOUT_ACTIVITYCREATEEDITPERSONA = 6;

  private static final int LAYOUT_ACTIVITYDEFAULTLIST = 7;

  private static final int LAYOUT_ACTIVITYDEFAULTLISTHORIZONTAL = 8;

  private static final int LAYOUT_ACTIVITYFORGOTTENPASSWORD = 9;

  private static final int LAYOUT_ACTIVITYGALLERY = 10;

  private static final int LAYOUT_ACTIVITYGALLERYMEDIALIST = 11;

  private static final int LAYOUT_ACTIVITYHOME = 12;

  private static final int LAYOUT_ACTIVITYLOGIN = 13;

  private static final int LAYOUT_ACTIVITYNEWPASSWORD = 14;

  private static final int LAYOUT_ACTIVITYPASSWORDMODIFICATION = 15;

  private static final int LAYOUT_ACTIVITYPERSONAPROFILE = 16;

  private static final int LAYOUT_ACTIVITYPLATFORMLIST = 17;

  private static final int LAYOUT_ACTIVITYPOSTDETAILS = 18;

  private static final int LAYOUT_ACTIVITYREGISTERINFO = 19;

  private static final int LAYOUT_ACTIVITYREGISTERPERSONA = 20;

  private static final int LAYOUT_ACTIVITYREGISTERPROFILE = 21;

  private static final int LAYOUT_ACTIVITYREGISTERPROS = 22;

  private static final int LAYOUT_ACTIVITYSEARCHRESULT = 23;

  private static final int LAYOUT_ACTIVITYSELECTMESSAGERECIPIENT = 24;

  private static final int LAYOUT_ACTIVITYSETTINGS = 25;

  private static final int LAYOUT_ACTIVITYSUGGESTPERSONA = 26;

  private static final int LAYOUT_ACTIVITYTHREAD = 27;

  private static final int LAYOUT_ACTIVITYUSERPROFILE = 28;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 29;

  private static final int LAYOUT_BOTTOMSHEETDNA = 30;

  private static final int LAYOUT_CREATEEDITPARTGAME = 31;

  private static final int LAYOUT_CREATEEDITPARTGROUP = 32;

  private static final int LAYOUT_CREATEEDITPARTPRO = 33;

  private static final int LAYOUT_DEFAULTLIST = 34;

  private static final int LAYOUT_DEFAULTLISTHORIZONTAL = 35;

  private static final int LAYOUT_FRAGMENTFEEDS = 36;

  private static final int LAYOUT_FRAGMENTGALLERYIMAGE = 37;

  private static final int LAYOUT_FRAGMENTGALLERYVIDEO = 38;

  private static final int LAYOUT_FRAGMENTGAMEMASTERLIST = 39;

  private static final int LAYOUT_FRAGMENTIDENTITYSELECTION = 40;

  private static final int LAYOUT_FRAGMENTMIX = 41;

  private static final int LAYOUT_FRAGMENTMIXTOP = 42;

  private static final int LAYOUT_FRAGMENTPAGERERROR = 43;

  private static final int LAYOUT_FRAGMENTPOSTCREATION = 44;

  private static final int LAYOUT_FRAGMENTREGISTERPROS = 45;

  private static final int LAYOUT_FRAGMENTSEARCHHISTORY = 46;

  private static final int LAYOUT_FRAGMENTSEARCHSUGGESTIONLIST = 47;

  private static final int LAYOUT_FRAGMENTSETTINGSACCOUNT = 48;

  private static final int LAYOUT_FRAGMENTSETTINGSPROFILE = 49;

  /**
   * 50 is the highest number bindFirstGroup handles, since (50 - 1) / 50 is 0.
   */
  private static final int LAYOUT_FRAGMENTTHREADS = 50;

  /**
   * 51 is the first number of the second group, because (51 - 1) / 50 is 1. That is why
   * fragment_top is handled in bindSecondGroup while fragment_threads, one number lower, is
   * handled in bindFirstGroup.
   */
  private static final int LAYOUT_FRAGMENTTOP = 51;

  private static final int LAYOUT_FRAGMENTUPLOADEDIMAGES = 52;

  private static final int LAYOUT_FRAGMENTUSERPROFILE = 53;

  private static final int LAYOUT_GAMESEARCHITEM = 54;

  private static final int LAYOUT_HEADERSEARCHHISTORY = 55;

  private static final int LAYOUT_HORIZONTALLISTWITHTITLE = 56;

  private static final int LAYOUT_ITEMADMOBPOST = 57;

  private static final int LAYOUT_ITEMADMOBTHREAD = 58;

  private static final int LAYOUT_ITEMCOMMENT = 59;

  private static final int LAYOUT_ITEMCOMMONCONTENT = 60;

  private static final int LAYOUT_ITEMCONSOLE = 61;

  private static final int LAYOUT_ITEMDUMMYIDENTITY = 62;

  private static final int LAYOUT_ITEMGAMEMASTER = 63;

  private static final int LAYOUT_ITEMGAMEMASTEREMPTY = 64;

  private static final int LAYOUT_ITEMGAMERTAG = 65;

  private static final int LAYOUT_ITEMGAMERTAGSETTINGS = 66;

  private static final int LAYOUT_ITEMGAMERTAGSIMPLE = 67;

  private static final int LAYOUT_ITEMIDENTITY = 68;

  private static final int LAYOUT_ITEMLANGUAGESETTINGS = 69;

  private static final int LAYOUT_ITEMLISTERROR = 70;

  private static final int LAYOUT_ITEMMEDIA = 71;

  private static final int LAYOUT_ITEMMESSAGE = 72;

  private static final int LAYOUT_ITEMNATIVEPOST = 73;

  private static final int LAYOUT_ITEMNATIVETHREAD = 74;

  private static final int LAYOUT_ITEMNOTIFICATIONFRIENDREQUEST = 75;

  private static final int LAYOUT_ITEMNOTIFICATIONPERSONA = 76;

  private static final int LAYOUT_ITEMNOTIFICATIONSIMPLE = 77;

  private static final int LAYOUT_ITEMPERSONA = 78;

  private static final int LAYOUT_ITEMPERSONACONTENTLISTEMPTY = 79;

  private static final int LAYOUT_ITEMPERSONAMEMBER = 80;

  private static final int LAYOUT_ITEMPERSONASEARCHSUGGESTION = 81;

  private static final int LAYOUT_ITEMPLATFORM = 82;

  private static final int LAYOUT_ITEMPOPUPMENUITEM = 83;

  private static final int LAYOUT_ITEMPOST = 84;

  private static final int LAYOUT_ITEMPOSTDETAILS = 85;

  private static final int LAYOUT_ITEMPROFILECONSOLE = 86;

  private static final int LAYOUT_ITEMPROFILEDNA = 87;

  private static final int LAYOUT_ITEMPROFILEPERSONA = 88;

  private static final int LAYOUT_ITEMPROFILEPERSONAADD = 89;

  private static final int LAYOUT_ITEMPROFILEPHOTO = 90;

  private static final int LAYOUT_ITEMPROFILESQUAREPHOTO = 91;

  private static final int LAYOUT_ITEMPROFILEVIDEO = 92;

  private static final int LAYOUT_ITEMRECIPIENTSUGGESTION = 93;

  private static final int LAYOUT_ITEMREGISTERPERSONA = 94;

  private static final int LAYOUT_ITEMREGISTERPRO = 95;

  private static final int LAYOUT_ITEMSEARCHAUTOCOMPLETE = 96;

  private static final int LAYOUT_ITEMSEARCHAUTOCOMPLETEEMPTY = 97;

  private static final int LAYOUT_ITEMSEARCHEMPTY = 98;

  private static final int LAYOUT_ITEMSEARCHHISTORY = 99;

  /**
   * 100 closes the second group, since (100 - 1) / 50 is still 1, so item_search_section_header is
   * the last case of bindSecondGroup.
   */
  private static final int LAYOUT_ITEMSEARCHSECTIONHEADER = 100;

  /**
   * 101 opens the third group, since (101 - 1) / 50 is 2; every number from here up to 120 goes to
   * bindThirdGroup.
   */
  private static final int LAYOUT_ITEMSMARTPOST = 101;

  private static final int LAYOUT_ITEMSMARTTHREAD = 102;

  private static final int LAYOUT_ITEMTAGSUGGESTIBLEPERSONA = 103;

  private static final int LAYOUT_ITEMTHREAD = 104;

  private static final int LAYOUT_ITEMTOPPERSONA = 105;

  private static final int LAYOUT_ITEMTOPPERSONAFULL = 106;

  private static final int LAYOUT_ITEMUPLOADEDIMAGE = 107;

  private static final int LAYOUT_ITEMUSERSIMPLE = 108;

  private static final int LAYOUT_ITEMUSERSUGGEST = 109;

  private static final int LAYOUT_PROFILEPARTFOLLOWERS = 110;

  private static final int LAYOUT_PROFILEPARTPICTURES = 111;

  private static final int LAYOUT_PROFILEPARTSPECIFICGAME = 112;

  private static final int LAYOUT_PROFILEPARTSPECIFICGROUP = 113;

  private static final int LAYOUT_PROFILEPARTSPECIFICPRO = 114;

  private static final int LAYOUT_WIDGETCONTENTCREATIONBLOCK = 115;

  private static final int LAYOUT_WIDGETEMBEDLINK = 116;

  private static final int LAYOUT_WIDGETIMAGECONTAINER = 117;

  private static final int LAYOUT_WIDGETPROFILEACTIVITYCASE = 118;

  private static final int LAYOUT_WIDGETUSERPASSIONS = 119;

  /**
   * item_user_gamertag_line takes 120, after the widget layouts, not a slot next to the other
   * item_ layouts; the number alone decides the group, and (120 - 1) / 50 = 2 sends it to
   * bindThirdGroup. Slotting it in among the item_ numbers would shift every later constant up by
   * one, and item_search_section_header, now 100, would become 101 and move to the third group,
   * taking its case along.
   */
  private static final int LAYOUT_ITEMUSERGAMERTAGLINE = 120;

  /**
   * Keyed by R.layout resource id, valued by the local number declared above. The constructor
   * argument is only a starting capacity, and SparseIntArray grows as more keys are put. Lookups
   * binary-search the keys, which SparseIntArray keeps sorted itself, so the order of the puts
   * below never changes a result.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(119);

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table. A
    // layout with no put here gets 0 from layoutIds.get, so both getDataBinder overloads return
    // null for it, even if a case for its number exists in a switch.
    layoutIds.put(R.layout.activity_add_gamemaster, LAYOUT_ACTIVITYADDGAMEMASTER);
    layoutIds.put(R.layout.activity_add_gamertag, LAYOUT_ACTIVITYADDGAMERTAG);
    layoutIds.put(R.layout.activity_cgu, LAYOUT_ACTIVITYCGU);
    layoutIds.put(R.layout.activity_change_owner, LAYOUT_ACTIVITYCHANGEOWNER);
    layoutIds.put(R.layout.activity_comment_details, LAYOUT_ACTIVITYCOMMENTDETAILS);
    layoutIds.put(R.layout.activity_create_edit_persona, LAYOUT_ACTIVITYCREATEEDITPERSONA);
    layoutIds.put(R.layout.activity_default_list, LAYOUT_ACTIVITYDEFAULTLIST);
    layoutIds.put(R.layout.activity_default_list_horizontal, LAYOUT_ACTIVITYDEFAULTLISTHORIZONTAL);
    layoutIds.put(R.layout.activity_forgotten_password, LAYOUT_ACTIVITYFORGOTTENPASSWORD);
    layoutIds.put(R.layout.activity_gallery, LAYOUT_ACTIVITYGALLERY);
    layoutIds.put(R.layout.activity_gallery_media_list, LAYOUT_ACTIVITYGALLERYMEDIALIST);
    // One put covers both activity_home tags, because resource-qualifier variants of a layout
    // share a single R.layout id. Which variant a view came from is told apart only later, by its
    // tag, in bindFirstGroup.
    layoutIds.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    layoutIds.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    layoutIds.put(R.layout.activity_new_password, LAYOUT_ACTIVITYNEWPASSWORD);
    layoutIds.put(R.layout.activity_password_modification, LAYOUT_ACTIVITYPASSWORDMODIFICATION);
    layoutIds.put(R.layout.activity_persona_profile, LAYOUT_ACTIVITYPERSONAPROFILE);
    layoutIds.put(R.layout.activity_platform_list, LAYOUT_ACTIVITYPLATFORMLIST);
    layoutIds.put(R.layout.activity_post_details, LAYOUT_ACTIVITYPOSTDETAILS);
    layoutIds.put(R.layout.activity_register_info, LAYOUT_ACTIVITYREGISTERINFO);
    layoutIds.put(R.layout.activity_register_persona, LAYOUT_ACTIVITYREGISTERPERSONA);
    layoutIds.put(R.layout.activity_register_profile, LAYOUT_ACTIVITYREGISTERPROFILE);
    layoutIds.put(R.layout.activity_register_pros, LAYOUT_ACTIVITYREGISTERPROS);
    layoutIds.put(R.layout.activity_search_result, LAYOUT_ACTIVITYSEARCHRESULT);
    layoutIds.put(R.layout.activity_select_message_recipient, LAYOUT_ACTIVITYSELECTMESSAGERECIPIENT);
    layoutIds.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    layoutIds.put(R.layout.activity_suggest_persona, LAYOUT_ACTIVITYSUGGESTPERSONA);
    layoutIds.put(R.layout.activity_thread, LAYOUT_ACTIVITYTHREAD);
    layoutIds.put(R.layout.activity_user_profile, LAYOUT_ACTIVITYUSERPROFILE);
    layoutIds.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    layoutIds.put(R.layout.bottom_sheet_dna, LAYOUT_BOTTOMSHEETDNA);
    layoutIds.put(R.layout.create_edit_part_game, LAYOUT_CREATEEDITPARTGAME);
    layoutIds.put(R.layout.create_edit_part_group, LAYOUT_CREATEEDITPARTGROUP);
    layoutIds.put(R.layout.create_edit_part_pro, LAYOUT_CREATEEDITPARTPRO);
    // default_list (34) and activity_default_list (7) are separate resources with separate
    // numbers, tags and bindings. A view carrying one of their tags cannot satisfy the other's
    // check.
    layoutIds.put(R.layout.default_list, LAYOUT_DEFAULTLIST);
    layoutIds.put(R.layout.default_list_horizontal, LAYOUT_DEFAULTLISTHORIZONTAL);
    layoutIds.put(R.layout.fragment_feeds, LAYOUT_FRAGMENTFEEDS);
    layoutIds.put(R.layout.fragment_gallery_image, LAYOUT_FRAGMENTGALLERYIMAGE);
    layoutIds.put(R.layout.fragment_gallery_video, LAYOUT_FRAGMENTGALLERYVIDEO);
    layoutIds.put(R.layout.fragment_gamemaster_list, LAYOUT_FRAGMENTGAMEMASTERLIST);
    layoutIds.put(R.layout.fragment_identity_selection, LAYOUT_FRAGMENTIDENTITYSELECTION);
    layoutIds.put(R.layout.fragment_mix, LAYOUT_FRAGMENTMIX);
    layoutIds.put(R.layout.fragment_mixtop, LAYOUT_FRAGMENTMIXTOP);
    layoutIds.put(R.layout.fragment_pager_error, LAYOUT_FRAGMENTPAGERERROR);
    layoutIds.put(R.layout.fragment_post_creation, LAYOUT_FRAGMENTPOSTCREATION);
    layoutIds.put(R.layout.fragment_register_pros, LAYOUT_FRAGMENTREGISTERPROS);
    layoutIds.put(R.layout.fragment_search_history, LAYOUT_FRAGMENTSEARCHHISTORY);
    layoutIds.put(R.layout.fragment_search_suggestion_list, LAYOUT_FRAGMENTSEARCHSUGGESTIONLIST);
    layoutIds.put(R.layout.fragment_settings_account, LAYOUT_FRAGMENTSETTINGSACCOUNT);
    layoutIds.put(R.layout.fragment_settings_profile, LAYOUT_FRAGMENTSETTINGSPROFILE);
    layoutIds.put(R.layout.fragment_threads, LAYOUT_FRAGMENTTHREADS);
    layoutIds.put(R.layout.fragment_top, LAYOUT_FRAGMENTTOP);
    layoutIds.put(R.layout.fragment_uploaded_images, LAYOUT_FRAGMENTUPLOADEDIMAGES);
    layoutIds.put(R.layout.fragment_user_profile, LAYOUT_FRAGMENTUSERPROFILE);
    layoutIds.put(R.layout.game_search_item, LAYOUT_GAMESEARCHITEM);
    layoutIds.put(R.layout.header_search_history, LAYOUT_HEADERSEARCHHISTORY);
    layoutIds.put(R.layout.horizontal_list_with_title, LAYOUT_HORIZONTALLISTWITHTITLE);
    layoutIds.put(R.layout.item_admob_post, LAYOUT_ITEMADMOBPOST);
    layoutIds.put(R.layout.item_admob_thread, LAYOUT_ITEMADMOBTHREAD);
    layoutIds.put(R.layout.item_comment, LAYOUT_ITEMCOMMENT);
    layoutIds.put(R.layout.item_common_content, LAYOUT_ITEMCOMMONCONTENT);
    layoutIds.put(R.layout.item_console, LAYOUT_ITEMCONSOLE);
    layoutIds.put(R.layout.item_dummy_identity, LAYOUT_ITEMDUMMYIDENTITY);
    layoutIds.put(R.layout.item_gamemaster, LAYOUT_ITEMGAMEMASTER);
    layoutIds.put(R.layout.item_gamemaster_empty, LAYOUT_ITEMGAMEMASTEREMPTY);
    layoutIds.put(R.layout.item_gamertag, LAYOUT_ITEMGAMERTAG);
    layoutIds.put(R.layout.item_gamertag_settings, LAYOUT_ITEMGAMERTAGSETTINGS);
    layoutIds.put(R.layout.item_gamertag_simple, LAYOUT_ITEMGAMERTAGSIMPLE);
    layoutIds.put(R.layout.item_identity, LAYOUT_ITEMIDENTITY);
    layoutIds.put(R.layout.item_language_settings, LAYOUT_ITEMLANGUAGESETTINGS);
    // This put sits out of numeric order, with value 120 among entries numbered in the sixties and
    // seventies. It has no effect on lookups because SparseIntArray sorts keys itself and the
    // stored value, not the position, decides dispatch.
    layoutIds.put(R.layout.item_user_gamertag_line, LAYOUT_ITEMUSERGAMERTAGLINE);
    layoutIds.put(R.layout.item_list_error, LAYOUT_ITEMLISTERROR);
    layoutIds.put(R.layout.item_media, LAYOUT_ITEMMEDIA);
    layoutIds.put(R.layout.item_message, LAYOUT_ITEMMESSAGE);
    layoutIds.put(R.layout.item_native_post, LAYOUT_ITEMNATIVEPOST);
    layoutIds.put(R.layout.item_native_thread, LAYOUT_ITEMNATIVETHREAD);
    layoutIds.put(R.layout.item_notification_friend_request, LAYOUT_ITEMNOTIFICATIONFRIENDREQUEST);
    layoutIds.put(R.layout.item_notification_persona, LAYOUT_ITEMNOTIFICATIONPERSONA);
    layoutIds.put(R.layout.item_notification_simple, LAYOUT_ITEMNOTIFICATIONSIMPLE);
    layoutIds.put(R.layout.item_persona, LAYOUT_ITEMPERSONA);
    layoutIds.put(R.layout.item_persona_content_list_empty, LAYOUT_ITEMPERSONACONTENTLISTEMPTY);
    layoutIds.put(R.layout.item_persona_member, LAYOUT_ITEMPERSONAMEMBER);
    layoutIds.put(R.layout.item_persona_search_suggestion, LAYOUT_ITEMPERSONASEARCHSUGGESTION);
    layoutIds.put(R.layout.item_platform, LAYOUT_ITEMPLATFORM);
    layoutIds.put(R.layout.item_popup_menu_item, LAYOUT_ITEMPOPUPMENUITEM);
    layoutIds.put(R.layout.item_post, LAYOUT_ITEMPOST);
    layoutIds.put(R.layout.item_post_details, LAYOUT_ITEMPOSTDETAILS);
    layoutIds.put(R.layout.item_profile_console, LAYOUT_ITEMPROFILECONSOLE);
    layoutIds.put(R.layout.item_profile_dna, LAYOUT_ITEMPROFILEDNA);
    layoutIds.put(R.layout.item_profile_persona, LAYOUT_ITEMPROFILEPERSONA);
    layoutIds.put(R.layout.item_profile_persona_add, LAYOUT_ITEMPROFILEPERSONAADD);
    layoutIds.put(R.layout.item_profile_photo, LAYOUT_ITEMPROFILEPHOTO);
    layoutIds.put(R.layout.item_profile_square_photo, LAYOUT_ITEMPROFILESQUAREPHOTO);
    layoutIds.put(R.layout.item_profile_video, LAYOUT_ITEMPROFILEVIDEO);
    layoutIds.put(R.layout.item_recipient_suggestion, LAYOUT_ITEMRECIPIENTSUGGESTION);
    layoutIds.put(R.layout.item_register_persona, LAYOUT_ITEMREGISTERPERSONA);
    layoutIds.put(R.layout.item_register_pro, LAYOUT_ITEMREGISTERPRO);
    layoutIds.put(R.layout.item_search_autocomplete, LAYOUT_ITEMSEARCHAUTOCOMPLETE);
    layoutIds.put(R.layout.item_search_autocomplete_empty, LAYOUT_ITEMSEARCHAUTOCOMPLETEEMPTY);
    layoutIds.put(R.layout.item_search_empty, LAYOUT_ITEMSEARCHEMPTY);
    layoutIds.put(R.layout.item_search_history, LAYOUT_ITEMSEARCHHISTORY);
    layoutIds.put(R.layout.item_search_section_header, LAYOUT_ITEMSEARCHSECTIONHEADER);
    layoutIds.put(R.layout.item_smart_post, LAYOUT_ITEMSMARTPOST);
    layoutIds.put(R.layout.item_smart_thread, LAYOUT_ITEMSMARTTHREAD);
    layoutIds.put(R.layout.item_tag_suggestible_persona, LAYOUT_ITEMTAGSUGGESTIBLEPERSONA);
    layoutIds.put(R.layout.item_thread, LAYOUT_ITEMTHREAD);
    layoutIds.put(R.layout.item_top_persona, LAYOUT_ITEMTOPPERSONA);
    layoutIds.put(R.layout.item_top_persona_full, LAYOUT_ITEMTOPPERSONAFULL);
    layoutIds.put(R.layout.item_uploaded_image, LAYOUT_ITEMUPLOADEDIMAGE);
    layoutIds.put(R.layout.item_user_simple, LAYOUT_ITEMUSERSIMPLE);
    layoutIds.put(R.layout.item_user_suggest, LAYOUT_ITEMUSERSUGGEST);
    layoutIds.put(R.layout.profile_part_followers, LAYOUT_PROFILEPARTFOLLOWERS);
    layoutIds.put(R.layout.profile_part_pictures, LAYOUT_PROFILEPARTPICTURES);
    layoutIds.put(R.layout.profile_part_specific_game, LAYOUT_PROFILEPARTSPECIFICGAME);
    layoutIds.put(R.layout.profile_part_specific_group, LAYOUT_PROFILEPARTSPECIFICGROUP);
    layoutIds.put(R.layout.profile_part_specific_pro, LAYOUT_PROFILEPARTSPECIFICPRO);
    layoutIds.put(R.layout.widget_content_creation_block, LAYOUT_WIDGETCONTENTCREATIONBLOCK);
    layoutIds.put(R.layout.widget_embed_link, LAYOUT_WIDGETEMBEDLINK);
    layoutIds.put(R.layout.widget_image_container, LAYOUT_WIDGETIMAGECONTAINER);
    layoutIds.put(R.layout.widget_profile_activity_case, LAYOUT_WIDGETPROFILEACTIVITYCASE);
    layoutIds.put(R.layout.widget_user_passions, LAYOUT_WIDGETUSERPASSIONS);
  }

  /**
   * Builds the binding for local numbers 1 through 50, which covers the activity layouts, the
   * create/edit parts, the default lists and the fragments up to fragment_threads. Each case
   * compares the view's tag with the one tag string expected for that layout, constructs the
   * matching binding around the view on a match, and throws otherwise. The caller has already made
   * sure tag is non-null and that the number lies in this range.
   */
  private final ViewDataBinding bindFirstGroup(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // The switch is on the dense local number, so every case label is one of the constants
    // declared above, whatever the R.layout values are.
    switch(localizedLayoutId) {
      case LAYOUT_ACTIVITYADDGAMEMASTER: {
        // The string literal receives equals, so a tag that is not a String, such as an Integer,
        // just fails the match and reaches the throw instead of raising ClassCastException. The
        // layout/ prefix and the _0 suffix must match exactly. getLayoutId maps this same string
        // back to R.layout.activity_add_gamemaster, so the two places must be edited together.
        if ("layout/activity_add_gamemaster_0".equals(tag)) {
          return new SearchBinding(component, view);
        }
        // A view whose tag belongs to another layout, or to an unlisted variant of this one, ends
        // here. For example, a root tagged layout/activity_cgu_0 passed with the
        // activity_add_gamemaster resource id gets an exception naming layout/activity_cgu_0, not
        // a binding of the wrong type.
        throw new IllegalArgumentException("The tag for activity_add_gamemaster is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYADDGAMERTAG: {
        if ("layout/activity_add_gamertag_0".equals(tag)) {
          return new SearchFieldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_gamertag is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCGU: {
        if ("layout/activity_cgu_0".equals(tag)) {
          return new AppBarTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cgu is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCHANGEOWNER: {
        if ("layout/activity_change_owner_0".equals(tag)) {
          return new ListLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_owner is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOMMENTDETAILS: {
        if ("layout/activity_comment_details_0".equals(tag)) {
          return new PostEditorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_comment_details is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCREATEEDITPERSONA: {
        if ("layout/activity_create_edit_persona_0".equals(tag)) {
          return new ProfileHeaderBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_edit_persona is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDEFAULTLIST: {
        if ("layout/activity_default_list_0".equals(tag)) {
          return new ToolbarIncludeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_default_list is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDEFAULTLISTHORIZONTAL: {
        if ("layout/activity_default_list_horizontal_0".equals(tag)) {
          return new AppBarListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_default_list_horizontal is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFORGOTTENPASSWORD: {
        if ("layout/activity_forgotten_password_0".equals(tag)) {
          return new ForgotPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forgotten_password is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYGALLERY: {
        if ("layout/activity_gallery_0".equals(tag)) {
          return new ViewPagerToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYGALLERYMEDIALIST: {
        if ("layout/activity_gallery_media_list_0".equals(tag)) {
          return new ToolbarOnlyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gallery_media_list is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYHOME: {
        // activity_home is the only layout with two accepted tags, one for the layout-v26 resource
        // and one for the default layout; both build HomeScreenBindingImpl.
        if ("layout-v26/activity_home_0".equals(tag)) {
          return new HomeScreenBindingImpl(component, view);
        }
        // The two activity_home tags are distinct strings, so the order of these two checks never
        // changes which branch runs, and both build the same class.
        if ("layout/activity_home_0".equals(tag)) {
          return new HomeScreenBindingImpl(component, view);
        }
        // Any other activity_home tag, including one from a qualifier directory not listed above,
        // is rejected here.
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new LoginFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYNEWPASSWORD: {
        if ("layout/activity_new_password_0".equals(tag)) {
          return new LoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_password is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPASSWORDMODIFICATION: {
        if ("layout/activity_password_modification_0".equals(tag)) {
          return new PasswordFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_password_modification is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPERSONAPROFILE: {
        if ("layout/activity_persona_profile_0".equals(tag)) {
          return new HomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_persona_profile is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPLATFORMLIST: {
        if ("layout/activity_platform_list_0".equals(tag)) {
          return new AppBarBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_platform_list is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPOSTDETAILS: {
        if ("layout/activity_post_details_0".equals(tag)) {
          return new CreationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_post_details is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYREGISTERINFO: {
        if ("layout/activity_register_info_0".equals(tag)) {
          return new RegisterFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register_info is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYREGISTERPERSONA: {
        if ("layout/activity_register_persona_0".equals(tag)) {
          return new EditPostBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register_persona is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYREGISTERPROFILE: {
        if ("layout/activity_register_profile_0".equals(tag)) {
          return new RegisterDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register_profile is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYREGISTERPROS: {
        if ("layout/activity_register_pros_0".equals(tag)) {
          return new NoTouchToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register_pros is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSEARCHRESULT: {
        if ("layout/activity_search_result_0".equals(tag)) {
          return new AppBarRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_result is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSELECTMESSAGERECIPIENT: {
        if ("layout/activity_select_message_recipient_0".equals(tag)) {
          return new SearchBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_message_recipient is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSETTINGS: {
        if ("layout/activity_settings_0".equals(tag)) {
          return new PagerLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSUGGESTPERSONA: {
        if ("layout/activity_suggest_persona_0".equals(tag)) {
          return new SelectionPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_suggest_persona is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYTHREAD: {
        if ("layout/activity_thread_0".equals(tag)) {
          return new CreationActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_thread is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYUSERPROFILE: {
        if ("layout/activity_user_profile_0".equals(tag)) {
          // activity_user_profile is one of the two layouts whose binding is constructed from a
          // View array. Here the single root is wrapped in a one-element array, so this path and
          // the array overload of getDataBinder reach the same ObscuringToolbarBinding
          // constructor.
          return new ObscuringToolbarBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for activity_user_profile is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWEBVIEW: {
        if ("layout/activity_webview_0".equals(tag)) {
          return new WebPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
      }
      case LAYOUT_BOTTOMSHEETDNA: {
        if ("layout/bottom_sheet_dna_0".equals(tag)) {
          return new ProfileDnaGroupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_dna is invalid. Received: " + tag);
      }
      case LAYOUT_CREATEEDITPARTGAME: {
        if ("layout/create_edit_part_game_0".equals(tag)) {
          return new RegisterDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for create_edit_part_game is invalid. Received: " + tag);
      }
      case LAYOUT_CREATEEDITPARTGROUP: {
        if ("layout/create_edit_part_group_0".equals(tag)) {
          return new DetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for create_edit_part_group is invalid. Received: " + tag);
      }
      case LAYOUT_CREATEEDITPARTPRO: {
        if ("layout/create_edit_part_pro_0".equals(tag)) {
          return new ProductDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for create_edit_part_pro is invalid. Received: " + tag);
      }
      case LAYOUT_DEFAULTLIST: {
        if ("layout/default_list_0".equals(tag)) {
          // This is number 34, the plain default_list resource, distinct from
          // activity_default_list at 7 even though the names overlap.
          return new ListScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for default_list is invalid. Received: " + tag);
      }
      case LAYOUT_DEFAULTLISTHORIZONTAL: {
        if ("layout/default_list_horizontal_0".equals(tag)) {
          return new RecyclerProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for default_list_horizontal is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTFEEDS: {
        if ("layout/fragment_feeds_0".equals(tag)) {
          return new TabViewPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feeds is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTGALLERYIMAGE: {
        if ("layout/fragment_gallery_image_0".equals(tag)) {
          return new PhotoItemBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gallery_image is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTGALLERYVIDEO: {
        if ("layout/fragment_gallery_video_0".equals(tag)) {
          return new GalleryVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gallery_video is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTGAMEMASTERLIST: {
        if ("layout/fragment_gamemaster_list_0".equals(tag)) {
          return new ListContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gamemaster_list is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTIDENTITYSELECTION: {
        if ("layout/fragment_identity_selection_0".equals(tag)) {
          return new RecyclerPaddingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_identity_selection is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMIX: {
        if ("layout/fragment_mix_0".equals(tag)) {
          return new SwipeRefreshBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mix is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMIXTOP: {
        if ("layout/fragment_mixtop_0".equals(tag)) {
          return new TabPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mixtop is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTPAGERERROR: {
        if ("layout/fragment_pager_error_0".equals(tag)) {
          return new TitleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pager_error is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTPOSTCREATION: {
        if ("layout/fragment_post_creation_0".equals(tag)) {
          return new CreatePostBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_post_creation is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTREGISTERPROS: {
        if ("layout/fragment_register_pros_0".equals(tag)) {
          return new ListLoadingBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register_pros is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSEARCHHISTORY: {
        if ("layout/fragment_search_history_0".equals(tag)) {
          return new MainListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_history is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSEARCHSUGGESTIONLIST: {
        if ("layout/fragment_search_suggestion_list_0".equals(tag)) {
          return new FragmentSearchSuggestionListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_suggestion_list is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSETTINGSACCOUNT: {
        if ("layout/fragment_settings_account_0".equals(tag)) {
          return new ProfileEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings_account is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSETTINGSPROFILE: {
        if ("layout/fragment_settings_profile_0".equals(tag)) {
          return new RegisterDetailBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings_profile is invalid. Received: " + tag);
      }
      // Number 50, the last case of this group; a layout numbered 51 or above never reaches this
      // switch.
      case LAYOUT_FRAGMENTTHREADS: {
        if ("layout/fragment_threads_0".equals(tag)) {
          return new FeedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_threads is invalid. Received: " + tag);
      }
    }
    // getDataBinder calls this method only with numbers 1 to 50, and each of those has a case that
    // either returns or throws. This null is therefore reached only when a number outside that
    // range is passed.
    return null;
  }

  /**
   * Handles local numbers 51 through 100, from fragment_top to item_search_section_header, with
   * the same check-the-tag-then-construct pattern as bindFirstGroup. Because the split is pure
   * arithmetic on the number, the layouts grouped here share nothing but their numbering.
   */
  private final ViewDataBinding bindSecondGroup(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Case labels here must stay within 51..100. A label outside that range would compile but
    // never run, because getDataBinder's (n - 1) / 50 sends such a number to a different method.
    switch(localizedLayoutId) {
      case LAYOUT_FRAGMENTTOP: {
        // fragment_top is number 51; (51 - 1) / 50 = 1 makes it the first number routed here.
        if ("layout/fragment_top_0".equals(tag)) {
          return new ListRefreshBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_top is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTUPLOADEDIMAGES: {
        if ("layout/fragment_uploaded_images_0".equals(tag)) {
          return new EmptyStateListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_uploaded_images is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTUSERPROFILE: {
        if ("layout/fragment_user_profile_0".equals(tag)) {
          return new UserProfileBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_profile is invalid. Received: " + tag);
      }
      case LAYOUT_GAMESEARCHITEM: {
        if ("layout/game_search_item_0".equals(tag)) {
          return new LightGameProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for game_search_item is invalid. Received: " + tag);
      }
      case LAYOUT_HEADERSEARCHHISTORY: {
        if ("layout/header_search_history_0".equals(tag)) {
          return new ClickableImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for header_search_history is invalid. Received: " + tag);
      }
      case LAYOUT_HORIZONTALLISTWITHTITLE: {
        if ("layout/horizontal_list_with_title_0".equals(tag)) {
          return new ListHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for horizontal_list_with_title is invalid. Received: " + tag);
      }
      // item_admob_post and item_admob_thread, just below, are separate layouts with separate
      // tags, and each accepts only its own.
      case LAYOUT_ITEMADMOBPOST: {
        if ("layout/item_admob_post_0".equals(tag)) {
          return new PlaceholderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_admob_post is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMADMOBTHREAD: {
        if ("layout/item_admob_thread_0".equals(tag)) {
          return new HeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_admob_thread is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCOMMENT: {
        if ("layout/item_comment_0".equals(tag)) {
          return new CommentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_comment is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCOMMONCONTENT: {
        if ("layout/item_common_content_0".equals(tag)) {
          return new CompletableItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_common_content is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCONSOLE: {
        if ("layout/item_console_0".equals(tag)) {
          return new PhotoItemBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for item_console is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMDUMMYIDENTITY: {
        if ("layout/item_dummy_identity_0".equals(tag)) {
          return new ImageClickBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dummy_identity is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMGAMEMASTER: {
        if ("layout/item_gamemaster_0".equals(tag)) {
          return new GameHintBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gamemaster is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMGAMEMASTEREMPTY: {
        if ("layout/item_gamemaster_empty_0".equals(tag)) {
          return new GameMasterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gamemaster_empty is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMGAMERTAG: {
        if ("layout/item_gamertag_0".equals(tag)) {
          return new TitleSubtitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gamertag is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMGAMERTAGSETTINGS: {
        if ("layout/item_gamertag_settings_0".equals(tag)) {
          return new PhotoInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gamertag_settings is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMGAMERTAGSIMPLE: {
        if ("layout/item_gamertag_simple_0".equals(tag)) {
          return new TitleSubtitleBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gamertag_simple is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMIDENTITY: {
        if ("layout/item_identity_0".equals(tag)) {
          return new PhotoCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_identity is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMLANGUAGESETTINGS: {
        if ("layout/item_language_settings_0".equals(tag)) {
          return new LocaleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_language_settings is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMLISTERROR: {
        if ("layout/item_list_error_0".equals(tag)) {
          return new CounterTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_error is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMMEDIA: {
        if ("layout/item_media_0".equals(tag)) {
          return new ItemCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_media is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMMESSAGE: {
        if ("layout/item_message_0".equals(tag)) {
          return new MessageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
      }
      // item_native_post (73) and item_native_thread (74) each build a different class. A view
      // tagged for one and passed with the other's resource id throws rather than receiving the
      // other binding.
      case LAYOUT_ITEMNATIVEPOST: {
        if ("layout/item_native_post_0".equals(tag)) {
          return new NativeAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_native_post is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMNATIVETHREAD: {
        if ("layout/item_native_thread_0".equals(tag)) {
          return new NativeAdBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_native_thread is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMNOTIFICATIONFRIENDREQUEST: {
        if ("layout/item_notification_friend_request_0".equals(tag)) {
          return new UserProfileBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification_friend_request is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMNOTIFICATIONPERSONA: {
        if ("layout/item_notification_persona_0".equals(tag)) {
          return new PersonaDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification_persona is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMNOTIFICATIONSIMPLE: {
        if ("layout/item_notification_simple_0".equals(tag)) {
          return new PersonaItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification_simple is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPERSONA: {
        if ("layout/item_persona_0".equals(tag)) {
          return new ProfileCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_persona is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPERSONACONTENTLISTEMPTY: {
        if ("layout/item_persona_content_list_empty_0".equals(tag)) {
          return new ItemPersonaContentListEmptyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_persona_content_list_empty is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPERSONAMEMBER: {
        if ("layout/item_persona_member_0".equals(tag)) {
          return new MemberItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_persona_member is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPERSONASEARCHSUGGESTION: {
        if ("layout/item_persona_search_suggestion_0".equals(tag)) {
          return new ListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_persona_search_suggestion is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPLATFORM: {
        if ("layout/item_platform_0".equals(tag)) {
          return new CheckableItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_platform is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPOPUPMENUITEM: {
        if ("layout/item_popup_menu_item_0".equals(tag)) {
          return new ImageTextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_popup_menu_item is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPOST: {
        if ("layout/item_post_0".equals(tag)) {
          return new PostItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_post is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPOSTDETAILS: {
        if ("layout/item_post_details_0".equals(tag)) {
          return new PostStatsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_post_details is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPROFILECONSOLE: {
        if ("layout/item_profile_console_0".equals(tag)) {
          return new PhotoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_console is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPROFILEDNA: {
        if ("layout/item_profile_dna_0".equals(tag)) {
          return new ContentFrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_dna is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPROFILEPERSONA: {
        if ("layout/item_profile_persona_0".equals(tag)) {
          return new PhotoItemBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_persona is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPROFILEPERSONAADD: {
        if ("layout/item_profile_persona_add_0".equals(tag)) {
          return new IconListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_persona_add is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPROFILEPHOTO: {
        if ("layout/item_profile_photo_0".equals(tag)) {
          return new PhotoItemBinding8(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_photo is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPROFILESQUAREPHOTO: {
        if ("layout/item_profile_square_photo_0".equals(tag)) {
          return new PhotoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_square_photo is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPROFILEVIDEO: {
        if ("layout/item_profile_video_0".equals(tag)) {
          return new PhotoListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_video is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMRECIPIENTSUGGESTION: {
        if ("layout/item_recipient_suggestion_0".equals(tag)) {
          return new PhotoItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recipient_suggestion is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMREGISTERPERSONA: {
        if ("layout/item_register_persona_0".equals(tag)) {
          return new ButtonBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_register_persona is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMREGISTERPRO: {
        if ("layout/item_register_pro_0".equals(tag)) {
          return new ProfileItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_register_pro is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSEARCHAUTOCOMPLETE: {
        if ("layout/item_search_autocomplete_0".equals(tag)) {
          return new PhotoItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_autocomplete is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSEARCHAUTOCOMPLETEEMPTY: {
        if ("layout/item_search_autocomplete_empty_0".equals(tag)) {
          return new TitleLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_autocomplete_empty is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSEARCHEMPTY: {
        if ("layout/item_search_empty_0".equals(tag)) {
          return new CoverTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_empty is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSEARCHHISTORY: {
        if ("layout/item_search_history_0".equals(tag)) {
          return new ItemPersonaActionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_history is invalid. Received: " + tag);
      }
      // Number 100 and the final case of this group; (100 - 1) / 50 = 1 still lands here, while
      // 101 moves to bindThirdGroup.
      case LAYOUT_ITEMSEARCHSECTIONHEADER: {
        if ("layout/item_search_section_header_0".equals(tag)) {
          return new SearchHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_section_header is invalid. Received: " + tag);
      }
    }
    // As in bindFirstGroup, every number from 51 to 100 has a case above. This null is reached
    // only when a number from outside that range is passed.
    return null;
  }

  /**
   * Handles local numbers 101 through 120. Any number from 121 to 150 would still compute group 2
   * and arrive here, so a layout numbered in that span needs a case in this switch plus entries in
   * layoutIds and LayoutIds. Number 151 would give (151 - 1) / 50 = 3, which getDataBinder has no
   * branch for, so that call would return null.
   */
  private final ViewDataBinding bindThirdGroup(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // item_smart_post is number 101, the first number routed to this method.
      case LAYOUT_ITEMSMARTPOST: {
        if ("layout/item_smart_post_0".equals(tag)) {
          return new NativePostContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_smart_post is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSMARTTHREAD: {
        if ("layout/item_smart_thread_0".equals(tag)) {
          return new NativeThreadContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_smart_thread is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTAGSUGGESTIBLEPERSONA: {
        if ("layout/item_tag_suggestible_persona_0".equals(tag)) {
          return new ImageInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tag_suggestible_persona is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTHREAD: {
        if ("layout/item_thread_0".equals(tag)) {
          return new PostItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_thread is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTOPPERSONA: {
        if ("layout/item_top_persona_0".equals(tag)) {
          return new PhotoCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_top_persona is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTOPPERSONAFULL: {
        if ("layout/item_top_persona_full_0".equals(tag)) {
          return new ProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_top_persona_full is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMUPLOADEDIMAGE: {
        if ("layout/item_uploaded_image_0".equals(tag)) {
          return new UploadedImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_uploaded_image is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMUSERSIMPLE: {
        if ("layout/item_user_simple_0".equals(tag)) {
          return new PhotoItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_simple is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMUSERSUGGEST: {
        if ("layout/item_user_suggest_0".equals(tag)) {
          return new CheckablePhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_suggest is invalid. Received: " + tag);
      }
      case LAYOUT_PROFILEPARTFOLLOWERS: {
        if ("layout/profile_part_followers_0".equals(tag)) {
          return new ProfileHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_part_followers is invalid. Received: " + tag);
      }
      case LAYOUT_PROFILEPARTPICTURES: {
        if ("layout/profile_part_pictures_0".equals(tag)) {
          // profile_part_pictures is the second array-constructed binding. The single root becomes
          // a one-element array, matching how the array overload builds PlayerControlsBindingImpl
          // directly from its views argument.
          return new PlayerControlsBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for profile_part_pictures is invalid. Received: " + tag);
      }
      case LAYOUT_PROFILEPARTSPECIFICGAME: {
        if ("layout/profile_part_specific_game_0".equals(tag)) {
          return new ProfileHeaderBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_part_specific_game is invalid. Received: " + tag);
      }
      case LAYOUT_PROFILEPARTSPECIFICGROUP: {
        if ("layout/profile_part_specific_group_0".equals(tag)) {
          return new ProfileHeaderBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_part_specific_group is invalid. Received: " + tag);
      }
      case LAYOUT_PROFILEPARTSPECIFICPRO: {
        if ("layout/profile_part_specific_pro_0".equals(tag)) {
          return new ProfileFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_part_specific_pro is invalid. Received: " + tag);
      }
      case LAYOUT_WIDGETCONTENTCREATIONBLOCK: {
        if ("layout/widget_content_creation_block_0".equals(tag)) {
          return new ChatInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_content_creation_block is invalid. Received: " + tag);
      }
      case LAYOUT_WIDGETEMBEDLINK: {
        if ("layout/widget_embed_link_0".equals(tag)) {
          return new PhotoCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_embed_link is invalid. Received: " + tag);
      }
      case LAYOUT_WIDGETIMAGECONTAINER: {
        if ("layout/widget_image_container_0".equals(tag)) {
          return new ImageSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_image_container is invalid. Received: " + tag);
      }
      case LAYOUT_WIDGETPROFILEACTIVITYCASE: {
        if ("layout/widget_profile_activity_case_0".equals(tag)) {
          return new StatusTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_profile_activity_case is invalid. Received: " + tag);
      }
      case LAYOUT_WIDGETUSERPASSIONS: {
        if ("layout/widget_user_passions_0".equals(tag)) {
          return new GameStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_user_passions is invalid. Received: " + tag);
      }
      // Number 120 and the last case in the class. Its layoutIds put is listed out of order, but
      // dispatch depends only on the value.
      case LAYOUT_ITEMUSERGAMERTAGLINE: {
        if ("layout/item_user_gamertag_line_0".equals(tag)) {
          // Written with its package because GamertagLineBinding is not among the imports; the
          // fully qualified name names the same class an import would.
          return new app.databinding.GamertagLineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_gamertag_line is invalid. Received: " + tag);
      }
    }
    // Every number from 101 to 120 has a case above. From getDataBinder this null would need a
    // number above 120, which no put in layoutIds produces.
    return null;
  }

  /**
   * Reports the single other mapper this module depends on, the one from the androidx data binding
   * baseAdapters package. A new list is built on every call, so a caller that changes it affects
   * no other caller.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The package has to be spelled out: inside this class the simple name DataBinderMapperImpl
    // means this class itself, so the library class of the same name can only be reached by its
    // full name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a binding-resource id into its property name through BrIds. Ids 0 through 21 each have a
   * name; for example 21 gives "vm" and 16 gives "postVM". Id 22 or -1 gives null, because
   * SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // This is the first read of BrIds, so its static initializer runs on the first conversion, not
    // when this class loads.
    return BrIds.brIdToName.get(localId);
  }

  /**
   * Picks and builds the binding for a single inflated root view. It returns null when layoutId is
   * not one of the 120 layouts in layoutIds. When the layout is known, a view with no tag causes a
   * throw here, and a view with the wrong tag causes a throw in the group method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a resource id absent from layoutIds this yields 0, which is never a valid local number.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only numbers 1..120 get past this test. A 0 skips straight to the final return null without
    // reading the tag, so an untagged view from an unknown layout does not throw.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down; the group methods compare it with string literals
      // and never read it from the view again.
      final Object tag = view.getTag();
      // A known layout with a null tag is a hard error, a plain RuntimeException, not a null
      // return. The group methods therefore never see a null tag, though their literal.equals(tag)
      // form would simply not match one.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in groups of 50 per binder method.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return bindFirstGroup(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return bindSecondGroup(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return bindThirdGroup(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when layoutId is not in layoutIds. It would also be reached by a group index outside
    // 0..2, which no number in layoutIds produces.
    return null;
  }

  /**
   * Builds bindings from several root views passed as an array. Only activity_user_profile and
   * profile_part_pictures are handled. Any other known layout, even with a correct tag on its
   * first view, falls through to null, as does an unknown layoutId.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table lookup, so index 0 exists when it is
    // read below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag decides the binding, and the remaining views go to the
      // constructor without a tag check. A null first element would make this call throw
      // NullPointerException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same rule as the single-view overload: a known layout whose first view has no tag is an
        // error, not a null return.
        throw new RuntimeException("view must have a tag");
      }
      // Switches on the local number directly, without the (n - 1) / 50 grouping. For example,
      // activity_login (13) passes both checks above, matches no case here, and the call returns
      // null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYUSERPROFILE: {
          if ("layout/activity_user_profile_0".equals(tag)) {
            // Hands over the caller's array as is, while the single-view path wraps its one view
            // in a new array; both end in the same constructor.
            return new ObscuringToolbarBinding(component, views);
          }
          // Same message as the single-view path, so a wrong tag reads identically whichever
          // overload received it.
          throw new IllegalArgumentException("The tag for activity_user_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEPARTPICTURES: {
          if ("layout/profile_part_pictures_0".equals(tag)) {
            // The same array constructor that bindThirdGroup reaches with a one-element array.
            return new PlayerControlsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for profile_part_pictures is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: a tag such as layout/item_post_0 yields R.layout.item_post. Null or
   * any unlisted string yields 0, the same not-found value that layoutIds.get gives.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is answered before LayoutIds is touched, so a null tag neither looks up nor initialises
    // that table.
    if (tag == null) {
      return 0;
    }
    // The first read of LayoutIds runs its static block, so the table is built on the first
    // non-null lookup, not at class load.
    Integer tmpVal = LayoutIds.tagToLayoutId.get(tag);
    // The null test must come before unboxing: converting a missing entry's null Integer to int
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Keeps the tag-to-resource table in its own nested class, so it is filled only when getLayoutId
   * first reads it. The Java runtime initialises a class on first use of its static field, exactly
   * once and under the class-initialisation lock, so concurrent first calls all see the complete
   * map.
   */
  private static class LayoutIds {
    /**
     * Holds 121 keys for 120 layouts, because activity_home contributes two tags. The values are
     * R.layout ids, not the local numbers stored in layoutIds.
     */
    private static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(120);

    static {
      // Each tag string here must match, character for character, the literal checked in the
      // corresponding case of a bind method. If one is edited without the other, getLayoutId and
      // getDataBinder disagree about that layout.
      tagToLayoutId.put("layout/activity_add_gamemaster_0", R.layout.activity_add_gamemaster);
      tagToLayoutId.put("layout/activity_add_gamertag_0", R.layout.activity_add_gamertag);
      // Listed out of order, like its layoutIds put; HashMap lookups do not depend on insertion
      // order.
      tagToLayoutId.put("layout/item_user_gamertag_line_0", R.layout.item_user_gamertag_line);
      tagToLayoutId.put("layout/activity_cgu_0", R.layout.activity_cgu);
      tagToLayoutId.put("layout/activity_change_owner_0", R.layout.activity_change_owner);
      tagToLayoutId.put("layout/activity_comment_details_0", R.layout.activity_comment_details);
      tagToLayoutId.put("layout/activity_create_edit_persona_0", R.layout.activity_create_edit_persona);
      tagToLayoutId.put("layout/activity_default_list_0", R.layout.activity_default_list);
      tagToLayoutId.put("layout/activity_default_list_horizontal_0", R.layout.activity_default_list_horizontal);
      tagToLayoutId.put("layout/activity_forgotten_password_0", R.layout.activity_forgotten_password);
      tagToLayoutId.put("layout/activity_gallery_0", R.layout.activity_gallery);
      tagToLayoutId.put("layout/activity_gallery_media_list_0", R.layout.activity_gallery_media_list);
      // Both activity_home tags map to the same resource id, so getLayoutId cannot tell which
      // variant a tag came from. bindFirstGroup accepts either one.
      int tmpVal = R.layout.activity_home;
      tagToLayoutId.put("layout-v26/activity_home_0", tmpVal);
      tagToLayoutId.put("layout/activity_home_0", tmpVal);
      tagToLayoutId.put("layout/activity_login_0", R.layout.activity_login);
      tagToLayoutId.put("layout/activity_new_password_0", R.layout.activity_new_password);
      tagToLayoutId.put("layout/activity_password_modification_0", R.layout.activity_password_modification);
      tagToLayoutId.put("layout/activity_persona_profile_0", R.layout.activity_persona_profile);
      tagToLayoutId.put("layout/activity_platform_list_0", R.layout.activity_platform_list);
      tagToLayoutId.put("layout/activity_post_details_0", R.layout.activity_post_details);
      tagToLayoutId.put("layout/activity_register_info_0", R.layout.activity_register_info);
      tagToLayoutId.put("layout/activity_register_persona_0", R.layout.activity_register_persona);
      tagToLayoutId.put("layout/activity_register_profile_0", R.layout.activity_register_profile);
      tagToLayoutId.put("layout/activity_register_pros_0", R.layout.activity_register_pros);
      tagToLayoutId.put("layout/activity_search_result_0", R.layout.activity_search_result);
      tagToLayoutId.put("layout/activity_select_message_recipient_0", R.layout.activity_select_message_recipient);
      tagToLayoutId.put("layout/activity_settings_0", R.layout.activity_settings);
      tagToLayoutId.put("layout/activity_suggest_persona_0", R.layout.activity_suggest_persona);
      tagToLayoutId.put("layout/activity_thread_0", R.layout.activity_thread);
      tagToLayoutId.put("layout/activity_user_profile_0", R.layout.activity_user_profile);
      tagToLayoutId.put("layout/activity_webview_0", R.layout.activity_webview);
      tagToLayoutId.put("layout/bottom_sheet_dna_0", R.layout.bottom_sheet_dna);
      tagToLayoutId.put("layout/create_edit_part_game_0", R.layout.create_edit_part_game);
      tagToLayoutId.put("layout/create_edit_part_group_0", R.layout.create_edit_part_group);
      tagToLayoutId.put("layout/create_edit_part_pro_0", R.layout.create_edit_part_pro);
      tagToLayoutId.put("layout/default_list_0", R.layout.default_list);
      tagToLayoutId.put("layout/default_list_horizontal_0", R.layout.default_list_horizontal);
      tagToLayoutId.put("layout/fragment_feeds_0", R.layout.fragment_feeds);
      tagToLayoutId.put("layout/fragment_gallery_image_0", R.layout.fragment_gallery_image);
      tagToLayoutId.put("layout/fragment_gallery_video_0", R.layout.fragment_gallery_video);
      tagToLayoutId.put("layout/fragment_gamemaster_list_0", R.layout.fragment_gamemaster_list);
      tagToLayoutId.put("layout/fragment_identity_selection_0", R.layout.fragment_identity_selection);
      tagToLayoutId.put("layout/fragment_mix_0", R.layout.fragment_mix);
      tagToLayoutId.put("layout/fragment_mixtop_0", R.layout.fragment_mixtop);
      tagToLayoutId.put("layout/fragment_pager_error_0", R.layout.fragment_pager_error);
      tagToLayoutId.put("layout/fragment_post_creation_0", R.layout.fragment_post_creation);
      tagToLayoutId.put("layout/fragment_register_pros_0", R.layout.fragment_register_pros);
      tagToLayoutId.put("layout/fragment_search_history_0", R.layout.fragment_search_history);
      tagToLayoutId.put("layout/fragment_search_suggestion_list_0", R.layout.fragment_search_suggestion_list);
      tagToLayoutId.put("layout/fragment_settings_account_0", R.layout.fragment_settings_account);
      tagToLayoutId.put("layout/fragment_settings_profile_0", R.layout.fragment_settings_profile);
      tagToLayoutId.put("layout/fragment_threads_0", R.layout.fragment_threads);
      tagToLayoutId.put("layout/fragment_top_0", R.layout.fragment_top);
      tagToLayoutId.put("layout/fragment_uploaded_images_0", R.layout.fragment_uploaded_images);
      tagToLayoutId.put("layout/fragment_user_profile_0", R.layout.fragment_user_profile);
      tagToLayoutId.put("layout/game_search_item_0", R.layout.game_search_item);
      tagToLayoutId.put("layout/header_search_history_0", R.layout.header_search_history);
      tagToLayoutId.put("layout/horizontal_list_with_title_0", R.layout.horizontal_list_with_title);
      tagToLayoutId.put("layout/item_admob_post_0", R.layout.item_admob_post);
      tagToLayoutId.put("layout/item_admob_thread_0", R.layout.item_admob_thread);
      tagToLayoutId.put("layout/item_comment_0", R.layout.item_comment);
      tagToLayoutId.put("layout/item_common_content_0", R.layout.item_common_content);
      tagToLayoutId.put("layout/item_console_0", R.layout.item_console);
      tagToLayoutId.put("layout/item_dummy_identity_0", R.layout.item_dummy_identity);
      tagToLayoutId.put("layout/item_gamemaster_0", R.layout.item_gamemaster);
      tagToLayoutId.put("layout/item_gamemaster_empty_0", R.layout.item_gamemaster_empty);
      tagToLayoutId.put("layout/item_gamertag_0", R.layout.item_gamertag);
      tagToLayoutId.put("layout/item_gamertag_settings_0", R.layout.item_gamertag_settings);
      tagToLayoutId.put("layout/item_gamertag_simple_0", R.layout.item_gamertag_simple);
      tagToLayoutId.put("layout/item_identity_0", R.layout.item_identity);
      tagToLayoutId.put("layout/item_language_settings_0", R.layout.item_language_settings);
      tagToLayoutId.put("layout/item_list_error_0", R.layout.item_list_error);
      tagToLayoutId.put("layout/item_media_0", R.layout.item_media);
      tagToLayoutId.put("layout/item_message_0", R.layout.item_message);
      tagToLayoutId.put("layout/item_native_post_0", R.layout.item_native_post);
      tagToLayoutId.put("layout/item_native_thread_0", R.layout.item_native_thread);
      tagToLayoutId.put("layout/item_notification_friend_request_0", R.layout.item_notification_friend_request);
      tagToLayoutId.put("layout/item_notification_persona_0", R.layout.item_notification_persona);
      tagToLayoutId.put("layout/item_notification_simple_0", R.layout.item_notification_simple);
      tagToLayoutId.put("layout/item_persona_0", R.layout.item_persona);
      tagToLayoutId.put("layout/item_persona_content_list_empty_0", R.layout.item_persona_content_list_empty);
      tagToLayoutId.put("layout/item_persona_member_0", R.layout.item_persona_member);
      tagToLayoutId.put("layout/item_persona_search_suggestion_0", R.layout.item_persona_search_suggestion);
      tagToLayoutId.put("layout/item_platform_0", R.layout.item_platform);
      tagToLayoutId.put("layout/item_popup_menu_item_0", R.layout.item_popup_menu_item);
      tagToLayoutId.put("layout/item_post_0", R.layout.item_post);
      tagToLayoutId.put("layout/item_post_details_0", R.layout.item_post_details);
      tagToLayoutId.put("layout/item_profile_console_0", R.layout.item_profile_console);
      tagToLayoutId.put("layout/item_profile_dna_0", R.layout.item_profile_dna);
      tagToLayoutId.put("layout/item_profile_persona_0", R.layout.item_profile_persona);
      tagToLayoutId.put("layout/item_profile_persona_add_0", R.layout.item_profile_persona_add);
      tagToLayoutId.put("layout/item_profile_photo_0", R.layout.item_profile_photo);
      tagToLayoutId.put("layout/item_profile_square_photo_0", R.layout.item_profile_square_photo);
      tagToLayoutId.put("layout/item_profile_video_0", R.layout.item_profile_video);
      tagToLayoutId.put("layout/item_recipient_suggestion_0", R.layout.item_recipient_suggestion);
      tagToLayoutId.put("layout/item_register_persona_0", R.layout.item_register_persona);
      tagToLayoutId.put("layout/item_register_pro_0", R.layout.item_register_pro);
      tagToLayoutId.put("layout/item_search_autocomplete_0", R.layout.item_search_autocomplete);
      tagToLayoutId.put("layout/item_search_autocomplete_empty_0", R.layout.item_search_autocomplete_empty);
      tagToLayoutId.put("layout/item_search_empty_0", R.layout.item_search_empty);
      tagToLayoutId.put("layout/item_search_history_0", R.layout.item_search_history);
      tagToLayoutId.put("layout/item_search_section_header_0", R.layout.item_search_section_header);
      tagToLayoutId.put("layout/item_smart_post_0", R.layout.item_smart_post);
      tagToLayoutId.put("layout/item_smart_thread_0", R.layout.item_smart_thread);
      tagToLayoutId.put("layout/item_tag_suggestible_persona_0", R.layout.item_tag_suggestible_persona);
      tagToLayoutId.put("layout/item_thread_0", R.layout.item_thread);
      tagToLayoutId.put("layout/item_top_persona_0", R.layout.item_top_persona);
      tagToLayoutId.put("layout/item_top_persona_full_0", R.layout.item_top_persona_full);
      tagToLayoutId.put("layout/item_uploaded_image_0", R.layout.item_uploaded_image);
      tagToLayoutId.put("layout/item_user_simple_0", R.layout.item_user_simple);
      tagToLayoutId.put("layout/item_user_suggest_0", R.layout.item_user_suggest);
      tagToLayoutId.put("layout/profile_part_followers_0", R.layout.profile_part_followers);
      tagToLayoutId.put("layout/profile_part_pictures_0", R.layout.profile_part_pictures);
      tagToLayoutId.put("layout/profile_part_specific_game_0", R.layout.profile_part_specific_game);
      tagToLayoutId.put("layout/profile_part_specific_group_0", R.layout.profile_part_specific_group);
      tagToLayoutId.put("layout/profile_part_specific_pro_0", R.layout.profile_part_specific_pro);
      tagToLayoutId.put("layout/widget_content_creation_block_0", R.layout.widget_content_creation_block);
      tagToLayoutId.put("layout/widget_embed_link_0", R.layout.widget_embed_link);
      tagToLayoutId.put("layout/widget_image_container_0", R.layout.widget_image_container);
      tagToLayoutId.put("layout/widget_profile_activity_case_0", R.layout.widget_profile_activity_case);
      tagToLayoutId.put("layout/widget_user_passions_0", R.layout.widget_user_passions);
    }
  }

  /**
   * Property-name table behind convertBrIdToString, nested so that, like LayoutIds, it is built
   * only on first use. Keys are the consecutive ints 0 through 21, each mapped to one name.
   */
  private static class BrIds {
    /**
     * Capacity 22 matches the 22 entries put below, ids 0 through 21.
     */
    private static final SparseArray<String> brIdToName = new SparseArray<String>(22);

    static {
      // Key 0 holds an entry like every other key, so convertBrIdToString(0) yields "_all" rather
      // than null.
      brIdToName.put(0, "_all");
      brIdToName.put(1, "config");
      brIdToName.put(2, "debugVm");
      brIdToName.put(3, "feedsVm");
      brIdToName.put(4, "first");
      brIdToName.put(5, "followersQuantityFormat");
      brIdToName.put(6, "followingHelper");
      brIdToName.put(7, "globalVM");
      brIdToName.put(8, "helper");
      brIdToName.put(9, "invite");
      brIdToName.put(10, "needsFriend");
      brIdToName.put(11, "partCount");
      brIdToName.put(12, "partFormat");
      brIdToName.put(13, "partName");
      brIdToName.put(14, "personaIcon");
      brIdToName.put(15, "personaName");
      brIdToName.put(16, "postVM");
      brIdToName.put(17, "searchVm");
      brIdToName.put(18, "show");
      brIdToName.put(19, "startPadding");
      brIdToName.put(20, "suggestButton");
      // 21 is the highest key, so convertBrIdToString(22) finds nothing and returns null.
      brIdToName.put(21, "vm");
    }
  }
}
