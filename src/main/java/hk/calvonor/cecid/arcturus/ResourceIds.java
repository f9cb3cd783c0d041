/*
 * Holds named int ids, grouped under headings by feature: general prompts, email, contacts, SMS,
 * location, keys, preferences and more. Every member is a public static final int with a literal
 * initialiser, so each is a compile-time constant that javac copies into any class reading it;
 * changing a value here has no effect on already compiled callers until they are recompiled too.
 * The class holds no state and no methods, and being final it cannot be subclassed. All values lie
 * between 2131230720 and 2131231315. The headings group by name, not by value, so related ids are
 * often numbered next to ids declared in other blocks.
 */
package hk.calvonor.cecid.arcturus;

/**
 * String resource ids.
 */
public final class ResourceIds
{
	// ////////////////////////////////////////////////////////////
	// string resource - general
	// ///////////////////////////////////////////////////////////
	public static final int leave_dial = 2131230755;
	/**
	 * leave_menu (2131230754) is one below leave_dial (2131230755), so declaration order here does
	 * not follow numeric order. The five ids from leave_dial through no_tag_info fill 2131230754
	 * to 2131230758 with no gap, and not_support (2131230759) continues that run.
	 */
	public static final int leave_menu = 2131230754;
	public static final int leave_menu_on_location_change = 2131230757;
	public static final int please_enter_dial_number = 2131230756;
	public static final int no_tag_info = 2131230758;

	/**
	 * The ids in this block come from far apart parts of the value range, from tts_notfound at
	 * 2131230767 up to sms_to at 2131231102, so their nearest numeric neighbours are usually
	 * declared under other headings.
	 */
	public static final int tts_notfound = 2131230767;
	public static final int battery_ma = 2131230772;
	/**
	 * battery_all (2131230768) and battery_ma (2131230772) lie inside the run 2131230768 to
	 * 2131230779 that the Battery block completes with battery_mobile, battery_mobile_level,
	 * battery_ma_level, battery_ma_L0 to L3, battery_charging and the two try-later ids, so
	 * battery ids must be looked up in both blocks.
	 */
	public static final int battery_all = 2131230768;
	public static final int battery_currentLevel = 2131230736;
	/**
	 * battery_level (2131230732) and battery_currentLevel (2131230736) bracket battery_leaf
	 * (2131230734) and battery_macurrentLevel (2131230735) from the Battery block, with
	 * all_location (2131230733) between them.
	 */
	public static final int battery_level = 2131230732;
	/**
	 * unavailble_gps (2131230839) and unavailble_network (2131230840) fall between wait_gps
	 * (2131230838) and location_network (2131230841), so numerically they belong to the Location
	 * run 2131230836 to 2131230844.
	 */
	public static final int unavailble_network = 2131230840;
	public static final int unavailble_gps = 2131230839;
	/**
	 * contact_list (2131230730) sits between system_related (2131230729) and call_log
	 * (2131230731), far below the Contact block's 2131230794 to 2131230835.
	 */
	public static final int contact_list = 2131230730;
	/**
	 * contact_edit_list_name and contact_edit_list_number (2131230737 and 2131230738) begin a run
	 * that edit_email, save, cancel and the other input ids continue without a gap up to dial_to
	 * at 2131230746.
	 */
	public static final int contact_edit_list_name = 2131230737;
	public static final int contact_edit_list_number = 2131230738;
	/**
	 * no_contact_match (2131231016) lies inside the email run, between remove_contact (2131231015)
	 * and email_subject (2131231017).
	 */
	public static final int no_contact_match = 2131231016;
	/**
	 * sms_to (2131231102) lies inside the SMS run, between sms_sender (2131231101) and sms_content
	 * (2131231103).
	 */
	public static final int sms_to = 2131231102;
	public static final int all_news = 2131230975;
	/**
	 * stock_increase (2131231113) sits between stock_info (2131231112) and stock_decrease
	 * (2131231114) from the Stock block.
	 */
	public static final int stock_increase = 2131231113;
	/**
	 * cannot_assign_shortcut (2131231068) falls in the shortcut run 2131231064 to 2131231073,
	 * right after cannot_call_shortcut (2131231067) and before cannot_call_comm (2131231069).
	 */
	public static final int cannot_assign_shortcut = 2131231068;

	// ////////////////////////////////////////////////////////////
	// string resource - input and email
	// ///////////////////////////////////////////////////////////
	public static final int enter_no_input = 2131230745;
	/**
	 * finish_enter_contact_name (2131230815) sits inside the Contact run, between email_null
	 * (2131230814) and contact_name (2131230816), not beside the other input ids.
	 */
	public static final int finish_enter_contact_name = 2131230815;
	/**
	 * Numerically these ids run edit_email 2131230739, save 740, cancel 741, cancelled 742,
	 * delete_char 743, nothing_to_delete 744, enter_no_input 745, dial_to 746. The declaration
	 * order differs, so the next line is not the next value.
	 */
	public static final int edit_email = 2131230739;
	public static final int nothing_to_delete = 2131230744;
	public static final int delete_char = 2131230743;
	public static final int dial_to = 2131230746;
	public static final int cancelled = 2131230742;
	public static final int save = 2131230740;
	public static final int cancel = 2131230741;
	/**
	 * enter_contact_name, enter_number and enter_email take 2131230751, 2131230752 and 2131230753
	 * in that order, reversed from their declaration. They fill the gap between message_error
	 * (2131230750) and leave_menu (2131230754).
	 */
	public static final int enter_email = 2131230753;
	public static final int enter_contact_name = 2131230751;
	public static final int enter_number = 2131230752;
	/**
	 * remove_contact (2131231015) is numbered inside the email run, between email_position
	 * (2131231014) and no_contact_match (2131231016).
	 */
	public static final int remove_contact = 2131231015;
	/**
	 * The email ids fill 2131230991 (email_email) to 2131231042 (email_reply_to); the only
	 * non-email names inside that span are remove_contact and no_contact_match at 2131231015 and
	 * 2131231016.
	 */
	public static final int new_email = 2131231011;
	public static final int email_waiting = 2131231012;
	public static final int email_timeout = 2131231013;
	public static final int email_position = 2131231014;
	public static final int email_formattedcontent = 2131231010;
	public static final int email_bcc = 2131231009;
	public static final int email_cc = 2131231008;
	public static final int email_to = 2131231007;
	public static final int email_from = 2131231006;
	public static final int email_receivers_added = 2131231002;
	public static final int email_add_receiver = 2131231005;
	public static final int email_enter_content = 2131231003;
	public static final int email_add_content = 2131231004;
	public static final int email_finish = 2131231001;
	public static final int email_received_time = 2131230999;
	public static final int email_delete = 2131231000;
	public static final int email_inputemailaddress = 2131230998;
	public static final int email_receivers = 2131230997;
	public static final int email_outbox = 2131230996;
	public static final int email_create = 2131230995;
	public static final int email_all = 2131230994;
	public static final int email_undread = 2131230993;
	public static final int email_inbox = 2131230992;
	/**
	 * email_subject, email_content and email_send are 2131231017, 2131231018 and 2131231019,
	 * declared highest first. The following email_sent and email_send_fail continue at 2131231020
	 * and 2131231021.
	 */
	public static final int email_send = 2131231019;
	public static final int email_content = 2131231018;
	public static final int email_subject = 2131231017;
	public static final int email_cancelled = 2131231023;
	public static final int email_cancel = 2131231022;
	public static final int email_error = 2131231025;
	public static final int email_network_notavailable = 2131231026;
	public static final int email_noEmail = 2131231024;
	public static final int email_send_fail = 2131231021;
	public static final int email_sent = 2131231020;
	public static final int email_reply_to = 2131231042;
	public static final int email_reply = 2131231041;
	/**
	 * email_settings (2131231029), email_settings_save (2131231030) and email_settings_saved
	 * (2131231031) are declared in reverse numeric order, as are email_address (2131231027) and
	 * email_auto_login_password (2131231028) after them.
	 */
	public static final int email_settings_saved = 2131231031;
	public static final int email_settings_save = 2131231030;
	public static final int email_settings = 2131231029;
	public static final int email_auto_login_password = 2131231028;
	public static final int email_address = 2131231027;
	public static final int email_email = 2131230991;
	public static final int email_login_auth_fail = 2131231035;
	public static final int email_login_waiting = 2131231034;
	public static final int email_ask_enter_password = 2131231033;
	public static final int email_fail_because_email_not_specify = 2131231032;
	public static final int email_send_waiting = 2131231040;
	/**
	 * The delete ids run email_delete_confirm 2131231036, email_delete_all_message 2131231037,
	 * email_delete_one_message 2131231038, email_delete_fail 2131231039. email_delete itself is
	 * the separate 2131231000.
	 */
	public static final int email_delete_confirm = 2131231036;
	public static final int email_delete_one_message = 2131231038;
	public static final int email_delete_all_message = 2131231037;
	public static final int email_delete_fail = 2131231039;

	/**
	 * These ten ids hold the lowest values in the class, 2131230720 (routingTemplateTarget) to
	 * 2131230729 (system_related) with no gap. routingTemplateTarget, routingTemplateNeighbor,
	 * routingTemplateLift and restaurant take the first four.
	 */
	public static final int sound_library = 2131230728;
	public static final int android_feature = 2131230724;
	public static final int call_message_menu = 2131230725;
	public static final int network_information = 2131230726;
	public static final int network_location = 2131230727;
	public static final int system_related = 2131230729;
	public static final int routingTemplateTarget = 2131230720;
	public static final int routingTemplateNeighbor = 2131230721;
	public static final int routingTemplateLift = 2131230722;
	public static final int restaurant = 2131230723;

	// ////////////////////////////////////////////////////////////
	// message
	// ///////////////////////////////////////////////////////////
	public static final int message_tounlock = 2131230747;
	/**
	 * message_tounlock, message_unlocked, message_locked and message_error are 2131230747 to
	 * 2131230750 in that order, so the declaration puts message_error, the highest, first.
	 */
	public static final int message_error = 2131230750;
	public static final int message_locked = 2131230749;
	public static final int message_unlocked = 2131230748;
	/**
	 * no_network_connection_toast (2131231192) is numbered far from the other message ids, between
	 * imageview_description (2131231191) and play_str (2131231193).
	 */
	public static final int no_network_connection_toast = 2131231192;

	/**
	 * not_support (2131230759) directly follows no_tag_info (2131230758), and dialmode_notifier
	 * (2131230760) follows it.
	 */
	public static final int not_support = 2131230759;

	/**
	 * call_log (2131230731) is separate from the Call log block's 2131230780 to 2131230793 run.
	 */
	public static final int call_log = 2131230731;

	// ////////////////////////////////////////////////////////////
	// Call log
	// ///////////////////////////////////////////////////////////
	public static final int call_log_outgoing_ = 2131230782;
	/**
	 * Numerically the call log ids start with call_log_missed 2131230780, then incoming 781 and
	 * outgoing_ 782, although outgoing_ is declared first. The run ends at call_log_send_email
	 * (2131230793), and communication (2131230794) follows.
	 */
	public static final int call_log_missed = 2131230780;
	public static final int call_log_incoming = 2131230781;
	public static final int call_log_empty = 2131230783;
	public static final int call_log_number = 2131230784;
	public static final int call_log_unknown_number = 2131230785;
	public static final int call_log_operation_read_details = 2131230786;
	public static final int call_log_operation_delete = 2131230787;
	public static final int call_log_operation_delete_finished = 2131230788;
	public static final int call_log_add_contact = 2131230789;
	public static final int call_log_send_sms = 2131230790;
	public static final int call_log_unknown_caller = 2131230791;
	public static final int call_log_dial = 2131230792;
	public static final int call_log_send_email = 2131230793;

	// ////////////////////////////////////////////////////////////
	// Contact
	// ///////////////////////////////////////////////////////////
	public static final int communication = 2131230794;
	/**
	 * The Contact run covers 2131230794 to 2131230835, except sms (2131230795) and
	 * finish_enter_contact_name (2131230815), which are declared under other headings.
	 * contact_saved (2131230796) is one below contact_deleted although declared after it.
	 */
	public static final int contact_deleted = 2131230797;
	public static final int contact_added = 2131230798;
	public static final int contact_saved = 2131230796;
	public static final int contact_number_read = 2131230799;
	public static final int contact_email_read = 2131230800;
	public static final int contact_delete_confirm = 2131230802;
	public static final int delete_contact = 2131230801;
	public static final int contact_save = 2131230803;
	public static final int contact_save_confirm = 2131230804;
	public static final int contact_addcontact = 2131230805;
	public static final int contact_all = 2131230806;
	public static final int contact_entername = 2131230807;
	public static final int contact_enternumber = 2131230808;
	public static final int Contact_Serach = 2131230809;
	public static final int Serach = 2131230810;
	public static final int Contact_noresult = 2131230811;
	public static final int contact_nophonenumber = 2131230812;
	public static final int Contact_null = 2131230813;
	public static final int email_null = 2131230814;
	public static final int contact_name = 2131230816;
	public static final int contact_number = 2131230817;
	public static final int contact_email = 2131230818;
	public static final int contact_namerequired = 2131230819;
	public static final int contact_number_email_equired = 2131230820;
	public static final int contact_invalidEmail = 2131230821;
	public static final int contact_invalidPhone = 2131230822;
	public static final int contact_inserctconfirmed = 2131230823;
	public static final int select_contact = 2131230824;
	public static final int contact_selected = 2131230825;
	public static final int contact_edit = 2131230826;
	public static final int contact_name_selected = 2131230827;
	public static final int contact_phone_selected = 2131230828;
	public static final int contact_email_selected = 2131230829;
	public static final int contact_name_already_exist = 2131230830;
	public static final int contact_send_sms = 2131230831;
	public static final int contact_send_email = 2131230832;
	public static final int contact_dial = 2131230833;
	/**
	 * The two no_specify ids end the Contact run at 2131230835 and 2131230834, declared highest
	 * first. location_network_notavailable (2131230836) comes next in value.
	 */
	public static final int contact_send_email_contact_email_no_specify = 2131230835;
	public static final int contact_email_settings_no_specify_email = 2131230834;

	// ////////////////////////////////////////////////////////////
	// Location
	// ///////////////////////////////////////////////////////////
	public static final int location_network_notavailable = 2131230836;
	public static final int wait_network = 2131230837;
	public static final int wait_gps = 2131230838;
	public static final int location_network = 2131230841;
	public static final int location_gps = 2131230842;
	public static final int fail_get_location = 2131230844;
	public static final int current_location = 2131230843;

	// ////////////////////////////////////////////////////////////
	// Date
	// ///////////////////////////////////////////////////////////
	public static final int date_same_date = 2131230845;
	/**
	 * The date ids take 2131230845 to 2131230848 in declared order, and the dictionary ids
	 * continue straight on at 2131230849.
	 */
	public static final int date_same_year = 2131230846;
	public static final int date_all_diff = 2131230847;
	public static final int date_menu = 2131230848;

	// ////////////////////////////////////////////////////////////
	// Dictionary
	// ///////////////////////////////////////////////////////////
	public static final int dict_prompt_enter_no_text = 2131230849;
	/**
	 * Like the stock pair at 2131231116 and 2131231117, each prompt pair puts the no_text id one
	 * below the have_text id: 2131230849 and 2131230850 here.
	 */
	public static final int dict_prompt_enter_have_text = 2131230850;
	public static final int dict_no_result = 2131230851;
	public static final int dict_menu = 2131230852;

	// ////////////////////////////////////////////////////////////
	// Launcher
	// ///////////////////////////////////////////////////////////
	public static final int dialmode_notifier = 2131230760;

	// ////////////////////////////////////////////////////////////
	// Navigate
	// ///////////////////////////////////////////////////////////
	public static final int shortcut_notassigned = 2131231073;

	// ////////////////////////////////////////////////////////////
	// Infotainment
	// ///////////////////////////////////////////////////////////
	public static final int infotainment = 2131230931;
	/**
	 * The infotainment ids run infotainment 2131230931, news_info 932, metro_news 933, rthk_news
	 * 934, rthk_finance_news 935, so news_info is declared last but numbered second.
	 */
	public static final int metro_news = 2131230933;
	public static final int rthk_news = 2131230934;
	public static final int rthk_finance_news = 2131230935;
	public static final int news_info = 2131230932;

	// ////////////////////////////////////////////////////////////
	// SMS
	// ///////////////////////////////////////////////////////////
	public static final int sms = 2131230795;
	/**
	 * The SMS ids fill 2131231074 (sms_create) to 2131231108 (sms_nocontect_norecipient), with
	 * sms_to at 2131231102 declared in the general block. The base sms id (2131230795) lies in the
	 * Contact run instead.
	 */
	public static final int sms_create = 2131231074;
	public static final int sms_receivers = 2131231077;
	public static final int sms_receivers_added = 2131231080;
	public static final int sms_addonemore = 2131231081;
	public static final int sms_add_receiver = 2131231084;
	public static final int sms_enter_content = 2131231082;
	public static final int sms_add_content = 2131231083;
	public static final int sms_contact_from_number = 2131231078;
	public static final int sms_contact_from_contactlist = 2131231079;
	public static final int sms_inbox = 2131231075;
	public static final int sms_outbox = 2131231076;
	public static final int sms_finish = 2131231098;
	public static final int sms_no_message = 2131231095;
	public static final int sms_received_time = 2131231096;
	public static final int sms_delete = 2131231097;
	public static final int sms_sender = 2131231101;
	public static final int sms_position = 2131231100;
	public static final int sms_menu = 2131231099;
	public static final int sms_content = 2131231103;
	public static final int sms_nocontent = 2131231087;
	public static final int sms_entercontent = 2131231089;
	public static final int sms_enternumber = 2131231090;
	public static final int sms_noreceiver = 2131231086;
	public static final int sms_send = 2131231085;
	public static final int sms_cancle = 2131231088;
	public static final int sms_delete_all_message = 2131231105;
	public static final int sms_delete_confirm = 2131231104;
	public static final int sms_nocontect_norecipient = 2131231108;
	public static final int sms_all = 2131231094;
	public static final int sms_delivered = 2131231092;
	public static final int sms_delete_one_message = 2131231106;
	public static final int sms_reply = 2131231107;
	public static final int sms_sent = 2131231091;
	public static final int sms_unread = 2131231093;

	// ////////////////////////////////////////////////////////////
	// Stock
	// ///////////////////////////////////////////////////////////
	public static final int stock_menu = 2131231109;
	/**
	 * The stock ids fill 2131231109 to 2131231120; stock_increase (2131231113) is the one declared
	 * elsewhere, and the two wait ids hold the top values despite being declared early.
	 */
	public static final int stock_menu_hang_seng = 2131231110;
	public static final int stock_menu_stock = 2131231111;
	public static final int stock_info = 2131231112;
	public static final int stock_wait = 2131231119;
	public static final int stock_wait_hand_seng = 2131231120;
	public static final int stock_decrease = 2131231114;
	public static final int stock_get_fail = 2131231115;
	public static final int stock_prompt_enter_no_text = 2131231116;
	public static final int stock_prompt_enter_have_text = 2131231117;
	public static final int stock_invalid_code = 2131231118;

	// ////////////////////////////////////////////////////////////
	// System
	// ///////////////////////////////////////////////////////////
	public static final int system_setting = 2131230915;
	/**
	 * The system setting ids fill 2131230915 to 2131230924. setting_wake_set_already (2131230919)
	 * is one below setting_wake_screenon (2131230920), and setting_sound_output_complete
	 * (2131230924) is the highest although declared before the two output targets.
	 */
	public static final int system_setting_wakelock = 2131230916;
	public static final int setting_wake_on = 2131230917;
	public static final int setting_wake_off = 2131230918;
	public static final int setting_wake_screenon = 2131230920;
	public static final int setting_wake_set_already = 2131230919;
	public static final int setting_sound_output = 2131230921;
	public static final int setting_sound_output_complete = 2131230924;
	public static final int setting_sound_output_to_ma = 2131230922;
	public static final int setting_sound_output_to_android = 2131230923;

	// ////////////////////////////////////////////////////////////
	// Locations
	// ///////////////////////////////////////////////////////////
	public static final int all_location = 2131230733;


	// ////////////////////////////////////////////////////////////
	// Preference UI
	// ///////////////////////////////////////////////////////////
	public static final int pref_title = 2131231218;

	/**
	 * Each preference title is numbered one below its key: pref_default_ui_title 2131231220 with
	 * pref_default_ui_key 2131231221, and the same holds for the inverse colour, touch input and
	 * RSSI pairs. Those titles are declared under other headings.
	 */
	public static final int pref_category_ui = 2131231219;
	public static final int pref_default_ui_key = 2131231221;

	public static final int pref_category_bluetooth = 2131231229;
	public static final int pref_rssi_offset_key = 2131231231;

	/**
	 * dialog_message_restart_for_pref (2131231233) is one above dialog_title_restart (2131231232)
	 * from the NavigateUI block.
	 */
	public static final int dialog_message_restart_for_pref = 2131231233;

	// ////////////////////////////////////////////////////////////
	// Miscellaneous
	// ///////////////////////////////////////////////////////////
	public static final int change_enter_mode_text = 2131230901;
	/**
	 * The two enter-mode ids, 2131230901 and 2131230902, sit between key_plus (2131230900) and
	 * speech_rate_settings (2131230903).
	 */
	public static final int change_enter_mode_num = 2131230902;
	/**
	 * The googleplace ids fill 2131230925 to 2131230930, with googleplace itself lowest and
	 * googleplace_timeout (2131230927) third despite being declared first.
	 */
	public static final int googleplace_timeout = 2131230927;
	public static final int googleplace = 2131230925;
	public static final int googleplace_waiting = 2131230926;
	public static final int googleplace_address = 2131230928;
	public static final int googleplace_noaddress = 2131230929;
	public static final int googleplace_distance_query = 2131230930;

	/**
	 * YAULAI (2131231304) and CYCBUILDING (2131231305) sit between type_2300 (2131231303) and
	 * type_2400 (2131231306), splitting the scenario type ids into two runs.
	 */
	public static final int YAULAI = 2131231304;
	public static final int CYCBUILDING = 2131231305;
	/**
	 * From FIND_PATH (2131231182) the ids run turn_on_compass 183, turn_off_compass 184, nodata
	 * 185, error 186, turn_off_ble 187, turn_on_ble 188. The compass pair puts on first and the
	 * BLE pair puts off first.
	 */
	public static final int FIND_PATH = 2131231182;
	public static final int turn_on_compass = 2131231183;
	public static final int turn_off_compass = 2131231184;
	public static final int error = 2131231186;
	public static final int turn_off_ble = 2131231187;
	public static final int turn_on_ble = 2131231188;
	/**
	 * play_str and pause_str are 2131231193 and 2131231194, just above
	 * no_network_connection_toast.
	 */
	public static final int play_str = 2131231193;
	public static final int pause_str = 2131231194;

	public static final int imageview_description = 2131231191;

	/**
	 * clear_cache_menu (2131231189) and clear_cache_complete_toast (2131231190) follow turn_on_ble
	 * (2131231188).
	 */
	public static final int clear_cache_menu = 2131231189;
	public static final int clear_cache_complete_toast = 2131231190;

	/**
	 * The app titles are numbered simple 2131231205, normal 2131231206, advanced 2131231207, the
	 * same order the pref_default_ui choices use at 2131231222 to 2131231224, while both blocks
	 * declare advanced before normal.
	 */
	public static final int app_title_simple = 2131231205;
	public static final int app_title_advanced = 2131231207;
	public static final int app_title_normal = 2131231206;
	public static final int hide_show = 2131231175;

	/**
	 * init_gyro (2131231176) is one above hide_show (2131231175) and one below EngineUI
	 * (2131231177).
	 */
	public static final int init_gyro = 2131231176;

	public static final int back = 2131231204;

	/**
	 * Each demoN equals 2131231199 + N, so demo3 is 2131231199 + 3 = 2131231202; back (2131231204)
	 * follows demo4.
	 */
	public static final int demo1 = 2131231200;
	public static final int demo2 = 2131231201;
	public static final int demo3 = 2131231202;
	public static final int demo4 = 2131231203;

	/**
	 * The action ids run 2131231195 to 2131231199 in declared order, ending just below demo1.
	 */
	public static final int action_location = 2131231195;
	public static final int action_web = 2131231196;
	public static final int action_Video = 2131231197;
	public static final int action_image = 2131231198;
	public static final int action_share = 2131231199;

	/**
	 * app_title_adv (2131231276) and app_title_advanced (2131231207) are separate constants with
	 * different values, so the two names cannot stand in for each other.
	 */
	public static final int app_title_adv = 2131231276;
	public static final int adv_image_string = 2131231275;

	// ////////////////////////////////////////////////////////////
	// Image buttons and UI keys
	// ///////////////////////////////////////////////////////////
	public static final int img_button_detail = 2131231208;
	/**
	 * img_button_stop (2131231210) is one above img_button_repeat (2131231209) although declared
	 * before it. The direction buttons then run up, down, left, right, center at 2131231211 to
	 * 2131231215.
	 */
	public static final int img_button_stop = 2131231210;
	public static final int img_button_repeat = 2131231209;

	public static final int img_button_up = 2131231211;
	public static final int img_button_down = 2131231212;
	public static final int img_button_left = 2131231213;
	public static final int img_button_right = 2131231214;
	public static final int img_button_center = 2131231215;

	/**
	 * text_field_message and info_enable_scanning (2131231216 and 2131231217) lie between
	 * img_button_center (2131231215) and pref_title (2131231218).
	 */
	public static final int text_field_message = 2131231216;
	public static final int info_enable_scanning = 2131231217;

	/**
	 * yahoo (2131230976) is one below yahoofinance (2131230977) from the Explore the world block.
	 */
	public static final int yahoo = 2131230976;
	
	/**
	 * Each ui_fN equals 2131231249 + N, for example ui_f4 = 2131231253. The navigation ids
	 * continue from ui_up 2131231256 to ui_end_dial 2131231262.
	 */
	public static final int ui_f1 = 2131231250;
	public static final int ui_f2 = 2131231251;
	public static final int ui_f3 = 2131231252;
	public static final int ui_f4 = 2131231253;
	public static final int ui_f5 = 2131231254;
	public static final int ui_f6 = 2131231255;
	public static final int ui_up = 2131231256;
	public static final int ui_down = 2131231257;
	public static final int ui_left = 2131231258;
	public static final int ui_right = 2131231259;
	public static final int ui_centre = 2131231260;
	public static final int ui_dial = 2131231261;
	public static final int ui_end_dial = 2131231262;

	/**
	 * For one to nine the id is 2131231262 plus the digit, so ui_seven = 2131231269. ui_zero comes
	 * after ui_nine at 2131231272, then ui_pound 273 and ui_asterisk 274, so digit arithmetic must
	 * treat zero apart.
	 */
	public static final int ui_one = 2131231263;
	public static final int ui_two = 2131231264;
	public static final int ui_three = 2131231265;
	public static final int ui_four = 2131231266;
	public static final int ui_five = 2131231267;
	public static final int ui_six = 2131231268;
	public static final int ui_seven = 2131231269;
	public static final int ui_eight = 2131231270;
	public static final int ui_nine = 2131231271;
	public static final int ui_pound = 2131231273;
	public static final int ui_zero = 2131231272;
	public static final int ui_asterisk = 2131231274;

	
	// ////////////////////////////////////////////////////////////
	// Bluetooth
	// ///////////////////////////////////////////////////////////
	public static final int ON_OFF_BLE = 2131231181;


	// ////////////////////////////////////////////////////////////
	// UI names
	// ///////////////////////////////////////////////////////////
	public static final int arcturusUI = 2131231179;
	/**
	 * The three UI name ids are numbered EngineUI 2131231177, DefaultLauncher 2131231178,
	 * arcturusUI 2131231179, the reverse of their declaration order.
	 */
	public static final int DefaultLauncher=2131231178;
	public static final int EngineUI=2131231177;

	// ////////////////////////////////////////////////////////////
	// Digitallibrary
	// ///////////////////////////////////////////////////////////
	public static final int digitallibrary_settings = 2131230980;
	/**
	 * The digital library ids span 2131230980 to 2131230990, apart from digital_library_news
	 * (2131230970), which sits just below the read_digitallibrary ids.
	 */
	public static final int account_settings_saved = 2131230981;
	public static final int digital_library = 2131230982;
	public static final int digital_library_news = 2131230970;
	public static final int digitallibrary_error = 2131230985;
	public static final int digitalLibrary_namerequired = 2131230986;
	public static final int digitalLibrary_passwordrequired = 2131230987;
	public static final int digitalLibrary_noaccount = 2131230990;
	
	/**
	 * Account and password use adjacent values 2131230983 and 2131230984, and their _selected
	 * forms 2131230988 and 2131230989 keep the same account-then-password order.
	 */
	public static final int digital_library_account = 2131230983;
	public static final int digital_library_password = 2131230984;
	public static final int digitalLibrary__name_selected = 2131230988;
	public static final int digitalLibrary__password_selected = 2131230989;
	
	
	// ////////////////////////////////////////////////////////////
	// Media center - Music
	// ///////////////////////////////////////////////////////////
	public static final int music = 2131230945;
	/**
	 * The music ids fill 2131230945 to 2131230956 in declared order, from music through
	 * music_nosong.
	 */
	public static final int music_allbyfolder = 2131230946;
	public static final int music_all = 2131230947;
	public static final int music_bookmark = 2131230948;
	public static final int music_nobookmark = 2131230949;
	public static final int music_hasbookmak = 2131230950;
	public static final int music_bookmarksaved = 2131230951;
	public static final int music_bookmarkrefreshed = 2131230952;
	public static final int music_formattedtime = 2131230953;
	public static final int music_bookmarkno = 2131230954;
	public static final int music_cannotfind = 2131230955;
	public static final int music_nosong = 2131230956;
	
	// ////////////////////////////////////////////////////////////
	// Media center - eBook
	// ///////////////////////////////////////////////////////////
	public static final int ebook = 2131230957;
	/**
	 * Each ebook id is the music id with the matching suffix plus 12, so ebook_bookmark =
	 * 2131230948 + 12 = 2131230960. ebook_nobook pairs with music_nosong, and ebook_end
	 * (2131230969) has no music counterpart.
	 */
	public static final int ebook_allbyfolder = 2131230958;
	public static final int ebook_all = 2131230959;
	public static final int ebook_bookmark = 2131230960;
	public static final int ebook_nobookmark = 2131230961;
	public static final int ebook_hasbookmak = 2131230962;
	public static final int ebook_bookmarksaved = 2131230963;
	public static final int ebook_bookmarkrefreshed = 2131230964;
	public static final int ebook_formattedtime = 2131230965;
	public static final int ebook_bookmarkno = 2131230966;
	public static final int ebook_cannotfind = 2131230967;
	public static final int ebook_nobook = 2131230968;
	public static final int ebook_end = 2131230969;
	
	// ////////////////////////////////////////////////////////////
	// Explore the world
	// ///////////////////////////////////////////////////////////
	public static final int other = 2131230978;
	/**
	 * other and otherwebsite are 2131230978 and 2131230979, and yahoofinance (2131230977) sits
	 * just below them.
	 */
	public static final int otherwebsite = 2131230979;
	public static final int yahoofinance = 2131230977;
	
	// ////////////////////////////////////////////////////////////
	// Read (in advance)
	// ///////////////////////////////////////////////////////////
	public static final int read_weather_nonetwork = 2131230944;
	/**
	 * The read ids interleave with the Weather block: read_news_waiting 938, read_news_timeout
	 * 939, read_current_weather_waiting 942, read_weather_nonetwork 944, all above 2131230900.
	 */
	public static final int read_current_weather_waiting = 2131230942;
	public static final int read_news_timeout = 2131230939;
	public static final int read_news_waiting = 2131230938;
	
	// ////////////////////////////////////////////////////////////
	// Weather
	// ///////////////////////////////////////////////////////////
	public static final int weather_forecast = 2131230937;
	/**
	 * weather_forecast (937), weather_current (940), weather_week (941) and weather_get_fail (943)
	 * are spread between the read ids, not numbered as one block.
	 */
	public static final int weather_current = 2131230940;
	public static final int weather_week = 2131230941;
	public static final int weather_get_fail = 2131230943;
	
	// ////////////////////////////////////////////////////////////
	// News Reader
	// ///////////////////////////////////////////////////////////
	public static final int news_title = 2131230936;
	
	// ////////////////////////////////////////////////////////////
	// Digital Library Resource
	// ///////////////////////////////////////////////////////////
	public static final int reselect = 2131230974;
	/**
	 * read_digitallibrary_timeout, nonetwork and waiting are 2131230971, 2131230972 and
	 * 2131230973, and reselect (2131230974) tops the group although declared first.
	 */
	public static final int read_digitallibrary_timeout = 2131230971;
	public static final int read_digitallibrary_waiting = 2131230973;
	public static final int read_digitallibrary_nonetwork = 2131230972;
	
	// ///////////////////////////////////////////////////////////
	// Speech rate setting
	// ///////////////////////////////////////////////////////////
	public static final int speech_rate_settings = 2131230903;
	/**
	 * No id in this block has the value 2131230907. fastest 904, very_rapid 905 and rapid 906 are
	 * followed by faster 908 and fast 909, with fast declared before faster, then normal 910, slow
	 * 911 and very_slow 912.
	 */
	public static final int very_rapid_speech_rate = 2131230905;
	public static final int rapid_speech_rate = 2131230906;
	public static final int fast_speech_rate = 2131230909;
	public static final int faster_speech_rate = 2131230908;
	public static final int normal_speech_rate = 2131230910;
	public static final int slow_speech_rate = 2131230911;
	public static final int very_slow_speech_rate = 2131230912;
	public static final int fastest_speech_rate = 2131230904;
	public static final int speech_rate_set = 2131230913;
	public static final int speech_rate_set_complete = 2131230914;
	
	// ////////////////////////////////////////////////////////////
	// Download
	// ///////////////////////////////////////////////////////////
	public static final int start_update = 2131231124;
	
	// ////////////////////////////////////////////////////////////
	// Update
	// ///////////////////////////////////////////////////////////
	public static final int updateXmlData = 2131231121;
	/**
	 * The update ids fill 2131231121 to 2131231129, with start_update (2131231124) from the
	 * Download block taking the slot between update_updating and update_nothing_to_update.
	 */
	public static final int update_network_notavailable = 2131231122;
	public static final int update_updating = 2131231123;
	public static final int update_nothing_to_update = 2131231125;
	public static final int update_updated = 2131231126;
	public static final int update_error = 2131231127;
	public static final int update_status = 2131231128;
	public static final int update_nonetwork = 2131231129;

	// ////////////////////////////////////////////////////////////
	// Dots
	// ///////////////////////////////////////////////////////////
	public static final int key_dot = 2131230853;
	/**
	 * The punctuation ids run key_dot 2131230853 to key_slash 2131230860 in declared order, ending
	 * just below key_a.
	 */
	public static final int key_comma = 2131230854;
	public static final int key_exclaimation = 2131230855;
	public static final int key_question = 2131230856;
	public static final int key_at = 2131230857;
	public static final int key_dash = 2131230858;
	public static final int key_underscore = 2131230859;
	public static final int key_slash = 2131230860;
	
	// ///////////////////////////////////////////////////////////
	// Alphabets
	// /////////////////////////////////////////////////////////
	public static final int key_a = 2131230861;
	/**
	 * key_a to key_z are 26 consecutive values, so each letter's id is 2131230861 plus its
	 * position from a; for m that is 2131230861 + 12 = 2131230873.
	 */
	public static final int key_b = 2131230862;
	public static final int key_c = 2131230863;
	public static final int key_d = 2131230864;
	public static final int key_e = 2131230865;
	public static final int key_f = 2131230866;
	public static final int key_g = 2131230867;
	public static final int key_h = 2131230868;
	public static final int key_i = 2131230869;
	public static final int key_j = 2131230870;
	public static final int key_k = 2131230871;
	public static final int key_l = 2131230872;
	public static final int key_m = 2131230873;
	public static final int key_n = 2131230874;
	public static final int key_o = 2131230875;
	public static final int key_p = 2131230876;
	public static final int key_q = 2131230877;
	public static final int key_r = 2131230878;
	public static final int key_s = 2131230879;
	public static final int key_t = 2131230880;
	public static final int key_u = 2131230881;
	public static final int key_v = 2131230882;
	public static final int key_w = 2131230883;
	public static final int key_x = 2131230884;
	public static final int key_y = 2131230885;
	public static final int key_z = 2131230886;
	
	// ///////////////////////////////////////////////////////////
	// Numbers
	// /////////////////////////////////////////////////////////
	public static final int key_0 = 2131230896;
	/**
	 * key_1 to key_9 equal 2131230886 plus the digit, so key_5 = 2131230891. key_0 is 2131230896,
	 * after key_9, not before key_1.
	 */
	public static final int key_1 = 2131230887;
	public static final int key_2 = 2131230888;
	public static final int key_3 = 2131230889;
	public static final int key_4 = 2131230890;
	public static final int key_5 = 2131230891;
	public static final int key_6 = 2131230892;
	public static final int key_7 = 2131230893;
	public static final int key_8 = 2131230894;
	public static final int key_9 = 2131230895;
	
	// ///////////////////////////////////////////////////////////
	// Other
	// /////////////////////////////////////////////////////////
	public static final int key_space = 2131230897;
	/**
	 * key_space, key_number_sign, key_asterisk and key_plus run 2131230897 to 2131230900, straight
	 * after key_0.
	 */
	public static final int key_number_sign = 2131230898;
	public static final int key_asterisk = 2131230899;
	
	public static final int key_plus = 2131230900;

	// ////////////////////////////////////////////////////////////
	// Speech language
	// ///////////////////////////////////////////////////////////
	public static final int ttsLanguageSetting = 2131230762;
	/**
	 * under_development (2131230761) and the speech language ids ttsLanguageSetting to
	 * changeLanguageComplete (2131230762 to 2131230766) form one run, followed by tts_notfound at
	 * 2131230767.
	 */
	public static final int ttsEnglish = 2131230763;
	public static final int ttsCantonese = 2131230764;
	public static final int ttsMandarin = 2131230765;
	public static final int changeLanguageComplete = 2131230766;
	public static final int under_development = 2131230761;
	
	// ///////////////////////////////////////////////////////////
	// Disclaimer
	// ///////////////////////////////////////////////////////////
	public static final int disclaimer = 2131231236;
	/**
	 * The disclaimer ids fill 2131231236 to 2131231239 in declared order, and navigateui
	 * (2131231240) follows.
	 */
	public static final int disclaimer_accept = 2131231237;
	public static final int disclaimer_cancel = 2131231238;
	public static final int disclaimer_content = 2131231239;
	
	// ///////////////////////////////////////////////////////////
	// Data
	// ///////////////////////////////////////////////////////////
	public static final int nodata = 2131231185;
	
	// ///////////////////////////////////////////////////////////
	// Tag
	// ///////////////////////////////////////////////////////////
	public static final int set_tag = 2131231144;
	
	// ///////////////////////////////////////////////////////////
	// Service
	// ///////////////////////////////////////////////////////////
	public static final int start_service = 2131231142;
	/**
	 * stop_service (2131231143) is start_service plus one, and set_tag (2131231144) comes next.
	 */
	public static final int stop_service = 2131231143;
	
	// ///////////////////////////////////////////////////////////
	// Compass
	// ///////////////////////////////////////////////////////////
	public static final int compass_accuracy_unreliable = 2131231135;
	/**
	 * The four accuracy ids rise from unreliable 2131231135 to high 2131231138 in declared order,
	 * followed by compass_need_calibration and compass_calibrated at 2131231139 and 2131231140.
	 */
	public static final int compass_accuracy_low = 2131231136;
	public static final int compass_accuracy_media = 2131231137;
	public static final int compass_accuracy_high = 2131231138;
	public static final int compass_need_calibration = 2131231139;
	public static final int compass_calibrated = 2131231140;
	
	// ///////////////////////////////////////////////////////////
	// Application settings
	// ///////////////////////////////////////////////////////////
	public static final int app_name = 2131231141;
	/**
	 * app_name (2131231141) precedes start_service, setting (2131231180) sits between arcturusUI
	 * and ON_OFF_BLE, and vibration through vibrate_off take 2131231172 to 2131231174.
	 */
	public static final int setting = 2131231180;
	public static final int vibration = 2131231172;
	public static final int vibrate_on = 2131231173;
	public static final int vibrate_off = 2131231174;
	
	// ///////////////////////////////////////////////////////////
	// Target destination
	// ///////////////////////////////////////////////////////////
	public static final int target_destination_set_fail = 2131231132;
	/**
	 * target_destination_set (2131231131) is one below target_destination_set_fail although
	 * declared after it; clear and reached follow at 2131231133 and 2131231134.
	 */
	public static final int target_destination_set = 2131231131;
	public static final int target_destination_clear = 2131231133;
	public static final int target_reached = 2131231134;
	
	// ///////////////////////////////////////////////////////////
	// Error toasts
	// ///////////////////////////////////////////////////////////
	public static final int toast_error_preference = 2131231234;
	/**
	 * The two error toast ids, 2131231234 and 2131231235, lie between
	 * dialog_message_restart_for_pref and disclaimer.
	 */
	public static final int toast_error_cannot_start_service = 2131231235;
	
	// ///////////////////////////////////////////////////////////
	// Default UI preference
	// ///////////////////////////////////////////////////////////
	public static final int pref_default_ui_simple = 2131231222;
	/**
	 * The default UI choices are numbered simple 2131231222, normal 2131231223, advanced
	 * 2131231224, directly after pref_default_ui_key (2131231221).
	 */
	public static final int pref_default_ui_advanced = 2131231224;
	public static final int pref_default_ui_normal = 2131231223;
	
	// ///////////////////////////////////////////////////////////
	// RSSI preference
	// ///////////////////////////////////////////////////////////
	public static final int pref_rssi_offset_title = 2131231230;
	
	// ///////////////////////////////////////////////////////////
	// Touch input and colour preference
	// ///////////////////////////////////////////////////////////
	public static final int pref_touch_input_key = 2131231228;
	/**
	 * Touch input is numbered title 2131231227 then key 2131231228, and inverse colour title
	 * 2131231225 then key 2131231226, so in both pairs the title is one below its key.
	 */
	public static final int pref_touch_input_title = 2131231227;
	public static final int pref_inverse_color_title = 2131231225;
	public static final int pref_inverse_color_key = 2131231226;
	
	// ///////////////////////////////////////////////////////////
	// NavigateUI
	// ///////////////////////////////////////////////////////////
	public static final int dialog_title_restart = 2131231232;
	/**
	 * navigateui (2131231240) follows disclaimer_content (2131231239), while dialog_title_restart
	 * (2131231232) sits next to dialog_message_restart_for_pref.
	 */
	public static final int navigateui = 2131231240;
	
	// ///////////////////////////////////////////////////////////
	// Notification
	// ///////////////////////////////////////////////////////////
	public static final int noti_numberUnreadSMS = 2131231051;
	/**
	 * The notification ids fill 2131231051 to 2131231063 in declared order, from
	 * noti_numberUnreadSMS to noti_jump_to_miss_call.
	 */
	public static final int noti_numberMissCall = 2131231052;
	public static final int noti_online = 2131231053;
	public static final int noti_androidBattery = 2131231054;
	public static final int noti_maBattery = 2131231055;
	public static final int noti_ask_ma_charge = 2131231056;
	public static final int noti_ask_android_charge = 2131231057;
	public static final int noti_long_press_unread_sms_and_miss_call = 2131231058;
	public static final int noti_long_press_unread_sms = 2131231059;
	public static final int noti_long_press_miss_call = 2131231060;
	public static final int noti_no_notification_followup = 2131231061;
	public static final int noti_jump_to_unread_sms = 2131231062;
	public static final int noti_jump_to_miss_call = 2131231063;
	
	// ///////////////////////////////////////////////////////////
	// Shortcut
	// ///////////////////////////////////////////////////////////
	public static final int shortcut_assigned = 2131231064;
	/**
	 * The shortcut ids spread over four headings yet fill 2131231064 to 2131231073:
	 * shortcut_assigned, no_shortcut_defined, no_contact_for_dial_shorcut (1066),
	 * cannot_call_shortcut (1067), cannot_assign_shortcut, the shortcut error ids and
	 * shortcut_notassigned.
	 */
	public static final int no_shortcut_defined = 2131231065;
	public static final int cannot_call_shortcut = 2131231067;
	public static final int no_contact_for_dial_shorcut = 2131231066;
	
	// ///////////////////////////////////////////////////////////
	// Common phone
	// ///////////////////////////////////////////////////////////
	public static final int commonphone = 2131231043;
	/**
	 * commonphone and norecord are 2131231043 and 2131231044, directly after email_reply_to
	 * (2131231042).
	 */
	public static final int norecord = 2131231044;
    
    // ///////////////////////////////////////////////////////////
 	// Shortcut errors
 	// ///////////////////////////////////////////////////////////
    public static final int cannot_call_comm = 2131231069;
    /**
     * cannot_call_comm to short_cannotfound run 2131231069 to 2131231072 in declared order, ending
     * just below shortcut_notassigned.
     */
    public static final int cannot_call_infotainment = 2131231070;
    public static final int shortcut_path_fail = 2131231071;
    public static final int short_cannotfound = 2131231072;
    
    // ///////////////////////////////////////////////////////////
  	// Battery
  	// ///////////////////////////////////////////////////////////
    public static final int battery_leaf = 2131230734;
    /**
     * battery_macurrentLevel (2131230735) sits one below battery_currentLevel (2131230736) from
     * the general block.
     */
    public static final int battery_macurrentLevel = 2131230735;
    public static final int battery_mobile = 2131230769;
    public static final int battery_mobile_level = 2131230770;
    public static final int battery_ma_level = 2131230771;
    /**
     * Each battery_ma_Ln equals battery_ma_L0 + n, so battery_ma_L3 = 2131230773 + 3 = 2131230776;
     * battery_charging follows at 2131230777.
     */
    public static final int battery_ma_L0 = 2131230773;
	public static final int battery_ma_L1 = 2131230774;
	public static final int battery_ma_L2 = 2131230775;
	public static final int battery_ma_L3 = 2131230776;
	public static final int battery_charging = 2131230777;
	public static final int battery_ma_trylater = 2131230778;
	public static final int battery_phone_trylater = 2131230779;
	
	// ///////////////////////////////////////////////////////////
  	// Setting
  	// ///////////////////////////////////////////////////////////
	public static final int modified_not_save_confirmation = 2131231049;
	/**
	 * The two modified_not_save ids are 2131231049 and 2131231050, just below the notification
	 * run.
	 */
	public static final int modified_not_save_reconfirmation = 2131231050;
	
	// /////////////////////////////////////////////////////////////////
  	// Menu categories
  	// 
  	/////////////////////////////////////////////////////////////////
	 public static final int pref_default_ui_title = 2131231220;
	 /**
	  * pref_default_ui_title (2131231220) pairs numerically with pref_default_ui_key, and
	  * no_detail_message (2131231130) sits between update_nonetwork and target_destination_set.
	  */
	 public static final int no_detail_message = 2131231130;
	 /**
	  * The four category ids run VII 2131231045, TRANSPORT 046, SOCIALSERVICE 047, OTHERS 048,
	  * right after norecord (2131231044), though declared in a different order.
	  */
	 public static final int SOCIALSERVICE = 2131231047;
	 public static final int TRANSPORT = 2131231046;
	 public static final int VII = 2131231045;
	 public static final int OTHERS = 2131231048;
	 
	// /////////////////////////////////////////////////////////////////
	 //Popup Ui
	 //
	// /////////////////////////////////////////////////////////////////
	 public static final int collapsed = 2131231249;
	 /**
	  * expanded (2131231248) is one below collapsed (2131231249) although declared after it.
	  */
	 public static final int expanded = 2131231248;
	 
	 
	// /////////////////////////////////////////////////////////////////
	// Fine tune and messages
	// 
	// /////////////////////////////////////////////////////////////////
	public static final int ft_finetune = 2131231241;
	/**
	 * ft_toofar (2131231242) is one below ft_tooclose (2131231243); ft_finetune starts the run at
	 * 241 and ft_intro ends it at 246.
	 */
	public static final int ft_tooclose = 2131231243;
	public static final int ft_toofar = 2131231242;
	public static final int ft_confirm = 2131231244;
	public static final int ft_cancel = 2131231245;
	public static final int ft_intro = 2131231246;
	/**
	 * The three invalid-message ids take 2131231278 to 2131231280, directly above youradhere and
	 * below type_100.
	 */
	public static final int message_invalid_message = 2131231278;
	public static final int message_invalid_routing_message = 2131231279;
	public static final int message_invalid_detail_message = 2131231280;
	/**
	 * help (2131231247) follows ft_intro (2131231246) and precedes expanded.
	 */
	public static final int help =2131231247;



	// /////////////////////////////////////////////////////////////////
	// Scenario types
	// /////////////////////////////////////////////////////////////////
	public static final int type_100 = 2131231281;
	/**
	 * From type_100 to type_2300 each id is 2131231280 plus the suffix divided by 100, so
	 * type_1000 = 2131231290. From type_2400 on it is 2131231282 plus that quotient, so type_3300
	 * = 2131231315, the highest value in the class.
	 */
	public static final int type_200 = 2131231282;
	public static final int type_300 = 2131231283;
	public static final int type_400 = 2131231284;
	public static final int type_500 = 2131231285;
	public static final int type_600 = 2131231286;
	public static final int type_700 = 2131231287;
	public static final int type_800 = 2131231288;
	public static final int type_900 = 2131231289;
	public static final int type_1000 = 2131231290;
	public static final int type_1100 = 2131231291;
	public static final int type_1200 = 2131231292;
	public static final int type_1300 = 2131231293;
	public static final int type_1400 = 2131231294;
	public static final int type_1500 = 2131231295;
	public static final int type_1600 = 2131231296;
	public static final int type_1700 = 2131231297;
	public static final int type_1800 = 2131231298;
	public static final int type_1900 = 2131231299;
	public static final int type_2000 = 2131231300;
	public static final int type_2100 = 2131231301;
	public static final int type_2200 = 2131231302;
	public static final int type_2300 = 2131231303;
	public static final int type_2400 = 2131231306;
	public static final int type_2500 = 2131231307;
	public static final int type_2600 = 2131231308;
	public static final int type_2700 = 2131231309;
	public static final int type_2800 = 2131231310;
	public static final int type_2900 = 2131231311;
	public static final int type_3000 = 2131231312;
	public static final int type_3100 = 2131231313;
	public static final int type_3200 = 2131231314;
	public static final int type_3300 = 2131231315;
	/**
	 * youradhere (2131231277) lies between app_title_adv (2131231276) and message_invalid_message
	 * (2131231278).
	 */
	public static final int youradhere = 2131231277;

	// /////////////////////////////////////////////////////////////////
	// Keys
	// /////////////////////////////////////////////////////////////////
	public static final int KEY_F1 = 2131231145;
	/**
	 * Each KEY_FN equals 2131231144 + N. KEY_F1 to KEY_Vol_DOWN take the 27 distinct values
	 * 2131231145 to 2131231171, so as constant variables they could all label one switch without a
	 * duplicate case.
	 */
	public static final int KEY_F2 = 2131231146;
	public static final int KEY_F3 = 2131231147;
	public static final int KEY_F4 = 2131231148;
	public static final int KEY_F5 = 2131231149;
	public static final int KEY_F6 = 2131231150;

	/**
	 * KEY_NUMPAD1 to KEY_NUMPAD9 equal 2131231150 plus the digit. KEY_NUMPAD_ASTERISK (1160) comes
	 * before KEY_NUMPAD0 (1161), and KEY_NUMPAD_NUMBER_SIGN follows at 1162.
	 */
	public static final int KEY_NUMPAD1 = 2131231151;
	public static final int KEY_NUMPAD2 = 2131231152;
	public static final int KEY_NUMPAD3 = 2131231153;
	public static final int KEY_NUMPAD4 = 2131231154;
	public static final int KEY_NUMPAD5 = 2131231155;
	public static final int KEY_NUMPAD6 = 2131231156;
	public static final int KEY_NUMPAD7 = 2131231157;
	public static final int KEY_NUMPAD8 = 2131231158;
	public static final int KEY_NUMPAD9 = 2131231159;
	public static final int KEY_NUMPAD_ASTERISK = 2131231160;
	public static final int KEY_NUMPAD_NUMBER_SIGN = 2131231162;
	public static final int KEY_NUMPAD0 = 2131231161;

	/**
	 * KEY_UP (2131231165) is one below KEY_DOWN (2131231166) although declared after it. LEFT,
	 * RIGHT and CENTER follow at 1167 to 1169.
	 */
	public static final int KEY_DIAL = 2131231163;
	public static final int KEY_END_CALL = 2131231164;
	public static final int KEY_DOWN = 2131231166;
	public static final int KEY_UP = 2131231165;
	public static final int KEY_LEFT = 2131231167;
	public static final int KEY_RIGHT = 2131231168;
	public static final int KEY_CENTER = 2131231169;

	/**
	 * The volume keys close the KEY_ run at 2131231170 and 2131231171, and vibration (2131231172)
	 * is the next value.
	 */
	public static final int KEY_Vol_UP = 2131231170;
	public static final int KEY_Vol_DOWN = 2131231171;
}
