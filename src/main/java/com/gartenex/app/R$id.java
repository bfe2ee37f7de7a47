/*
 * Gives view and mode names fixed int identifiers, so code can refer to an element by a name the
 * compiler checks instead of by a bare number. Every field is a public static final int set from a
 * literal, so each one is a compile-time constant. javac copies the number into each class that
 * reads it, and the class keeps no run-time state. Values must stay in step with the resources
 * they name. A changed number reaches a caller only once that caller is recompiled, because the
 * old literal is baked into its bytecode.
 */
package com.gartenex.app;

/**
 * Declared final and with no constructor, so Java supplies a public no-argument one that nothing
 * needs. Fields are read statically, as R$id.tv_title, and never through an instance.
 */
public final class R$id {
  /**
   * Declaration order carries no meaning, since the fields are not sorted by value. This first
   * field holds 2131558509, while normal, declared far below, holds the smallest value of all,
   * 2131558400. Look up a constant by its name, never by where it sits in the class.
   */
  public static final int account_setting_header_id = 2131558509;
  public static final int action_bar = 2131558446;
  public static final int action_bar_activity_content = 2131558429;
  public static final int action_bar_container = 2131558445;
  public static final int action_bar_overlay_layout = 2131558449;
  public static final int action_bar_root = 2131558444;
  public static final int action_bar_subtitle = 2131558453;
  public static final int action_bar_title = 2131558452;
  public static final int action_context_bar = 2131558447;
  public static final int action_menu_divider = 2131558430;
  public static final int action_menu_presenter = 2131558431;
  public static final int action_mode_close_button = 2131558454;
  public static final int activity_chooser_view_content = 2131558455;
  public static final int actionbarLayout = 2131558800;
  /**
   * Names such as always, never, ifRoom and withText are plain int constants like the rest. Being
   * compile-time constants, they may serve as switch case labels. Such a switch compiles only if
   * no two of its labels share a value, and here always is 2131558415 and never is 2131558413.
   */
  public static final int always = 2131558415;
  public static final int ah_header = 2131558481;
  public static final int atLayout = 2131558807;
  /**
   * Part of a short run near the top of the range: logoImageView is 2131558818, nameTextView
   * 2131558819 and checkedImageView 2131558820, declared in a different order from their values.
   */
  public static final int checkedImageView = 2131558820;
  public static final int collapseActionView = 2131558417;
  public static final int cv_portrait = 2131558574;
  public static final int buttonVerticalDivider = 2131558797;
  /**
   * Java is case-sensitive, so gridView (2131558817) and gridview (2131558432) are two separate
   * constants. Using one in place of the other compiles without complaint but points at a
   * different element.
   */
  public static final int gridView = 2131558817;
  public static final int imageRemoveBtn = 2131558814;
  public static final int atDescTextView = 2131558812;
  public static final int nameTextView = 2131558819;
  public static final int logoImageView = 2131558818;
  public static final int okImageView = 2131558816;
  public static final int lnyt_share = 2131558792;
  public static final int btn_take_photo = 2131558788;
  /**
   * layout_boy (2131558781), image_boy (2131558782), layout_gril (2131558783) and image_gril
   * (2131558784) interleave by value, although their declarations are spread apart.
   */
  public static final int layout_boy = 2131558781;
  /**
   * Edit rows and their text fields sit next to each other by value. ll_edit_nick_name is
   * 2131558505 and tv_nick_name is 2131558506, and likewise ll_edit_birthday is 2131558507 and
   * tv_birthday is 2131558508.
   */
  public static final int ll_edit_nick_name = 2131558505;
  public static final int tv_nick_name = 2131558506;
  public static final int ll_edit_birthday = 2131558507;
  public static final int tv_birthday = 2131558508;
  public static final int iv_user_header = 2131558504;
  public static final int layout_gril = 2131558783;
  public static final int llyt_loading = 2131558580;
  /**
   * The navigation trio runs llyt_nav_back 2131558510, ibtn_nav_back 2131558511, tv_title
   * 2131558512 by value, while the declarations list the button first. Order in source says
   * nothing about order in value.
   */
  public static final int ibtn_nav_back = 2131558511;
  public static final int tv_title = 2131558512;
  public static final int llyt_nav_back = 2131558510;
  public static final int other_method_login_layout = 2131558519;
  public static final int fl_inner = 2131558765;
  public static final int flyt_header_user_age = 2131558595;
  public static final int tv_header_user_age = 2131558596;
  public static final int flyt_header_setting = 2131558598;
  public static final int llyt_header_setting = 2131558597;
  public static final int tv_header_setting = 2131558599;
  public static final int main_content = 2131558524;
  public static final int resend_btn = 2131558573;
  public static final int imageview_layout = 2131558720;
  public static final int tv_jump = 2131558719;
  /**
   * title (2131558461), tv_title (2131558512) and v_title (2131558637) are three unrelated
   * constants, so picking one by a similar-looking name gives a different value.
   */
  public static final int title = 2131558461;
  public static final int shortcut = 2131558464;
  /**
   * The search_* group fills values from 2131558466 to 2131558477, with search_bar,
   * search_edit_frame and search_plate declared further down inside that same span.
   */
  public static final int edit_query = 2131558466;
  public static final int search_mag_icon = 2131558471;
  public static final int search_button = 2131558469;
  public static final int search_badge = 2131558468;
  public static final int search_close_btn = 2131558474;
  public static final int search_src_text = 2131558473;
  public static final int search_go_btn = 2131558476;
  public static final int search_voice_btn = 2131558477;
  public static final int tv_register_new_account = 2131558517;
  public static final int llyt_qq_login = 2131558521;
  public static final int llyt_sina_login = 2131558522;
  public static final int rg_tab = 2131558525;
  public static final int cet_phone = 2131558557;
  /**
   * tag_msg_totle (2131558442) ends a consecutive run that starts with tag_details_heart at
   * 2131558437 and passes through the other tag_* constants declared lower down.
   */
  public static final int tag_msg_totle = 2131558442;
  public static final int rlyt_masking = 2131558658;
  public static final int vv_found_view = 2131558657;
  public static final int rb_single_choice = 2131558726;
  public static final int tv_play_nickname = 2131558494;
  public static final int llyt_buttons = 2131558605;
  public static final int pull_to_refresh_progress = 2131558767;
  public static final int llyt_setting = 2131558621;
  public static final int fl_user_age = 2131558619;
  public static final int tv_user_age = 2131558620;
  public static final int llyt_details_reply_item = 2131558628;
  public static final int divider = 2131558805;
  public static final int lv_msg = 2131558682;
  public static final int tv_listend_me = 2131558713;
  public static final int bt_found_fresh_one = 2131558672;
  public static final int btn_upload_topic_listen = 2131558700;
  public static final int rb_me = 2131558529;
  public static final int ib_add = 2131558530;
  public static final int tv_modify_pwd_exit = 2131558531;
  public static final int tv_modify_pwd_ok = 2131558532;
  /**
   * Each password block takes four consecutive values: row, edit text, hidden-state icon,
   * shown-state icon. The old block runs 2131558533 to 2131558536, and the new block continues at
   * 2131558537 to 2131558540. Each off/on icon pair differs by exactly 1.
   */
  public static final int ll_old_pwd = 2131558533;
  public static final int et_old_pwd = 2131558534;
  public static final int iv_old_eye_off = 2131558535;
  public static final int iv_old_eye_on = 2131558536;
  public static final int ll_new_pwd = 2131558537;
  public static final int et_new_pwd = 2131558538;
  public static final int iv_new_eye_off = 2131558539;
  public static final int iv_new_eye_on = 2131558540;
  /**
   * A second, separate eye-icon pair: iv_eye_off is 2131558543 and iv_eye_on is 2131558544. They
   * are distinct from the old and new password pairs above, so they must not be used in their
   * place.
   */
  public static final int tv_ok = 2131558541;
  public static final int cet_input_psd_edt = 2131558542;
  public static final int iv_eye_off = 2131558543;
  public static final int iv_eye_on = 2131558544;
  public static final int btn_commit_pw = 2131558545;
  public static final int cet_register_phone = 2131558546;
  public static final int tv_agreement = 2131558547;
  public static final int btn_register_next_step = 2131558548;
  public static final int ll_change_pwd = 2131558560;
  public static final int tv_settint_exit = 2131558559;
  public static final int ll_listen_mode = 2131558561;
  public static final int open_tog = 2131558563;
  public static final int ll_clen_cache = 2131558564;
  public static final int ll_check_update = 2131558565;
  public static final int ll_about = 2131558567;
  public static final int tv_exit_account = 2131558568;
  public static final int et_edit_info_content = 2131558502;
  public static final int tv_edit_info_title = 2131558501;
  public static final int tv_edit_info_exit = 2131558500;
  public static final int iv_user_header_bg = 2131558701;
  public static final int ll_edit_header = 2131558503;
  public static final int pvv_header_play = 2131558603;
  public static final int iv_header_like = 2131558608;
  public static final int iv_header_heart = 2131558614;
  public static final int llyt_praise_user = 2131558613;
  public static final int fl_header_like = 2131558607;
  public static final int tv_header_share_num = 2131558611;
  public static final int pvv_play = 2131558624;
  public static final int iv_like = 2131558626;
  public static final int tv_like_num = 2131558627;
  public static final int rlyt_reply = 2131558631;
  public static final int llyt_reply = 2131558630;
  public static final int rv_reply_view = 2131558634;
  public static final int tv_single_choice_name = 2131558725;
  public static final int llyt_details_bottom = 2131558636;
  public static final int v_title = 2131558637;
  public static final int v_divider_2 = 2131558612;
  public static final int tv_follow_topic = 2131558640;
  public static final int v_delete = 2131558643;
  public static final int tv_delete = 2131558644;
  /**
   * The confirm-dialog members form an unbroken run from 2131558645 to 2131558652: title, message,
   * first divider, negative button, second divider, positive button, division, neutral button.
   */
  public static final int tv_custom_dialog_confirm_title = 2131558645;
  public static final int tv_custom_dialog_confirm_message = 2131558646;
  public static final int view_divin_1 = 2131558647;
  public static final int tv_custom_dialog_confirm_negative_button = 2131558648;
  public static final int view_divin_2 = 2131558649;
  public static final int tv_custom_dialog_confirm_positive_button = 2131558650;
  public static final int tv_custom_dialog_division = 2131558651;
  public static final int tv_custom_dialog_confirm_neutral_button = 2131558652;
  /**
   * btn_pick_photo (2131558789) directly follows btn_take_photo (2131558788). btn_capture
   * (2131558585) and btn_photos (2131558586) form a separate pair far lower in the range.
   */
  public static final int btn_pick_photo = 2131558789;
  public static final int btn_capture = 2131558585;
  public static final int tag_details_heart = 2131558437;
  public static final int tag_details_heart_count = 2131558438;
  public static final int tag_details_speaker = 2131558439;
  public static final int tag_list_iv_notice = 2131558440;
  public static final int tag_list_tv_notice = 2131558441;
  public static final int pull_to_refresh_text = 2131558768;
  public static final int atTextView = 2131558811;
  public static final int backImageView = 2131558815;
  public static final int beginning = 2131558410;
  public static final int both = 2131558421;
  public static final int bt_banner_more = 2131558759;
  public static final int bt_load = 2131558582;
  public static final int bt_release_submit = 2131558553;
  public static final int btn_cancel = 2131558587;
  public static final int btn_commit = 2131558579;
  public static final int btn_launch = 2131558724;
  public static final int btn_login_button = 2131558516;
  public static final int btn_next_step = 2131558558;
  public static final int btn_photos = 2131558586;
  /**
   * buttonHorizontalDivider is 2131558795, two below buttonVerticalDivider at 2131558797, with
   * cancelButton at 2131558796 between them.
   */
  public static final int buttonHorizontalDivider = 2131558795;
  public static final int cancelButton = 2131558796;
  public static final int cet_login_password = 2131558515;
  public static final int cet_login_username = 2131558514;
  public static final int checkbox = 2131558463;
  public static final int cimg_header_portrait = 2131558592;
  public static final int cimg_item_portrait = 2131558617;
  public static final int cimg_msg_item_portrait = 2131558755;
  public static final int cimg_play_portrait = 2131558493;
  public static final int closeImageView = 2131558804;
  public static final int datePicker = 2131558656;
  public static final int default_activity_button = 2131558458;
  public static final int dialog = 2131558427;
  public static final int disableHome = 2131558408;
  public static final int disabled = 2131558418;
  public static final int dropdown = 2131558428;
  public static final int edt_mail = 2131558786;
  public static final int edt_password = 2131558787;
  public static final int edtv_release = 2131558554;
  public static final int edtv_release_big = 2131558555;
  public static final int end = 2131558412;
  public static final int et_nickname = 2131558575;
  public static final int et_sina_share = 2131558570;
  public static final int expand_activities_button = 2131558456;
  public static final int expanded_menu = 2131558462;
  public static final int fl_age = 2131558702;
  public static final int fl_comment = 2131558738;
  public static final int fl_content = 2131558513;
  public static final int fl_like = 2131558625;
  public static final int fl_loading = 2131558480;
  public static final int fl_notice = 2131558714;
  public static final int fl_share = 2131558740;
  public static final int fl_show_user_info = 2131558569;
  public static final int fl_user_ta_age = 2131558745;
  public static final int flip = 2131558426;
  public static final int flyt_header_share = 2131558610;
  public static final int flyt_page = 2131558483;
  public static final int flyt_setting = 2131558622;
  public static final int gridview = 2131558432;
  public static final int hScrollView = 2131558809;
  public static final int hlv_praise = 2131558615;
  /**
   * home (2131558433), homeAsUp (2131558405) and showHome (2131558404) are three separate
   * constants, even though their names overlap.
   */
  public static final int home = 2131558433;
  public static final int homeAsUp = 2131558405;
  public static final int icon = 2131558460;
  public static final int id_tv_loadingmsg = 2131558589;
  public static final int ifRoom = 2131558414;
  public static final int image = 2131558457;
  public static final int imageView = 2131558813;
  public static final int image_boy = 2131558782;
  public static final int image_gril = 2131558784;
  public static final int imagesLinearLayout = 2131558810;
  public static final int imgv_found_first = 2131558662;
  public static final int imgv_release_delete = 2131558775;
  public static final int includ_release_top = 2131558549;
  public static final int include_found_title = 2131558660;
  public static final int include_msg_not_data = 2131558683;
  public static final int include_not_data = 2131558674;
  public static final int include_play_view = 2131558689;
  public static final int include_record_not_data = 2131558676;
  public static final int include_title = 2131558478;
  public static final int include_user_header = 2131558677;
  public static final int include_user_level = 2131558706;
  public static final int input_pin_edt = 2131558572;
  public static final int iv_center = 2131558717;
  public static final int iv_comment_portrait = 2131558764;
  public static final int iv_down_and_play = 2131558691;
  public static final int iv_listen_play = 2131558729;
  public static final int iv_logo = 2131558799;
  public static final int iv_msg_read = 2131558760;
  public static final int iv_notice = 2131558754;
  public static final int iv_play_backward = 2131558495;
  public static final int iv_play_forward = 2131558498;
  public static final int iv_play_stop = 2131558497;
  public static final int iv_ta_listen_play = 2131558749;
  public static final int iv_topic_banner = 2131558699;
  public static final int iv_user_icon = 2131558779;
  public static final int iv_user_ta_header = 2131558743;
  /**
   * listMode (2131558401) and tabMode (2131558402) are adjacent values at the very bottom of the
   * range, just above normal.
   */
  public static final int listMode = 2131558401;
  public static final int list_item = 2131558459;
  public static final int ll_back = 2131558777;
  public static final int ll_banner = 2131558728;
  public static final int ll_buttons = 2131558735;
  public static final int ll_click = 2131558690;
  public static final int ll_content = 2131558734;
  public static final int ll_listen_me_users = 2131558711;
  public static final int ll_me_fans = 2131558709;
  public static final int ll_me_notice = 2131558679;
  public static final int ll_me_notice_users = 2131558707;
  public static final int ll_me_setting = 2131558681;
  public static final int ll_me_upload = 2131558678;
  public static final int ll_me_with = 2131558680;
  public static final int ll_notice = 2131558753;
  public static final int ll_ta_content = 2131558742;
  public static final int llyt_birthday = 2131558576;
  public static final int llyt_center = 2131558716;
  public static final int llyt_continue_play = 2131558488;
  public static final int llyt_details_header = 2131558591;
  public static final int llyt_details_reply = 2131558486;
  public static final int llyt_details_setting = 2131558635;
  public static final int llyt_empty_item = 2131558590;
  public static final int llyt_first = 2131558593;
  public static final int llyt_gender = 2131558577;
  public static final int llyt_main = 2131558653;
  public static final int llyt_msg_item = 2131558756;
  public static final int llyt_no_data = 2131558484;
  public static final int llyt_normal = 2131558485;
  public static final int llyt_online_user_info_item = 2131558616;
  public static final int llyt_second = 2131558600;
  public static final int lnyt_banner_img = 2131558758;
  public static final int lv_details = 2131558491;
  public static final int lv_list = 2131558673;
  public static final int lv_listen = 2131558675;
  public static final int lv_single_choice = 2131558655;
  public static final int lyt_found_gesture = 2131558659;
  public static final int lyt_remind_slide = 2131558671;
  public static final int mainRelLayout = 2131558801;
  public static final int manualOnly = 2131558422;
  public static final int middle = 2131558411;
  public static final int msg_content = 2131558763;
  public static final int never = 2131558413;
  public static final int none = 2131558409;
  /**
   * 2131558400 is the lowest value in the class. The names that follow it by value, up to dropdown
   * at 2131558428, are mode-like words rather than widget names.
   */
  public static final int normal = 2131558400;
  public static final int okButton = 2131558798;
  public static final int open = 2131558562;
  /**
   * page0, page1 and page2 are consecutive, at 2131558721, 2131558722 and 2131558723, yet each is
   * an independent literal. Code that builds a page id by adding an index to page0 holds only
   * while these three numbers stay consecutive.
   */
  public static final int page0 = 2131558721;
  public static final int page1 = 2131558722;
  public static final int page2 = 2131558723;
  public static final int pb_down_and_play = 2131558692;
  public static final int pb_loading = 2131558654;
  public static final int pb_loadingImageView = 2131558588;
  public static final int pg_add_more = 2131558581;
  public static final int pop_layout = 2131558584;
  public static final int progress_circular = 2131558434;
  public static final int progress_horizontal = 2131558435;
  /**
   * The four pull directions are not in one block. pullFromStart is 2131558419 and pullFromEnd is
   * 2131558420, then both and manualOnly come between them and pullDownFromTop (2131558423) and
   * pullUpFromBottom (2131558424).
   */
  public static final int pullDownFromTop = 2131558423;
  public static final int pullFromEnd = 2131558420;
  public static final int pullFromStart = 2131558419;
  public static final int pullUpFromBottom = 2131558424;
  public static final int pull_to_refresh_image = 2131558766;
  public static final int pull_to_refresh_sub_text = 2131558769;
  public static final int pull_to_refreshing_image = 2131558770;
  public static final int pv_play_stop = 2131558496;
  public static final int radio = 2131558465;
  public static final int rb_found = 2131558527;
  public static final int rb_listen = 2131558526;
  public static final int rb_msg = 2131558528;
  public static final int release_record_view = 2131558551;
  public static final int rl_edt = 2131558552;
  public static final int rl_titile_bar = 2131558694;
  public static final int rlty_found_cartoon = 2131558665;
  public static final int rlty_found_voice_left = 2131558666;
  public static final int rlty_found_voice_right = 2131558668;
  public static final int rlty_voice_left = 2131558773;
  public static final int rlty_voice_right = 2131558774;
  public static final int rlyt_cartoon_parent = 2131558663;
  public static final int rlyt_common = 2131558684;
  public static final int rlyt_playing = 2131558492;
  public static final int rlyt_record_parent = 2131558771;
  public static final int rlyt_release = 2131558550;
  public static final int rlyt_release_cartoon = 2131558667;
  public static final int rlyt_the_one_parent = 2131558661;
  public static final int rotate = 2131558425;
  public static final int scrollview = 2131558436;
  public static final int search_bar = 2131558467;
  public static final int search_edit_frame = 2131558470;
  public static final int search_plate = 2131558472;
  /**
   * 2131558821 is the highest value here, and it is still below Integer.MAX_VALUE of 2147483647.
   * Every literal in the class is therefore a valid int without a long suffix.
   */
  public static final int share = 2131558821;
  public static final int share_gridview = 2131558793;
  public static final int share_icon = 2131558790;
  public static final int share_title = 2131558791;
  public static final int showCustom = 2131558407;
  public static final int showHome = 2131558404;
  public static final int showTitle = 2131558406;
  public static final int split_action_bar = 2131558448;
  public static final int submit_area = 2131558475;
  public static final int tabMode = 2131558402;
  public static final int textCounterTextView = 2131558808;
  public static final int textEditText = 2131558806;
  public static final int three_login_layout = 2131558520;
  public static final int titleEditText = 2131558803;
  public static final int titleLayout = 2131558802;
  public static final int top_action_bar = 2131558450;
  public static final int tv_add = 2131558736;
  public static final int tv_age = 2131558703;
  public static final int tv_banner_msg_explain = 2131558757;
  public static final int tv_cancel = 2131558632;
  public static final int tv_chat_id = 2131558705;
  public static final int tv_comment_num = 2131558739;
  public static final int tv_continue_play = 2131558489;
  public static final int tv_date = 2131558601;
  public static final int tv_del = 2131558737;
  public static final int tv_details_reply = 2131558487;
  public static final int tv_ensure = 2131558778;
  public static final int tv_fans = 2131558752;
  public static final int tv_fans_num = 2131558710;
  public static final int tv_follow_ta = 2131558638;
  public static final int tv_found_hear_detail = 2131558670;
  public static final int tv_found_hear_time = 2131558669;
  public static final int tv_found_title = 2131558664;
  public static final int tv_gender = 2131558578;
  public static final int tv_header_like_num = 2131558609;
  public static final int tv_header_nickname = 2131558594;
  public static final int tv_header_play_num = 2131558606;
  public static final int tv_horoscope = 2131558704;
  public static final int tv_listen_time = 2131558733;
  public static final int tv_listen_time_long = 2131558730;
  public static final int tv_listen_title = 2131558731;
  public static final int tv_listend_nums = 2131558712;
  public static final int tv_listens = 2131558750;
  public static final int tv_login_forget_password = 2131558518;
  public static final int tv_msg_explain = 2131558761;
  public static final int tv_msg_time = 2131558762;
  public static final int tv_no_data = 2131558688;
  public static final int tv_no_more = 2131558583;
  public static final int tv_notice = 2131558715;
  public static final int tv_notice_num = 2131558708;
  public static final int tv_other_login = 2131558523;
  public static final int tv_phone = 2131558571;
  public static final int tv_play_num = 2131558732;
  public static final int tv_release = 2131558776;
  public static final int tv_release_number = 2131558556;
  public static final int tv_release_time = 2131558772;
  public static final int tv_reply_total = 2131558629;
  public static final int tv_report = 2131558642;
  public static final int tv_send_reply = 2131558633;
  public static final int tv_setting = 2131558623;
  public static final int tv_share_num = 2131558741;
  public static final int tv_signature = 2131558602;
  public static final int tv_ta_listen_time = 2131558747;
  public static final int tv_ta_listen_title = 2131558748;
  public static final int tv_talking_num = 2131558751;
  /**
   * The title-bar actions run tv_title_exit 2131558695, tv_title_canle 2131558696, tv_title_edit
   * 2131558697, tv_title_save 2131558698, although exit is declared after the other two.
   */
  public static final int tv_title_canle = 2131558696;
  public static final int tv_title_edit = 2131558697;
  public static final int tv_title_exit = 2131558695;
  public static final int tv_title_save = 2131558698;
  public static final int tv_top_common_left = 2131558685;
  public static final int tv_top_common_middle = 2131558686;
  public static final int tv_top_common_right = 2131558687;
  public static final int tv_user_name = 2131558780;
  public static final int tv_user_nickname = 2131558618;
  public static final int tv_user_note = 2131558785;
  public static final int tv_user_ta_age = 2131558746;
  public static final int tv_user_ta_nickname = 2131558744;
  public static final int tv_vision_name = 2131558566;
  public static final int tv_voice_long_time = 2131558693;
  public static final int up = 2131558451;
  public static final int useLogo = 2131558403;
  public static final int v_divider_1 = 2131558604;
  public static final int v_follow_topic = 2131558639;
  public static final int v_normal_divider = 2131558490;
  public static final int v_playing_divider = 2131558499;
  public static final int v_report = 2131558641;
  /**
   * Three look-alike constants with different values: viewPager is 2131558794, view_pager is
   * 2131558727 and viewpager is 2131558718. A caller gets whichever element its exact spelling
   * names.
   */
  public static final int viewPager = 2131558794;
  public static final int view_pager = 2131558727;
  public static final int viewpager = 2131558718;
  public static final int wb_about = 2131558479;
  public static final int webview = 2131558443;
  public static final int withText = 2131558416;
  /**
   * wv_agreement (2131558482) is unrelated by value to webview (2131558443) and wb_about
   * (2131558479), despite the similar roles their names suggest.
   */
  public static final int wv_agreement = 2131558482;
}
