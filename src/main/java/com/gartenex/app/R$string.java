/*
 * Maps each string name to a distinct int constant, giving code a fixed numeric key to pass
 * wherever a string entry is looked up by id. There are no methods and no mutable state; the class
 * is only read. The 327 values form one unbroken run from 2131165184 to 2131165510 with no value
 * used twice. The fields are listed by name, though, so their numbers jump back and forth rather
 * than rising down the file.
 */
package com.gartenex.app;

/**
 * Every field is static final with a constant int initializer, so Java treats it as a constant
 * variable. Code that reads R$string.cancel compiles to the literal 2131165352, and such fields
 * may appear as case labels in a switch. Changing a number here therefore does not reach
 * already-compiled callers until they are recompiled too. A changed value and stale callers would
 * then disagree about which string an id names.
 */
public final class R$string {
    /**
     * The run starts here at 2131165184. These thirteen abc_ entries take 2131165184 through
     * 2131165196 in order, and the pull_to_refresh_ pull, refreshing and release labels further
     * down continue directly from 2131165197.
     */
    public static final int abc_action_bar_home_description = 2131165184;
    public static final int abc_action_bar_up_description = 2131165185;
    public static final int abc_action_menu_overflow_description = 2131165186;
    public static final int abc_action_mode_done = 2131165187;
    public static final int abc_activity_chooser_view_see_all = 2131165188;
    public static final int abc_activitychooserview_choose_application = 2131165189;
    public static final int abc_searchview_description_clear = 2131165190;
    public static final int abc_searchview_description_query = 2131165191;
    public static final int abc_searchview_description_search = 2131165192;
    public static final int abc_searchview_description_submit = 2131165193;
    public static final int abc_searchview_description_voice = 2131165194;
    public static final int abc_shareactionprovider_share_with = 2131165195;
    public static final int abc_shareactionprovider_share_with_application = 2131165196;
    /**
     * From this entry the numbering jumps to 2131165289 and then rises by exactly one per field
     * through prevent_duplicate at 2131165452. For example, account_commit_password_prompt is
     * 2131165290 and account_commit_pin_prompt is 2131165291. Adding a name inside this stretch
     * cannot keep both the alphabetical listing and the gapless run without renumbering the fields
     * after it.
     */
    public static final int about_qiaqia = 2131165289;
    public static final int account_commit_password_prompt = 2131165290;
    public static final int account_commit_pin_prompt = 2131165291;
    public static final int account_commit_user_info_prompt = 2131165292;
    public static final int account_complete_register = 2131165293;
    public static final int account_forget_password = 2131165294;
    public static final int account_forget_password_password_prompt = 2131165295;
    public static final int account_forget_password_title = 2131165296;
    public static final int account_gender_prompt = 2131165297;
    public static final int account_input_hone_hint = 2131165298;
    public static final int account_login_button_text = 2131165299;
    public static final int account_login_button_text2 = 2131165300;
    public static final int account_login_edit_text_password_hint = 2131165301;
    public static final int account_login_password_is_empty = 2131165302;
    public static final int account_login_prompt = 2131165303;
    public static final int account_login_username_is_empty = 2131165304;
    public static final int account_login_username_is_not_legal = 2131165305;
    public static final int account_logout_message = 2131165306;
    public static final int account_logout_title = 2131165307;
    public static final int account_modify_password = 2131165308;
    public static final int account_modify_password_success = 2131165309;
    public static final int account_new_pwd = 2131165310;
    public static final int account_old_pwd = 2131165311;
    public static final int account_other_login_method = 2131165312;
    public static final int account_password_char_limit = 2131165313;
    public static final int account_qq_login = 2131165314;
    public static final int account_register_agreement_left = 2131165315;
    public static final int account_register_agreement_right = 2131165316;
    public static final int account_register_agreement_title = 2131165317;
    public static final int account_register_button_text = 2131165318;
    public static final int account_register_create_password = 2131165319;
    public static final int account_register_first_step_content = 2131165320;
    public static final int account_register_first_step_title = 2131165321;
    public static final int account_register_input_pin = 2131165322;
    public static final int account_register_new_account = 2131165323;
    public static final int account_register_password_form_prompt = 2131165324;
    public static final int account_register_password_prompt = 2131165325;
    public static final int account_register_phone = 2131165326;
    public static final int account_register_phone_is_empty = 2131165327;
    public static final int account_register_phone_is_not_legal = 2131165328;
    public static final int account_register_pin_period = 2131165329;
    public static final int account_register_please_input_password = 2131165330;
    public static final int account_register_please_input_pin = 2131165331;
    public static final int account_register_prompt = 2131165332;
    public static final int account_register_success = 2131165333;
    public static final int account_send_pin_prompt = 2131165334;
    public static final int account_username_char_limit = 2131165335;
    public static final int account_weibo_login = 2131165336;
    public static final int add = 2131165337;
    public static final int add_miss_user_info = 2131165338;
    public static final int already_latest_version = 2131165339;
    public static final int app_name = 2131165340;
    public static final int are_uploading_please_later = 2131165341;
    public static final int are_you_sure_clear_cache = 2131165342;
    public static final int are_you_sure_delete_listen = 2131165343;
    public static final int are_you_sure_delete_msg = 2131165344;
    public static final int are_you_sure_delete_record = 2131165345;
    public static final int are_you_sure_discard_listen = 2131165346;
    public static final int are_you_sure_exit_account = 2131165347;
    public static final int are_you_sure_give_up_edit = 2131165348;
    public static final int are_you_sure_update = 2131165349;
    public static final int begin_experience = 2131165350;
    public static final int brush_one = 2131165351;
    public static final int cancel = 2131165352;
    public static final int cancel_follow_ta = 2131165353;
    public static final int cancel_follow_ta_success = 2131165354;
    public static final int cancel_follow_voice = 2131165355;
    public static final int cancel_follow_voice_success = 2131165356;
    public static final int capture_picture = 2131165357;
    public static final int change_phone = 2131165358;
    public static final int cheak_update = 2131165359;
    public static final int checking = 2131165360;
    public static final int city_default = 2131165361;
    public static final int clean_cache = 2131165362;
    public static final int clear_cache_success = 2131165363;
    public static final int click_audition = 2131165364;
    public static final int click_paly = 2131165365;
    public static final int click_replay = 2131165366;
    public static final int click_speaking = 2131165367;
    public static final int click_stop = 2131165368;
    public static final int close = 2131165369;
    public static final int close_info_dialog = 2131165370;
    public static final int commit = 2131165371;
    public static final int complete_user_info = 2131165372;
    public static final int content_empty = 2131165373;
    public static final int continue_play = 2131165374;
    public static final int delete = 2131165375;
    public static final int delete_success = 2131165376;
    public static final int detail_play = 2131165377;
    public static final int detail_reply = 2131165378;
    public static final int details = 2131165379;
    public static final int details_comment_empty = 2131165380;
    public static final int direct_login = 2131165381;
    public static final int download_fail = 2131165382;
    public static final int edit = 2131165383;
    public static final int edit_user_info_fail = 2131165384;
    public static final int edit_user_info_pass = 2131165385;
    public static final int exit_wait = 2131165386;
    public static final int female = 2131165387;
    public static final int follow_ta = 2131165388;
    public static final int follow_ta_failed = 2131165389;
    public static final int follow_ta_success = 2131165390;
    public static final int follow_voice = 2131165391;
    public static final int follow_voice_success = 2131165392;
    public static final int followed = 2131165393;
    public static final int found = 2131165394;
    public static final int gain_error = 2131165395;
    public static final int gain_release_please_later = 2131165396;
    public static final int get_picture_from_phone = 2131165397;
    public static final int go_setting = 2131165398;
    /**
     * Holds 2131165399, a different id from ssdk_google_plus_client_inavailable (2131165211). Code
     * asking for the unprefixed name gets a separate entry, so the two are not interchangeable
     * even though their names differ only by prefix.
     */
    public static final int google_plus_client_inavailable = 2131165399;
    public static final int has_report = 2131165400;
    public static final int hello_blank_fragment = 2131165401;
    public static final int hint_account_new_pwd = 2131165402;
    public static final int hint_account_old_pwd = 2131165403;
    public static final int hint_close_speaker = 2131165404;
    public static final int hint_record_data = 2131165405;
    public static final int hint_release = 2131165406;
    /**
     * isLoading_qiaqia, like register_UserID further on, mixes case inside the name. Java
     * identifiers are case-sensitive, so a reference must match the capitals exactly or it will
     * not compile.
     */
    public static final int isLoading_qiaqia = 2131165407;
    public static final int is_opened = 2131165408;
    public static final int jump = 2131165409;
    public static final int kick_off_prompt = 2131165410;
    public static final int listen_and_say = 2131165411;
    public static final int listen_me = 2131165412;
    public static final int listen_to_the_voice_of_my_notice = 2131165413;
    public static final int load_error = 2131165414;
    public static final int loading = 2131165415;
    public static final int login_pwd = 2131165416;
    /**
     * login_pwd (2131165416) and login_pwd2 (2131165417) are separate ids, as are login_user_tv
     * and login_user_tv2 just below. A caller chooses one by name and gets only that entry.
     */
    public static final int login_pwd2 = 2131165417;
    public static final int login_to_format = 2131165418;
    public static final int login_user_tv = 2131165419;
    public static final int login_user_tv2 = 2131165420;
    public static final int logouting = 2131165421;
    public static final int male = 2131165422;
    public static final int manipulate = 2131165423;
    public static final int me = 2131165424;
    public static final int me_notice = 2131165425;
    public static final int me_with = 2131165426;
    public static final int modify_pwd = 2131165427;
    public static final int msg = 2131165428;
    public static final int msg_attention_release_new_topic = 2131165429;
    public static final int msg_replay_topic = 2131165430;
    public static final int my_upload = 2131165431;
    public static final int nav_back = 2131165432;
    public static final int network_not_connect = 2131165433;
    public static final int next_step = 2131165434;
    public static final int no_data = 2131165435;
    public static final int no_desc = 2131165436;
    public static final int no_more_data = 2131165437;
    public static final int not_yet_authorized = 2131165438;
    public static final int ok = 2131165439;
    public static final int password_back_prompt = 2131165440;
    public static final int password_format_error = 2131165441;
    public static final int pin_back_prompt = 2131165442;
    public static final int pin_phone_registed_prompt = 2131165443;
    public static final int pin_sent_prefix = 2131165444;
    public static final int please_add_portrait = 2131165445;
    public static final int please_choose = 2131165446;
    public static final int please_choose_birthday = 2131165447;
    public static final int please_choose_gender = 2131165448;
    public static final int please_choose_resident = 2131165449;
    public static final int please_input_nickname = 2131165450;
    public static final int please_open_record_power = 2131165451;
    /**
     * prevent_duplicate closes the run that began at 2131165289 with 2131165452. The next value in
     * numeric order, 2131165453, belongs to qq_client_inavailable, because the three
     * pull_to_refresh_from_bottom_ fields listed in between draw from the lower range.
     */
    public static final int prevent_duplicate = 2131165452;
    /**
     * Though listed after prevent_duplicate, these three take 2131165284 through 2131165286. That
     * places them numerically just before Ta_topic (2131165287) and Wan (2131165288) at the end of
     * the class, so alphabetical position here says nothing about numeric order.
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 2131165284;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131165285;
    public static final int pull_to_refresh_from_bottom_release_label = 2131165286;
    /**
     * These three hold 2131165197 through 2131165199, right after the last abc_ value 2131165196
     * and right before ssdk_alipay at 2131165200. The low range therefore runs abc_, then these,
     * then the ssdk_ entries.
     */
    public static final int pull_to_refresh_pull_label = 2131165197;
    public static final int pull_to_refresh_refreshing_label = 2131165198;
    public static final int pull_to_refresh_release_label = 2131165199;
    /**
     * Numbering resumes at 2131165453 here and climbs one per field through splash_name at
     * 2131165489. This id differs from ssdk_qq_client_inavailable (2131165255); both names exist,
     * and each resolves only to its own entry.
     */
    public static final int qq_client_inavailable = 2131165453;
    public static final int receiver_mode = 2131165454;
    public static final int register_UserID = 2131165455;
    public static final int register_boy = 2131165456;
    public static final int register_failed = 2131165457;
    public static final int register_girl = 2131165458;
    public static final int register_key_user_UID = 2131165459;
    public static final int register_key_user_gender = 2131165460;
    public static final int register_key_user_icon = 2131165461;
    public static final int register_key_user_mail = 2131165462;
    public static final int register_key_user_name = 2131165463;
    public static final int register_key_user_password = 2131165464;
    public static final int register_success = 2131165465;
    public static final int register_up = 2131165466;
    public static final int register_user_info = 2131165467;
    public static final int release = 2131165468;
    public static final int release_message = 2131165469;
    public static final int release_text_residue = 2131165470;
    public static final int remove_to_format = 2131165471;
    public static final int remove_to_format_success = 2131165472;
    public static final int reply = 2131165473;
    public static final int report = 2131165474;
    public static final int report_failed = 2131165475;
    public static final int report_success = 2131165476;
    public static final int resend = 2131165477;
    public static final int residue_thirty = 2131165478;
    public static final int second = 2131165479;
    public static final int send = 2131165480;
    public static final int server_error = 2131165481;
    public static final int setting = 2131165482;
    public static final int share = 2131165483;
    public static final int share_cancel = 2131165484;
    public static final int share_failed = 2131165485;
    public static final int share_failed_error = 2131165486;
    public static final int sina_share = 2131165487;
    public static final int sm_item_auth = 2131165488;
    public static final int splash_name = 2131165489;
    /**
     * ssdk_alipay and ssdk_alipay_client_inavailable take 2131165200 and 2131165201, the first
     * ssdk_ values in the low range. The two ssdk_baidutieba fields listed right after them hold
     * 2131165490 and 2131165491 instead, continuing from splash_name's 2131165489.
     */
    public static final int ssdk_alipay = 2131165200;
    public static final int ssdk_alipay_client_inavailable = 2131165201;
    public static final int ssdk_baidutieba = 2131165490;
    public static final int ssdk_baidutieba_client_inavailable = 2131165491;
    /**
     * The low ssdk_ run picks up again at 2131165202 and rises one per field through
     * ssdk_instapaper_logining at 2131165219.
     */
    public static final int ssdk_bluetooth = 2131165202;
    public static final int ssdk_douban = 2131165203;
    public static final int ssdk_dropbox = 2131165204;
    public static final int ssdk_email = 2131165205;
    public static final int ssdk_evernote = 2131165206;
    public static final int ssdk_facebook = 2131165207;
    public static final int ssdk_facebookmessenger = 2131165208;
    public static final int ssdk_flickr = 2131165209;
    public static final int ssdk_foursquare = 2131165210;
    public static final int ssdk_google_plus_client_inavailable = 2131165211;
    public static final int ssdk_googleplus = 2131165212;
    public static final int ssdk_instagram = 2131165213;
    public static final int ssdk_instagram_client_inavailable = 2131165214;
    public static final int ssdk_instapager_email_or_password_incorrect = 2131165215;
    public static final int ssdk_instapaper = 2131165216;
    public static final int ssdk_instapaper_email = 2131165217;
    public static final int ssdk_instapaper_login = 2131165218;
    public static final int ssdk_instapaper_logining = 2131165219;
    /**
     * ssdk_instapager_login_html takes 2131165492, following the ssdk_baidutieba pair rather than
     * its listed neighbours. ssdk_instapaper_pwd after it resumes the low run at 2131165220, just
     * above ssdk_instapaper_logining's 2131165219.
     */
    public static final int ssdk_instapager_login_html = 2131165492;
    public static final int ssdk_instapaper_pwd = 2131165220;
    public static final int ssdk_kaixin = 2131165221;
    public static final int ssdk_kakaostory = 2131165222;
    public static final int ssdk_kakaostory_client_inavailable = 2131165223;
    public static final int ssdk_kakaotalk = 2131165224;
    public static final int ssdk_kakaotalk_client_inavailable = 2131165225;
    public static final int ssdk_laiwang = 2131165226;
    public static final int ssdk_laiwang_client_inavailable = 2131165227;
    public static final int ssdk_laiwangmoments = 2131165228;
    public static final int ssdk_line = 2131165229;
    public static final int ssdk_line_client_inavailable = 2131165230;
    public static final int ssdk_linkedin = 2131165231;
    public static final int ssdk_mingdao = 2131165232;
    public static final int ssdk_mingdao_share_content = 2131165233;
    public static final int ssdk_neteasemicroblog = 2131165234;
    public static final int ssdk_oks_cancel = 2131165235;
    public static final int ssdk_oks_finish = 2131165236;
    public static final int ssdk_oks_list_friends = 2131165237;
    public static final int ssdk_oks_multi_share = 2131165238;
    public static final int ssdk_oks_pull_to_refresh = 2131165239;
    public static final int ssdk_oks_refreshing = 2131165240;
    public static final int ssdk_oks_release_to_refresh = 2131165241;
    public static final int ssdk_oks_select_a_friend = 2131165242;
    public static final int ssdk_oks_select_one_plat_at_least = 2131165243;
    public static final int ssdk_oks_shake2share = 2131165244;
    public static final int ssdk_oks_share = 2131165245;
    public static final int ssdk_oks_share_canceled = 2131165246;
    public static final int ssdk_oks_share_completed = 2131165247;
    public static final int ssdk_oks_share_failed = 2131165248;
    public static final int ssdk_oks_share_to = 2131165249;
    public static final int ssdk_oks_sharing = 2131165250;
    public static final int ssdk_pinterest = 2131165251;
    public static final int ssdk_pinterest_client_inavailable = 2131165252;
    public static final int ssdk_pocket = 2131165253;
    public static final int ssdk_qq = 2131165254;
    public static final int ssdk_qq_client_inavailable = 2131165255;
    public static final int ssdk_qzone = 2131165256;
    public static final int ssdk_renren = 2131165257;
    /**
     * 2131165493 continues the high run after ssdk_instapager_login_html (2131165492).
     * ssdk_share_to_mingdao, listed next, drops back to 2131165258, one above ssdk_renren's
     * 2131165257.
     */
    public static final int ssdk_share_to_baidutieba = 2131165493;
    public static final int ssdk_share_to_mingdao = 2131165258;
    public static final int ssdk_share_to_qq = 2131165259;
    public static final int ssdk_share_to_qzone = 2131165260;
    public static final int ssdk_share_to_qzone_default = 2131165261;
    public static final int ssdk_shortmessage = 2131165262;
    public static final int ssdk_sinaweibo = 2131165263;
    public static final int ssdk_sohumicroblog = 2131165264;
    public static final int ssdk_sohusuishenkan = 2131165265;
    public static final int ssdk_tencentweibo = 2131165266;
    public static final int ssdk_tumblr = 2131165267;
    public static final int ssdk_twitter = 2131165268;
    public static final int ssdk_use_login_button = 2131165269;
    public static final int ssdk_vkontakte = 2131165270;
    public static final int ssdk_website = 2131165271;
    public static final int ssdk_wechat = 2131165272;
    /**
     * 2131165273 is distinct from wechat_client_inavailable at 2131165510 near the end of the
     * class, so the prefixed and unprefixed names are separate entries.
     */
    public static final int ssdk_wechat_client_inavailable = 2131165273;
    public static final int ssdk_wechatfavorite = 2131165274;
    public static final int ssdk_wechatmoments = 2131165275;
    public static final int ssdk_weibo_oauth_regiseter = 2131165276;
    public static final int ssdk_weibo_upload_content = 2131165277;
    public static final int ssdk_whatsapp = 2131165278;
    public static final int ssdk_whatsapp_client_inavailable = 2131165279;
    public static final int ssdk_yixin = 2131165280;
    public static final int ssdk_yixin_client_inavailable = 2131165281;
    public static final int ssdk_yixinmoments = 2131165282;
    /**
     * ssdk_youdao at 2131165283 is the top of the low ssdk_ values that follow the abc_ and
     * pull_to_refresh_ fields. The next number, 2131165284, is taken by
     * pull_to_refresh_from_bottom_pull_label.
     */
    public static final int ssdk_youdao = 2131165283;
    /**
     * The high run resumes here at 2131165494, after ssdk_share_to_baidutieba's 2131165493. It
     * rises one per field to wechat_client_inavailable at 2131165510, the largest value in the
     * class.
     */
    public static final int start_loading = 2131165494;
    public static final int start_loading_back = 2131165495;
    public static final int timeout_prompt = 2131165496;
    public static final int toast_input_pass_max_length = 2131165497;
    public static final int toast_not_long = 2131165498;
    public static final int toast_not_record_text = 2131165499;
    public static final int toast_not_title_text = 2131165500;
    public static final int toast_not_voice_text = 2131165501;
    public static final int toast_release_success_text = 2131165502;
    public static final int toast_voice_short_text = 2131165503;
    public static final int topic_list = 2131165504;
    public static final int tpl_no_sdcard = 2131165505;
    public static final int un_followed = 2131165506;
    public static final int update_later = 2131165507;
    public static final int update_now = 2131165508;
    public static final int warning = 2131165509;
    public static final int wechat_client_inavailable = 2131165510;
    /**
     * The two capitalised names come after every lowercase name rather than among them, so the
     * listing is not plain character-code order, in which uppercase letters sort first. Their
     * values, 2131165287 and 2131165288, sit between pull_to_refresh_from_bottom_release_label
     * (2131165286) and about_qiaqia (2131165289), closing the gap between the low and high ranges.
     */
    public static final int Ta_topic = 2131165287;
    public static final int Wan = 2131165288;
}
