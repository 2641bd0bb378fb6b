/*
 * Holds the integer IDs of drawable resources, one public static final int per resource name, for
 * code in this package to pass to Android APIs that look up a drawable by ID. The class has no
 * methods, no instances and no mutable state. Because every field is a compile-time constant,
 * javac copies its value into each class that references it. Changing a value here therefore
 * reaches only callers recompiled against this class, and each value must match the resource table
 * packaged with the app.
 */
package android.support.v7.mediarouter;

/**
 * Only constant fields are declared here, so callers read them statically as R$drawable.name and
 * never construct the class. The '$' is an ordinary legal character in a Java identifier, and code
 * must spell it as written.
 */
public final class R$drawable
{

    /**
     * Each value follows Android's resource ID layout: top byte, second byte, then a 16-bit entry
     * index. Here 0x7f080006 splits into 0x7f, 0x08 and 0x0006. The top two bytes are the same,
     * 0x7f08, for every field in this class. The abc_ block runs without gaps from 0x0006 to
     * 0x0059, which is 0x59 - 0x06 + 1 = 84 entries, one per field.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;
    public static final int abc_action_bar_item_background_material = 0x7f080007;
    public static final int abc_btn_borderless_material = 0x7f080008;
    public static final int abc_btn_check_material = 0x7f080009;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;
    public static final int abc_btn_colored_material = 0x7f08000c;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000d;
    public static final int abc_btn_radio_material = 0x7f08000e;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;
    public static final int abc_cab_background_internal_bg = 0x7f080013;
    public static final int abc_cab_background_top_material = 0x7f080014;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;
    public static final int abc_control_background_material = 0x7f080016;
    public static final int abc_dialog_material_background = 0x7f080017;
    public static final int abc_edit_text_material = 0x7f080018;
    public static final int abc_ic_ab_back_material = 0x7f080019;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;
    public static final int abc_ic_clear_material = 0x7f08001b;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;
    public static final int abc_ic_go_search_api_material = 0x7f08001d;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_menu_overflow_material = 0x7f080020;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;
    public static final int abc_ic_search_api_material = 0x7f080024;
    public static final int abc_ic_star_black_16dp = 0x7f080025;
    public static final int abc_ic_star_black_36dp = 0x7f080026;
    public static final int abc_ic_star_black_48dp = 0x7f080027;
    public static final int abc_ic_star_half_black_16dp = 0x7f080028;
    public static final int abc_ic_star_half_black_36dp = 0x7f080029;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002a;
    public static final int abc_ic_voice_search_api_material = 0x7f08002b;
    public static final int abc_item_background_holo_dark = 0x7f08002c;
    public static final int abc_item_background_holo_light = 0x7f08002d;
    public static final int abc_list_divider_material = 0x7f08002e;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;
    public static final int abc_list_focused_holo = 0x7f080030;
    public static final int abc_list_longpressed_holo = 0x7f080031;
    public static final int abc_list_pressed_holo_dark = 0x7f080032;
    public static final int abc_list_pressed_holo_light = 0x7f080033;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080037;
    public static final int abc_list_selector_holo_dark = 0x7f080038;
    public static final int abc_list_selector_holo_light = 0x7f080039;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003b;
    public static final int abc_ratingbar_indicator_material = 0x7f08003c;
    public static final int abc_ratingbar_material = 0x7f08003d;
    public static final int abc_ratingbar_small_material = 0x7f08003e;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;
    public static final int abc_seekbar_thumb_material = 0x7f080044;
    public static final int abc_seekbar_tick_mark_material = 0x7f080045;
    public static final int abc_seekbar_track_material = 0x7f080046;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;
    public static final int abc_spinner_textfield_background_material = 0x7f080048;
    public static final int abc_switch_thumb_material = 0x7f080049;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;
    public static final int abc_tab_indicator_material = 0x7f08004b;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;
    public static final int abc_text_cursor_material = 0x7f08004d;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_search_material = 0x7f080058;
    public static final int abc_vector_test = 0x7f080059;
    /**
     * The entry indexes jump here from 0x0059 after abc_vector_test to 0x0077, and they jump again
     * at later groups. One ID cannot be reached from another by adding an offset, so each must be
     * read from its own field. In this pair the _dark entry is odd (0x77), while in
     * ic_media_pause_dark it is even (0xb0). No rule ties parity to the dark or light variant.
     */
    public static final int ic_audiotrack_dark = 0x7f080077;
    public static final int ic_audiotrack_light = 0x7f080078;
    public static final int ic_dialog_close_dark = 0x7f08007f;
    public static final int ic_dialog_close_light = 0x7f080080;
    /**
     * The collapse sequence has 16 entries, _00 to _15, at indexes 0x87 to 0x96 (0x96 - 0x87 + 1 =
     * 16). Because the suffixes are zero-padded to two digits, name order and numeric order agree,
     * and in this block the ID rises by exactly one per suffix: _07 is 0x87 + 7 = 0x8e.
     */
    public static final int ic_group_collapse_00 = 0x7f080087;
    public static final int ic_group_collapse_01 = 0x7f080088;
    public static final int ic_group_collapse_02 = 0x7f080089;
    public static final int ic_group_collapse_03 = 0x7f08008a;
    public static final int ic_group_collapse_04 = 0x7f08008b;
    public static final int ic_group_collapse_05 = 0x7f08008c;
    public static final int ic_group_collapse_06 = 0x7f08008d;

    public static final int ic_group_collapse_07 = 0x7f08008e;
    public static final int ic_group_collapse_08 = 0x7f08008f;
    public static final int ic_group_collapse_09 = 0x7f080090;
    public static final int ic_group_collapse_10 = 0x7f080091;
    public static final int ic_group_collapse_11 = 0x7f080092;
    public static final int ic_group_collapse_12 = 0x7f080093;
    public static final int ic_group_collapse_13 = 0x7f080094;
    public static final int ic_group_collapse_14 = 0x7f080095;
    public static final int ic_group_collapse_15 = 0x7f080096;
    /**
     * The expand sequence follows straight after collapse, at 0x97 to 0xa6, again 16 entries with
     * the ID rising by one per suffix. The blank lines inside the run do not break the numbering:
     * _09 is 0xa0 and _10 is 0xa1.
     */
    public static final int ic_group_expand_00 = 0x7f080097;
    public static final int ic_group_expand_01 = 0x7f080098;
    public static final int ic_group_expand_02 = 0x7f080099;
    public static final int ic_group_expand_03 = 0x7f08009a;
    public static final int ic_group_expand_04 = 0x7f08009b;
    public static final int ic_group_expand_05 = 0x7f08009c;
    public static final int ic_group_expand_06 = 0x7f08009d;

    public static final int ic_group_expand_07 = 0x7f08009e;
    public static final int ic_group_expand_08 = 0x7f08009f;
    public static final int ic_group_expand_09 = 0x7f0800a0;

    public static final int ic_group_expand_10 = 0x7f0800a1;

    public static final int ic_group_expand_11 = 0x7f0800a2;
    public static final int ic_group_expand_12 = 0x7f0800a3;
    public static final int ic_group_expand_13 = 0x7f0800a4;
    public static final int ic_group_expand_14 = 0x7f0800a5;
    public static final int ic_group_expand_15 = 0x7f0800a6;
    /**
     * Pause, play and stop each come as an adjacent _dark/_light pair, and the light ID is the
     * dark ID plus one: pause 0xb0/0xb1, play 0xb2/0xb3, stop 0xb4/0xb5. Any such relation holds
     * only because these particular values were listed this way, so callers should still name each
     * field directly.
     */
    public static final int ic_media_pause_dark = 0x7f0800b0;
    public static final int ic_media_pause_light = 0x7f0800b1;
    public static final int ic_media_play_dark = 0x7f0800b2;
    public static final int ic_media_play_light = 0x7f0800b3;
    public static final int ic_media_stop_dark = 0x7f0800b4;
    public static final int ic_media_stop_light = 0x7f0800b5;
    /**
     * The connected frames run _00 to _30, which is 31 frames, each with a _dark and a _light
     * entry: 62 IDs from 0xba to 0xf7 (0xf7 - 0xba + 1 = 62). Within this block each light ID is
     * its dark ID plus one, and frame n's dark ID is 0xba + 2n. Frame _05 gives 0xba + 10 = 0xc4
     * dark and 0xc5 light, matching the fields.
     */
    public static final int ic_mr_button_connected_00_dark = 0x7f0800ba;
    public static final int ic_mr_button_connected_00_light = 0x7f0800bb;
    public static final int ic_mr_button_connected_01_dark = 0x7f0800bc;
    public static final int ic_mr_button_connected_01_light = 0x7f0800bd;
    public static final int ic_mr_button_connected_02_dark = 0x7f0800be;
    public static final int ic_mr_button_connected_02_light = 0x7f0800bf;
    public static final int ic_mr_button_connected_03_dark = 0x7f0800c0;
    public static final int ic_mr_button_connected_03_light = 0x7f0800c1;
    public static final int ic_mr_button_connected_04_dark = 0x7f0800c2;
    public static final int ic_mr_button_connected_04_light = 0x7f0800c3;
    public static final int ic_mr_button_connected_05_dark = 0x7f0800c4;
    public static final int ic_mr_button_connected_05_light = 0x7f0800c5;
    public static final int ic_mr_button_connected_06_dark = 0x7f0800c6;
    public static final int ic_mr_button_connected_06_light = 0x7f0800c7;
    public static final int ic_mr_button_connected_07_dark = 0x7f0800c8;
    public static final int ic_mr_button_connected_07_light = 0x7f0800c9;
    public static final int ic_mr_button_connected_08_dark = 0x7f0800ca;
    public static final int ic_mr_button_connected_08_light = 0x7f0800cb;
    public static final int ic_mr_button_connected_09_dark = 0x7f0800cc;
    public static final int ic_mr_button_connected_09_light = 0x7f0800cd;
    public static final int ic_mr_button_connected_10_dark = 0x7f0800ce;
    public static final int ic_mr_button_connected_10_light = 0x7f0800cf;
    public static final int ic_mr_button_connected_11_dark = 0x7f0800d0;
    public static final int ic_mr_button_connected_11_light = 0x7f0800d1;
    public static final int ic_mr_button_connected_12_dark = 0x7f0800d2;
    public static final int ic_mr_button_connected_12_light = 0x7f0800d3;
    public static final int ic_mr_button_connected_13_dark = 0x7f0800d4;
    public static final int ic_mr_button_connected_13_light = 0x7f0800d5;
    public static final int ic_mr_button_connected_14_dark = 0x7f0800d6;
    public static final int ic_mr_button_connected_14_light = 0x7f0800d7;
    public static final int ic_mr_button_connected_15_dark = 0x7f0800d8;
    public static final int ic_mr_button_connected_15_light = 0x7f0800d9;
    public static final int ic_mr_button_connected_16_dark = 0x7f0800da;
    public static final int ic_mr_button_connected_16_light = 0x7f0800db;
    public static final int ic_mr_button_connected_17_dark = 0x7f0800dc;
    public static final int ic_mr_button_connected_17_light = 0x7f0800dd;


    public static final int ic_mr_button_connected_18_dark = 0x7f0800de;
    public static final int ic_mr_button_connected_18_light = 0x7f0800df;
    public static final int ic_mr_button_connected_19_dark = 0x7f0800e0;
    public static final int ic_mr_button_connected_19_light = 0x7f0800e1;
    public static final int ic_mr_button_connected_20_dark = 0x7f0800e2;
    public static final int ic_mr_button_connected_20_light = 0x7f0800e3;
    public static final int ic_mr_button_connected_21_dark = 0x7f0800e4;
    public static final int ic_mr_button_connected_21_light = 0x7f0800e5;
    public static final int ic_mr_button_connected_22_dark = 0x7f0800e6;
    public static final int ic_mr_button_connected_22_light = 0x7f0800e7;
    public static final int ic_mr_button_connected_23_dark = 0x7f0800e8;
    public static final int ic_mr_button_connected_23_light = 0x7f0800e9;
    public static final int ic_mr_button_connected_24_dark = 0x7f0800ea;
    public static final int ic_mr_button_connected_24_light = 0x7f0800eb;
    public static final int ic_mr_button_connected_25_dark = 0x7f0800ec;
    public static final int ic_mr_button_connected_25_light = 0x7f0800ed;
    public static final int ic_mr_button_connected_26_dark = 0x7f0800ee;
    public static final int ic_mr_button_connected_26_light = 0x7f0800ef;
    public static final int ic_mr_button_connected_27_dark = 0x7f0800f0;
    public static final int ic_mr_button_connected_27_light = 0x7f0800f1;
    public static final int ic_mr_button_connected_28_dark = 0x7f0800f2;
    public static final int ic_mr_button_connected_28_light = 0x7f0800f3;
    public static final int ic_mr_button_connected_29_dark = 0x7f0800f4;
    public static final int ic_mr_button_connected_29_light = 0x7f0800f5;
    public static final int ic_mr_button_connected_30_dark = 0x7f0800f6;
    public static final int ic_mr_button_connected_30_light = 0x7f0800f7;
    /**
     * The connecting frames repeat the connected layout: 31 frames times two variants, from 0xf8
     * to 0x135, which is 0x135 - 0xf8 + 1 = 62 IDs. The run crosses from 0x7f0800ff (_03_light) to
     * 0x7f080100 (_04_dark) with no gap. The entry index is a full 16-bit field, so the carry into
     * its upper byte is normal and the type byte stays 0x08.
     */
    public static final int ic_mr_button_connecting_00_dark = 0x7f0800f8;
    public static final int ic_mr_button_connecting_00_light = 0x7f0800f9;
    public static final int ic_mr_button_connecting_01_dark = 0x7f0800fa;
    public static final int ic_mr_button_connecting_01_light = 0x7f0800fb;
    public static final int ic_mr_button_connecting_02_dark = 0x7f0800fc;
    public static final int ic_mr_button_connecting_02_light = 0x7f0800fd;
    public static final int ic_mr_button_connecting_03_dark = 0x7f0800fe;
    public static final int ic_mr_button_connecting_03_light = 0x7f0800ff;

    public static final int ic_mr_button_connecting_04_dark = 0x7f080100;
    public static final int ic_mr_button_connecting_04_light = 0x7f080101;
    public static final int ic_mr_button_connecting_05_dark = 0x7f080102;
    public static final int ic_mr_button_connecting_05_light = 0x7f080103;
    public static final int ic_mr_button_connecting_06_dark = 0x7f080104;
    public static final int ic_mr_button_connecting_06_light = 0x7f080105;
    public static final int ic_mr_button_connecting_07_dark = 0x7f080106;
    public static final int ic_mr_button_connecting_07_light = 0x7f080107;
    public static final int ic_mr_button_connecting_08_dark = 0x7f080108;
    public static final int ic_mr_button_connecting_08_light = 0x7f080109;
    public static final int ic_mr_button_connecting_09_dark = 0x7f08010a;
    public static final int ic_mr_button_connecting_09_light = 0x7f08010b;
    public static final int ic_mr_button_connecting_10_dark = 0x7f08010c;
    public static final int ic_mr_button_connecting_10_light = 0x7f08010d;
    public static final int ic_mr_button_connecting_11_dark = 0x7f08010e;
    public static final int ic_mr_button_connecting_11_light = 0x7f08010f;
    public static final int ic_mr_button_connecting_12_dark = 0x7f080110;
    public static final int ic_mr_button_connecting_12_light = 0x7f080111;
    public static final int ic_mr_button_connecting_13_dark = 0x7f080112;
    public static final int ic_mr_button_connecting_13_light = 0x7f080113;
    public static final int ic_mr_button_connecting_14_dark = 0x7f080114;
    public static final int ic_mr_button_connecting_14_light = 0x7f080115;
    public static final int ic_mr_button_connecting_15_dark = 0x7f080116;
    public static final int ic_mr_button_connecting_15_light = 0x7f080117;
    public static final int ic_mr_button_connecting_16_dark = 0x7f080118;
    public static final int ic_mr_button_connecting_16_light = 0x7f080119;
    public static final int ic_mr_button_connecting_17_dark = 0x7f08011a;
    public static final int ic_mr_button_connecting_17_light = 0x7f08011b;
    public static final int ic_mr_button_connecting_18_dark = 0x7f08011c;
    public static final int ic_mr_button_connecting_18_light = 0x7f08011d;
    public static final int ic_mr_button_connecting_19_dark = 0x7f08011e;
    public static final int ic_mr_button_connecting_19_light = 0x7f08011f;
    public static final int ic_mr_button_connecting_20_dark = 0x7f080120;
    public static final int ic_mr_button_connecting_20_light = 0x7f080121;
    public static final int ic_mr_button_connecting_21_dark = 0x7f080122;
    public static final int ic_mr_button_connecting_21_light = 0x7f080123;
    public static final int ic_mr_button_connecting_22_dark = 0x7f080124;
    public static final int ic_mr_button_connecting_22_light = 0x7f080125;
    public static final int ic_mr_button_connecting_23_dark = 0x7f080126;
    public static final int ic_mr_button_connecting_23_light = 0x7f080127;
    public static final int ic_mr_button_connecting_24_dark = 0x7f080128;
    public static final int ic_mr_button_connecting_24_light = 0x7f080129;
    public static final int ic_mr_button_connecting_25_dark = 0x7f08012a;
    public static final int ic_mr_button_connecting_25_light = 0x7f08012b;
    public static final int ic_mr_button_connecting_26_dark = 0x7f08012c;
    public static final int ic_mr_button_connecting_26_light = 0x7f08012d;
    public static final int ic_mr_button_connecting_27_dark = 0x7f08012e;
    public static final int ic_mr_button_connecting_27_light = 0x7f08012f;
    public static final int ic_mr_button_connecting_28_dark = 0x7f080130;
    public static final int ic_mr_button_connecting_28_light = 0x7f080131;
    public static final int ic_mr_button_connecting_29_dark = 0x7f080132;
    public static final int ic_mr_button_connecting_29_light = 0x7f080133;
    public static final int ic_mr_button_connecting_30_dark = 0x7f080134;
    public static final int ic_mr_button_connecting_30_light = 0x7f080135;
    /**
     * Disabled and disconnected are single states with no frame number. Each has an adjacent
     * dark/light pair at 0x136/0x137 and 0x138/0x139, continuing straight on from the last
     * connecting entry at 0x135.
     */
    public static final int ic_mr_button_disabled_dark = 0x7f080136;
    public static final int ic_mr_button_disabled_light = 0x7f080137;
    public static final int ic_mr_button_disconnected_dark = 0x7f080138;
    public static final int ic_mr_button_disconnected_light = 0x7f080139;
    /**
     * Grey has one ID and no _dark or _light variant, so code that picks a variant by appending a
     * theme suffix has nothing to choose between for this entry.
     */
    public static final int ic_mr_button_grey = 0x7f08013a;
    /**
     * Names sort as speaker_dark, speaker_group_dark, speaker_group_light, speaker_light, and the
     * IDs 0x14c to 0x14f follow that order. As a result, speaker_dark (0x14c) and speaker_light
     * (0x14f) are three apart rather than one. The tv pair after them is adjacent again at
     * 0x150/0x151.
     */
    public static final int ic_vol_type_speaker_dark = 0x7f08014c;
    public static final int ic_vol_type_speaker_group_dark = 0x7f08014d;
    public static final int ic_vol_type_speaker_group_light = 0x7f08014e;
    public static final int ic_vol_type_speaker_light = 0x7f08014f;
    public static final int ic_vol_type_tv_dark = 0x7f080150;
    public static final int ic_vol_type_tv_light = 0x7f080151;
    /**
     * The mr_ entries run without gaps from 0x160 to 0x173 as dark/light pairs. The exceptions are
     * mr_group_collapse (0x16a) and mr_group_expand (0x16b), which have no variant suffix and sit
     * between the dialog and media pairs in name order.
     */
    public static final int mr_button_connected_dark = 0x7f080160;
    public static final int mr_button_connected_light = 0x7f080161;
    public static final int mr_button_connecting_dark = 0x7f080162;
    public static final int mr_button_connecting_light = 0x7f080163;
    public static final int mr_button_dark = 0x7f080164;
    public static final int mr_button_light = 0x7f080165;
    public static final int mr_dialog_close_dark = 0x7f080166;
    public static final int mr_dialog_close_light = 0x7f080167;
    public static final int mr_dialog_material_background_dark = 0x7f080168;
    public static final int mr_dialog_material_background_light = 0x7f080169;
    /**
     * These two single IDs are separate from the numbered ic_group_collapse_nn and
     * ic_group_expand_nn entries above. Loading one of them yields whatever resource is stored
     * under this ID, not any one of the numbered frames.
     */
    public static final int mr_group_collapse = 0x7f08016a;
    public static final int mr_group_expand = 0x7f08016b;
    public static final int mr_media_pause_dark = 0x7f08016c;
    public static final int mr_media_pause_light = 0x7f08016d;
    public static final int mr_media_play_dark = 0x7f08016e;
    public static final int mr_media_play_light = 0x7f08016f;
    public static final int mr_media_stop_dark = 0x7f080170;
    public static final int mr_media_stop_light = 0x7f080171;
    public static final int mr_vol_type_audiotrack_dark = 0x7f080172;
    public static final int mr_vol_type_audiotrack_light = 0x7f080173;
    /**
     * The notification entries have no dark/light variants and run from 0x177 to 0x182 without
     * gaps. notify_panel_notification_icon_bg comes last in name order because "notify" sorts
     * after "notifi" ('y' after 'i'), and it holds the highest index in the group, 0x182.
     */
    public static final int notification_action_background = 0x7f080177;
    public static final int notification_bg = 0x7f080178;
    public static final int notification_bg_low = 0x7f080179;
    public static final int notification_bg_low_normal = 0x7f08017a;
    public static final int notification_bg_low_pressed = 0x7f08017b;
    public static final int notification_bg_normal = 0x7f08017c;
    public static final int notification_bg_normal_pressed = 0x7f08017d;
    public static final int notification_icon_background = 0x7f08017e;
    public static final int notification_template_icon_bg = 0x7f08017f;
    public static final int notification_template_icon_low_bg = 0x7f080180;
    public static final int notification_tile_bg = 0x7f080181;
    public static final int notify_panel_notification_icon_bg = 0x7f080182;
    /**
     * The tooltip pair holds the largest values in the class, 0x7f080187 and 0x7f080188. As with
     * every other field, callers get these numbers copied in at compile time, so a resource table
     * that assigns different values needs those callers rebuilt.
     */
    public static final int tooltip_frame_dark = 0x7f080187;
    public static final int tooltip_frame_light = 0x7f080188;

}
