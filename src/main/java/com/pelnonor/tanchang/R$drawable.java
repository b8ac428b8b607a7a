package com.pelnonor.tanchang;

/**
 * Holds the drawable resource IDs of this package as compile-time constants. Each field is a
 * static final int with a literal value, so javac copies the number into every class that reads
 * it. A changed value here reaches a caller only when that caller is recompiled. For the same
 * reason these fields can serve as case labels in a switch.
 */
public final class R$drawable {
    /**
     * Each ID follows the Android resource layout of a package byte, a type byte and a 16-bit
     * entry index. For example, 0x7f080007 is package 0x7f, type 0x08, entry 0x0007. Every field
     * here shares the 0x7f08 high half, so a value with a different type byte names some other
     * kind of resource, not a drawable.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
    public static final int abc_action_bar_item_background_material = 0x7f080008;
    public static final int abc_btn_borderless_material = 0x7f080009;
    public static final int abc_btn_check_material = 0x7f08000a;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;
    public static final int abc_btn_colored_material = 0x7f08000d;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000e;
    public static final int abc_btn_radio_material = 0x7f08000f;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080010;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080011;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080012;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080013;
    public static final int abc_cab_background_internal_bg = 0x7f080014;
    public static final int abc_cab_background_top_material = 0x7f080015;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080016;
    public static final int abc_control_background_material = 0x7f080017;
    public static final int abc_dialog_material_background = 0x7f080018;
    public static final int abc_edit_text_material = 0x7f080019;
    public static final int abc_ic_ab_back_material = 0x7f08001a;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001b;
    public static final int abc_ic_clear_material = 0x7f08001c;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001d;
    public static final int abc_ic_go_search_api_material = 0x7f08001e;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001f;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080020;
    public static final int abc_ic_menu_overflow_material = 0x7f080021;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080022;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080023;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080024;
    public static final int abc_ic_search_api_material = 0x7f080025;
    public static final int abc_ic_star_black_16dp = 0x7f080026;
    public static final int abc_ic_star_black_36dp = 0x7f080027;
    public static final int abc_ic_star_black_48dp = 0x7f080028;
    public static final int abc_ic_star_half_black_16dp = 0x7f080029;
    public static final int abc_ic_star_half_black_36dp = 0x7f08002a;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002b;
    public static final int abc_ic_voice_search_api_material = 0x7f08002c;
    public static final int abc_item_background_holo_dark = 0x7f08002d;
    public static final int abc_item_background_holo_light = 0x7f08002e;
    public static final int abc_list_divider_material = 0x7f08002f;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080030;
    public static final int abc_list_focused_holo = 0x7f080031;
    public static final int abc_list_longpressed_holo = 0x7f080032;
    public static final int abc_list_pressed_holo_dark = 0x7f080033;
    public static final int abc_list_pressed_holo_light = 0x7f080034;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080035;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080036;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080037;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080038;
    public static final int abc_list_selector_holo_dark = 0x7f080039;
    public static final int abc_list_selector_holo_light = 0x7f08003a;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003b;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003c;
    public static final int abc_ratingbar_indicator_material = 0x7f08003d;
    public static final int abc_ratingbar_material = 0x7f08003e;
    public static final int abc_ratingbar_small_material = 0x7f08003f;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080040;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080041;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080042;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080043;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080044;
    public static final int abc_seekbar_thumb_material = 0x7f080045;
    public static final int abc_seekbar_tick_mark_material = 0x7f080046;
    public static final int abc_seekbar_track_material = 0x7f080047;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080048;
    public static final int abc_spinner_textfield_background_material = 0x7f080049;
    public static final int abc_switch_thumb_material = 0x7f08004a;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004b;
    public static final int abc_tab_indicator_material = 0x7f08004c;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004d;
    public static final int abc_text_cursor_material = 0x7f08004e;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004f;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080050;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080051;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080052;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080053;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080054;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080055;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080056;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080058;
    public static final int abc_textfield_search_material = 0x7f080059;
    public static final int abc_vector_test = 0x7f08005a;
    /**
     * Entries under this prefix run from 0x7f08005b to 0x7f08009d. The next prefix starts at
     * 0x7f08009e only because "aliv" sorts before "aliy".
     */
    public static final int alivc_beauty_default_bt_bg = 0x7f08005b;
    public static final int alivc_beauty_default_bt_selected_bg = 0x7f08005c;
    public static final int alivc_beauty_default_bt_selector = 0x7f08005d;
    public static final int alivc_beauty_level_tab_checked = 0x7f08005e;
    public static final int alivc_beauty_seekbar_back_thumb_bg = 0x7f08005f;
    public static final int alivc_bg_crop_black = 0x7f080060;
    public static final int alivc_bg_rate_bar = 0x7f080061;
    public static final int alivc_bg_rate_bar_white = 0x7f080062;
    public static final int alivc_bg_start_crop = 0x7f080063;
    public static final int alivc_bg_start_record = 0x7f080064;
    public static final int alivc_bottom_tab_item_selector = 0x7f080065;
    public static final int alivc_commen_dialog_progress_background_shape = 0x7f080066;
    public static final int alivc_common_dialog_circle_progress_background = 0x7f080067;
    public static final int alivc_crop_btn_bg = 0x7f080068;
    public static final int alivc_crop_btn_bg_selected = 0x7f080069;
    public static final int alivc_crop_btn_bg_unselected = 0x7f08006a;
    public static final int alivc_crop_round_bkg = 0x7f08006b;
    public static final int alivc_crop_round_rect_focused = 0x7f08006c;
    public static final int alivc_crop_round_rect_unfocused = 0x7f08006d;
    public static final int alivc_dialog_bg = 0x7f08006e;
    public static final int alivc_dialog_bg_translucent = 0x7f08006f;
    public static final int alivc_little_btn_publish_bg = 0x7f080070;
    public static final int alivc_little_download_bg = 0x7f080071;
    public static final int alivc_little_nickname_input_background = 0x7f080072;
    public static final int alivc_little_publish_edit_cursor_shap = 0x7f080073;
    public static final int alivc_media_icon_back = 0x7f080074;
    public static final int alivc_media_icon_down = 0x7f080075;
    public static final int alivc_media_icon_import_delete = 0x7f080076;
    public static final int alivc_media_icon_up = 0x7f080077;
    public static final int alivc_popup_arrow_down = 0x7f080078;
    public static final int alivc_popup_arrow_up = 0x7f080079;
    public static final int alivc_popup_bg = 0x7f08007a;
    public static final int alivc_record_btn_bg = 0x7f08007b;
    public static final int alivc_record_btn_bg_selected = 0x7f08007c;
    public static final int alivc_record_btn_bg_unselected = 0x7f08007d;
    public static final int alivc_record_rate_bg = 0x7f08007e;
    public static final int alivc_record_rate_bg_selected = 0x7f08007f;
    public static final int alivc_record_rate_bg_unselected = 0x7f080080;
    public static final int alivc_record_round_bkg = 0x7f080081;
    public static final int alivc_record_round_rect_focused = 0x7f080082;
    public static final int alivc_record_round_rect_unfocused = 0x7f080083;
    public static final int alivc_style_download_progress = 0x7f080084;
    /**
     * '_' (0x5f) sorts below 'o' (0x6f), so alivc_svide_bg_next_un comes before
     * alivc_svideo_bg_next. The two are distinct resources with the consecutive IDs 0x7f080085 and
     * 0x7f080086.
     */
    public static final int alivc_svide_bg_next_un = 0x7f080085;
    public static final int alivc_svideo_bg_next = 0x7f080086;
    public static final int alivc_svideo_bg_next_en = 0x7f080087;
    public static final int alivc_svideo_effect_none = 0x7f080088;
    public static final int alivc_svideo_effect_sound_default = 0x7f080089;
    public static final int alivc_svideo_effect_sound_devil = 0x7f08008a;
    public static final int alivc_svideo_effect_sound_echo = 0x7f08008b;
    public static final int alivc_svideo_effect_sound_loli = 0x7f08008c;
    public static final int alivc_svideo_effect_sound_minions = 0x7f08008d;
    public static final int alivc_svideo_effect_sound_reverb = 0x7f08008e;
    public static final int alivc_svideo_effect_sound_robot = 0x7f08008f;
    public static final int alivc_svideo_effect_sound_uncle = 0x7f080090;
    public static final int alivc_svideo_shap_circle_white_light = 0x7f080091;
    public static final int alivc_svideo_shap_player_bg = 0x7f080092;
    public static final int alivc_svideo_shape_count_down_bg = 0x7f080093;
    public static final int alivc_svideo_shape_effect_download_finish = 0x7f080094;
    public static final int alivc_svideo_shape_effect_download_normal = 0x7f080095;
    public static final int alivc_svideo_shape_effect_foreground_selector = 0x7f080096;
    public static final int alivc_svideo_shape_effect_icon_frame = 0x7f080097;
    public static final int alivc_svideo_shape_effect_mv_selector = 0x7f080098;
    public static final int alivc_svideo_shape_effect_press_state = 0x7f080099;
    public static final int alivc_svideo_time_fast = 0x7f08009a;
    public static final int alivc_svideo_time_invert = 0x7f08009b;
    public static final int alivc_svideo_time_repeat = 0x7f08009c;
    public static final int alivc_svideo_time_slow = 0x7f08009d;
    /**
     * Entries under this prefix continue without a gap to 0x7f08010d. The ID of any one of them
     * shifts if a name is added or removed anywhere earlier in the class.
     */
    public static final int aliyun_crop_shape_rect_gray = 0x7f08009e;
    public static final int aliyun_little_video_backgroud_circle_shape = 0x7f08009f;
    public static final int aliyun_svideo_actionbar_bg = 0x7f0800a0;
    public static final int aliyun_svideo_backgroud_gaosi = 0x7f0800a1;
    public static final int aliyun_svideo_bg_parser_preview_cancel_rect = 0x7f0800a2;
    public static final int aliyun_svideo_bottom_line_selector = 0x7f0800a3;
    public static final int aliyun_svideo_compose_indiate_selector = 0x7f0800a4;
    public static final int aliyun_svideo_crop_icon_cancel = 0x7f0800a5;
    public static final int aliyun_svideo_crop_seekbar_drawable = 0x7f0800a6;
    public static final int aliyun_svideo_crop_seekbar_thum = 0x7f0800a7;
    public static final int aliyun_svideo_editor_seekbar_thum = 0x7f0800a8;
    public static final int aliyun_svideo_gallery_drowdown_selector = 0x7f0800a9;
    public static final int aliyun_svideo_icon_delete = 0x7f0800aa;
    public static final int aliyun_svideo_icon_down = 0x7f0800ab;
    public static final int aliyun_svideo_icon_lb = 0x7f0800ac;
    public static final int aliyun_svideo_icon_ps = 0x7f0800ad;
    public static final int aliyun_svideo_icon_tranform = 0x7f0800ae;
    public static final int aliyun_svideo_icon_up = 0x7f0800af;
    public static final int aliyun_svideo_icon_upload_success = 0x7f0800b0;
    public static final int aliyun_svideo_magic_camera_complete_selector = 0x7f0800b1;
    public static final int aliyun_svideo_music_seekbar_drawable = 0x7f0800b2;
    public static final int aliyun_svideo_music_selector = 0x7f0800b3;
    public static final int aliyun_svideo_music_voice_selector = 0x7f0800b4;
    public static final int aliyun_svideo_paster_bg = 0x7f0800b5;
    public static final int aliyun_svideo_publish_progress_drawable = 0x7f0800b6;
    public static final int aliyun_svideo_radio_checked = 0x7f0800b7;
    public static final int aliyun_svideo_radio_normal = 0x7f0800b8;
    public static final int aliyun_svideo_radio_style = 0x7f0800b9;
    public static final int aliyun_svideo_record_seekbar_drawable = 0x7f0800ba;
    public static final int aliyun_svideo_record_seekbar_thum = 0x7f0800bb;
    public static final int aliyun_svideo_record_shape_effect_cover = 0x7f0800bc;
    public static final int aliyun_svideo_record_shape_effect_selector = 0x7f0800bd;
    public static final int aliyun_svideo_record_shape_rect_gray = 0x7f0800be;
    public static final int aliyun_svideo_record_state_selector = 0x7f0800bf;
    public static final int aliyun_svideo_selector_effect_category_bg = 0x7f0800c0;
    public static final int aliyun_svideo_shape_border_rect = 0x7f0800c1;
    public static final int aliyun_svideo_shape_caption_manager_bg = 0x7f0800c2;
    public static final int aliyun_svideo_shape_effect_category_selected = 0x7f0800c3;
    public static final int aliyun_svideo_shape_effect_category_unselected = 0x7f0800c4;
    public static final int aliyun_svideo_shape_effect_manager_delete_bg = 0x7f0800c5;
    public static final int aliyun_svideo_shape_effect_selector = 0x7f0800c6;
    public static final int aliyun_svideo_shape_effect_selector_24dp = 0x7f0800c7;
    public static final int aliyun_svideo_shape_line_blue = 0x7f0800c8;
    public static final int aliyun_svideo_shape_line_transparent = 0x7f0800c9;
    public static final int aliyun_svideo_shape_mask_rect = 0x7f0800ca;
    public static final int aliyun_svideo_shape_more_paster_download_bg = 0x7f0800cb;
    public static final int aliyun_svideo_shape_more_paster_use_bg = 0x7f0800cc;
    public static final int aliyun_svideo_shape_next_button = 0x7f0800cd;
    public static final int aliyun_svideo_shape_oval_gray = 0x7f0800ce;
    public static final int aliyun_svideo_shape_oval_red = 0x7f0800cf;
    public static final int aliyun_svideo_shape_oval_red_small = 0x7f0800d0;
    public static final int aliyun_svideo_shape_oval_solid_white = 0x7f0800d1;
    public static final int aliyun_svideo_shape_oval_white = 0x7f0800d2;
    public static final int aliyun_svideo_shape_paint_selector = 0x7f0800d3;
    public static final int aliyun_svideo_shape_rect_angle_blue = 0x7f0800d4;
    public static final int aliyun_svideo_shape_rect_angle_white = 0x7f0800d5;
    public static final int aliyun_svideo_shape_rect_left_angle_blue = 0x7f0800d6;
    public static final int aliyun_svideo_shape_rect_left_angle_white = 0x7f0800d7;
    public static final int aliyun_svideo_shape_rect_right_angle_blue = 0x7f0800d8;
    public static final int aliyun_svideo_shape_rect_right_angle_white = 0x7f0800d9;
    public static final int aliyun_svideo_shape_timeline_duration_bg = 0x7f0800da;
    public static final int aliyun_svideo_snap_icon_complete = 0x7f0800db;
    public static final int aliyun_svideo_snap_icon_delete = 0x7f0800dc;
    public static final int aliyun_svideo_snap_progressbar_drawable = 0x7f0800dd;
    public static final int aliyun_svideo_snap_record_state_selector = 0x7f0800de;
    public static final int aliyun_svideo_snap_switch_beauty = 0x7f0800df;
    public static final int aliyun_svideo_snap_switch_camera = 0x7f0800e0;
    public static final int aliyun_svideo_snap_switch_light_selector = 0x7f0800e1;
    public static final int aliyun_svideo_snap_transform_selector = 0x7f0800e2;
    public static final int aliyun_svideo_switch_alter = 0x7f0800e3;
    public static final int aliyun_svideo_switch_beauty = 0x7f0800e4;
    public static final int aliyun_svideo_switch_beauty_selector = 0x7f0800e5;
    public static final int aliyun_svideo_switch_camera_selector = 0x7f0800e6;
    public static final int aliyun_svideo_switch_light_selector = 0x7f0800e7;
    public static final int aliyun_svideo_switch_magic_camera_light_selector = 0x7f0800e8;
    public static final int aliyun_svideo_switch_magic_camera_selector = 0x7f0800e9;
    public static final int aliyun_svideo_switch_music_select = 0x7f0800ea;
    public static final int aliyun_svideo_switch_music_select_left = 0x7f0800eb;
    public static final int aliyun_svideo_switch_music_select_right = 0x7f0800ec;
    public static final int aliyun_svideo_switch_ratio = 0x7f0800ed;
    public static final int aliyun_svideo_theme_default_btn_edit_overlay_cancel_selector = 0x7f0800ee;
    public static final int aliyun_svideo_theme_default_btn_edit_overlay_mirror_selector = 0x7f0800ef;
    public static final int aliyun_svideo_theme_default_btn_edit_overlay_text_selector = 0x7f0800f0;
    public static final int aliyun_svideo_theme_default_btn_edit_overlay_transform_selector = 0x7f0800f1;
    public static final int aliyun_svideo_theme_default_edit_diy_overlay_content_frame_selector = 0x7f0800f2;
    public static final int aliyun_svideo_transform_selector = 0x7f0800f3;
    public static final int aliyun_svideo_video_edit_time_fast_selector = 0x7f0800f4;
    public static final int aliyun_svideo_video_edit_time_invert_selector = 0x7f0800f5;
    public static final int aliyun_svideo_video_edit_time_none_selector = 0x7f0800f6;
    public static final int aliyun_svideo_video_edit_time_repeat_selector = 0x7f0800f7;
    public static final int aliyun_svideo_video_edit_time_slow_selector = 0x7f0800f8;
    public static final int aliyun_svideo_video_edit_transition_circle_effect_selector = 0x7f0800f9;
    public static final int aliyun_svideo_video_edit_transition_circle_selector = 0x7f0800fa;
    public static final int aliyun_svideo_video_edit_transition_fade_effect_selector = 0x7f0800fb;
    public static final int aliyun_svideo_video_edit_transition_fade_selector = 0x7f0800fc;
    public static final int aliyun_svideo_video_edit_transition_fivepointstar_effect_selector = 0x7f0800fd;
    public static final int aliyun_svideo_video_edit_transition_fivepointstar_selector = 0x7f0800fe;
    public static final int aliyun_svideo_video_edit_transition_linearwipe_effect_selector = 0x7f0800ff;
    public static final int aliyun_svideo_video_edit_transition_none_effect_selector = 0x7f080100;
    public static final int aliyun_svideo_video_edit_transition_none_selector = 0x7f080101;
    public static final int aliyun_svideo_video_edit_transition_scale_effect_selector = 0x7f080102;
    public static final int aliyun_svideo_video_edit_transition_shutter_effect_selector = 0x7f080103;
    public static final int aliyun_svideo_video_edit_transition_shutter_selector = 0x7f080104;
    public static final int aliyun_svideo_video_edit_transition_translate_down_effect_selector = 0x7f080105;
    public static final int aliyun_svideo_video_edit_transition_translate_down_selector = 0x7f080106;
    public static final int aliyun_svideo_video_edit_transition_translate_left_effect_selector = 0x7f080107;
    public static final int aliyun_svideo_video_edit_transition_translate_left_selector = 0x7f080108;
    public static final int aliyun_svideo_video_edit_transition_translate_right_effect_selector = 0x7f080109;
    public static final int aliyun_svideo_video_edit_transition_translate_right_selector = 0x7f08010a;
    public static final int aliyun_svideo_video_edit_transition_translate_up_effect_selector = 0x7f08010b;
    public static final int aliyun_svideo_video_edit_transition_translate_up_selector = 0x7f08010c;
    public static final int aliyun_video_shape_effect_selector = 0x7f08010d;
    /**
     * Hide sorts before show, so these two take 0x7f08010e and 0x7f08010f in that order.
     */
    public static final int avd_hide_password = 0x7f08010e;
    public static final int avd_show_password = 0x7f08010f;
    public static final int back_seekbar_bg = 0x7f080110;
    public static final int bg_avatar_choose = 0x7f080111;
    public static final int bg_keyboard_line = 0x7f080112;
    public static final int bg_lesson_download = 0x7f080113;
    public static final int bg_lesson_download_dialog = 0x7f080114;
    public static final int bg_lesson_level_tag = 0x7f080115;
    public static final int bg_lesson_piano_connect = 0x7f080116;
    public static final int bg_lesson_play_settings = 0x7f080117;
    public static final int bg_lesson_play_settings_cover = 0x7f080118;
    public static final int bg_lesson_result = 0x7f080119;
    public static final int bg_lesson_study_countdown = 0x7f08011a;
    public static final int bg_lesson_study_lyric = 0x7f08011b;
    public static final int bg_login_btn_disable = 0x7f08011c;
    public static final int bg_login_btn_enable = 0x7f08011d;
    public static final int bg_login_button = 0x7f08011e;
    public static final int bg_login_verify_code = 0x7f08011f;
    public static final int bg_mine_tab_baseline = 0x7f080120;
    public static final int bg_msg_content = 0x7f080121;
    public static final int bg_no_read_msg_tag = 0x7f080122;
    public static final int bg_no_read_msg_title = 0x7f080123;
    public static final int bg_setting_logout = 0x7f080124;
    public static final int bg_splash = 0x7f080125;
    public static final int bg_user_private = 0x7f080126;
    public static final int bg_video_fedback = 0x7f080127;
    public static final int bg_video_mask_bottom = 0x7f080128;
    public static final int bg_video_mask_top = 0x7f080129;
    public static final int bg_video_progress = 0x7f08012a;
    public static final int bg_video_report_reason = 0x7f08012b;
    public static final int bg_video_report_reason_default = 0x7f08012c;
    public static final int bg_video_report_reason_desc = 0x7f08012d;
    /**
     * The doubled underscore is part of the name. crop__divider and a single-underscore
     * crop_divider would be different fields, and a reference must match the exact spelling.
     */
    public static final int crop__divider = 0x7f08012e;
    public static final int crop__ic_cancel = 0x7f08012f;
    public static final int crop__ic_done = 0x7f080130;
    public static final int crop__selectable_background = 0x7f080131;
    public static final int crop__texture = 0x7f080132;
    public static final int crop__tile = 0x7f080133;
    /**
     * design_ entries take 0x7f080134 to 0x7f080139. Their order depends only on the names, so the
     * password eye at 0x7f080138 sits between the visibility entries and the snackbar background.
     */
    public static final int design_bottom_navigation_item_background = 0x7f080134;
    public static final int design_fab_background = 0x7f080135;
    public static final int design_ic_visibility = 0x7f080136;
    public static final int design_ic_visibility_off = 0x7f080137;
    public static final int design_password_eye = 0x7f080138;
    public static final int design_snackbar_background = 0x7f080139;
    public static final int gallery_drowdown_selector = 0x7f08013a;
    public static final int ic_arrow_back = 0x7f08013b;
    public static final int ic_avatar_default = 0x7f08013c;
    /**
     * The same eight suffixes, 1, 2, 2m, 3, 3m, 4, 5 and 6m, recur in this family, in
     * ic_chord_rect_, in ic_lesson_anim_chord_bottom_ and ic_lesson_anim_chord_rect_, and with _01
     * and _02 variants in ic_lesson_anim_chord_. Here they take eight IDs, 0x7f08013d to
     * 0x7f080144, with 6m last because digits sort before 'r'.
     */
    public static final int ic_chord_1 = 0x7f08013d;
    public static final int ic_chord_2 = 0x7f08013e;
    public static final int ic_chord_2m = 0x7f08013f;
    public static final int ic_chord_3 = 0x7f080140;
    public static final int ic_chord_3m = 0x7f080141;
    public static final int ic_chord_4 = 0x7f080142;
    public static final int ic_chord_5 = 0x7f080143;
    public static final int ic_chord_6m = 0x7f080144;
    public static final int ic_chord_rect_1 = 0x7f080145;
    public static final int ic_chord_rect_2 = 0x7f080146;
    public static final int ic_chord_rect_2m = 0x7f080147;
    public static final int ic_chord_rect_3 = 0x7f080148;
    public static final int ic_chord_rect_3m = 0x7f080149;
    public static final int ic_chord_rect_4 = 0x7f08014a;
    public static final int ic_chord_rect_5 = 0x7f08014b;
    public static final int ic_chord_rect_6m = 0x7f08014c;
    public static final int ic_common_back = 0x7f08014d;
    public static final int ic_cursor = 0x7f08014e;
    public static final int ic_delete_input = 0x7f08014f;
    public static final int ic_done_white = 0x7f080150;
    public static final int ic_empty_msg = 0x7f080151;
    public static final int ic_empty_videos = 0x7f080152;
    /**
     * Black and white keys each have default, hint and pressed entries. The black set takes
     * 0x7f080153 to 0x7f080155 and the white set 0x7f080159 to 0x7f08015b. ic_keyboard_line and
     * the two switch entries sort between them.
     */
    public static final int ic_keyboard_black_default = 0x7f080153;
    public static final int ic_keyboard_black_hint = 0x7f080154;
    public static final int ic_keyboard_black_pressed = 0x7f080155;
    public static final int ic_keyboard_line = 0x7f080156;
    public static final int ic_keyboard_switch_chord = 0x7f080157;
    public static final int ic_keyboard_switch_virtual = 0x7f080158;
    public static final int ic_keyboard_white_default = 0x7f080159;
    public static final int ic_keyboard_white_hint = 0x7f08015a;
    public static final int ic_keyboard_white_pressed = 0x7f08015b;
    public static final int ic_launcher_foreground = 0x7f08015c;
    /**
     * Each chord suffix has an _01 and an _02 entry, which gives 16 IDs from 0x7f08015d to
     * 0x7f08016c. The default_01 and default_02 pair sits apart at 0x7f080176 and 0x7f080177,
     * after the bottom_ entries, because 'd' follows 'b'.
     */
    public static final int ic_lesson_anim_chord_1_01 = 0x7f08015d;
    public static final int ic_lesson_anim_chord_1_02 = 0x7f08015e;
    public static final int ic_lesson_anim_chord_2_01 = 0x7f08015f;
    public static final int ic_lesson_anim_chord_2_02 = 0x7f080160;
    public static final int ic_lesson_anim_chord_2m_01 = 0x7f080161;
    public static final int ic_lesson_anim_chord_2m_02 = 0x7f080162;
    public static final int ic_lesson_anim_chord_3_01 = 0x7f080163;
    public static final int ic_lesson_anim_chord_3_02 = 0x7f080164;
    public static final int ic_lesson_anim_chord_3m_01 = 0x7f080165;
    public static final int ic_lesson_anim_chord_3m_02 = 0x7f080166;
    public static final int ic_lesson_anim_chord_4_01 = 0x7f080167;
    public static final int ic_lesson_anim_chord_4_02 = 0x7f080168;
    public static final int ic_lesson_anim_chord_5_01 = 0x7f080169;
    public static final int ic_lesson_anim_chord_5_02 = 0x7f08016a;
    public static final int ic_lesson_anim_chord_6m_01 = 0x7f08016b;
    public static final int ic_lesson_anim_chord_6m_02 = 0x7f08016c;
    /**
     * This family has the eight chord suffixes plus a default entry, nine IDs from 0x7f08016d to
     * 0x7f080175. The rect_ family that follows has only the eight suffixes and no default.
     */
    public static final int ic_lesson_anim_chord_bottom_1 = 0x7f08016d;
    public static final int ic_lesson_anim_chord_bottom_2 = 0x7f08016e;
    public static final int ic_lesson_anim_chord_bottom_2m = 0x7f08016f;
    public static final int ic_lesson_anim_chord_bottom_3 = 0x7f080170;
    public static final int ic_lesson_anim_chord_bottom_3m = 0x7f080171;
    public static final int ic_lesson_anim_chord_bottom_4 = 0x7f080172;
    public static final int ic_lesson_anim_chord_bottom_5 = 0x7f080173;
    public static final int ic_lesson_anim_chord_bottom_6m = 0x7f080174;
    public static final int ic_lesson_anim_chord_bottom_default = 0x7f080175;
    public static final int ic_lesson_anim_chord_default_01 = 0x7f080176;
    public static final int ic_lesson_anim_chord_default_02 = 0x7f080177;
    /**
     * Eight IDs, 0x7f080178 to 0x7f08017f, one per chord suffix, with no default entry, unlike the
     * bottom_ and plain anim families above.
     */
    public static final int ic_lesson_anim_chord_rect_1 = 0x7f080178;
    public static final int ic_lesson_anim_chord_rect_2 = 0x7f080179;
    public static final int ic_lesson_anim_chord_rect_2m = 0x7f08017a;
    public static final int ic_lesson_anim_chord_rect_3 = 0x7f08017b;
    public static final int ic_lesson_anim_chord_rect_3m = 0x7f08017c;
    public static final int ic_lesson_anim_chord_rect_4 = 0x7f08017d;
    public static final int ic_lesson_anim_chord_rect_5 = 0x7f08017e;
    public static final int ic_lesson_anim_chord_rect_6m = 0x7f08017f;
    public static final int ic_lesson_back = 0x7f080180;
    public static final int ic_lesson_pause = 0x7f080181;
    public static final int ic_lesson_piano_connected = 0x7f080182;
    public static final int ic_lesson_piano_disconnect = 0x7f080183;
    public static final int ic_lesson_play = 0x7f080184;
    public static final int ic_lesson_play_example = 0x7f080185;
    public static final int ic_lesson_play_example_close = 0x7f080186;
    public static final int ic_lesson_play_restart = 0x7f080187;
    public static final int ic_lesson_public = 0x7f080188;
    public static final int ic_lesson_result_score = 0x7f080189;
    public static final int ic_lesson_setting_transposition = 0x7f08018a;
    public static final int ic_lesson_settings_open = 0x7f08018b;
    public static final int ic_lesson_settings_packup = 0x7f08018c;
    public static final int ic_lesson_study_result_star = 0x7f08018d;
    public static final int ic_lesson_switch_landspace = 0x7f08018e;
    public static final int ic_lesson_switch_portrait = 0x7f08018f;
    public static final int ic_lesson_transposition_add = 0x7f080190;
    public static final int ic_lesson_transposition_minus = 0x7f080191;
    public static final int ic_login_close = 0x7f080192;
    public static final int ic_login_logo = 0x7f080193;
    public static final int ic_login_user_agreement = 0x7f080194;
    public static final int ic_login_user_agreement_selected = 0x7f080195;
    public static final int ic_login_wechat = 0x7f080196;
    /**
     * The lesson, my and recommend tabs each have a normal and a selected drawable with adjacent
     * IDs. The selector_main_tab_ entries further down use the same three tab names.
     */
    public static final int ic_main_tab_lesson_normal = 0x7f080197;
    public static final int ic_main_tab_lesson_selected = 0x7f080198;
    public static final int ic_main_tab_my_normal = 0x7f080199;
    public static final int ic_main_tab_my_selected = 0x7f08019a;
    public static final int ic_main_tab_recommend_normal = 0x7f08019b;
    public static final int ic_main_tab_recommend_selected = 0x7f08019c;
    public static final int ic_msg_logo = 0x7f08019d;
    public static final int ic_mtrl_chip_checked_black = 0x7f08019e;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08019f;
    public static final int ic_mtrl_chip_close_circle = 0x7f0801a0;
    public static final int ic_my_msg = 0x7f0801a1;
    public static final int ic_my_setting = 0x7f0801a2;
    public static final int ic_my_store = 0x7f0801a3;
    public static final int ic_my_videos_delete = 0x7f0801a4;
    public static final int ic_setting_item_enter = 0x7f0801a5;
    public static final int ic_splash_icon = 0x7f0801a6;
    public static final int ic_splash_logo = 0x7f0801a7;
    public static final int ic_video_delete = 0x7f0801a8;
    public static final int ic_video_favorite = 0x7f0801a9;
    public static final int ic_video_favorite_selelcted = 0x7f0801aa;
    public static final int ic_video_feedback_block = 0x7f0801ab;
    public static final int ic_video_feedback_tipoff = 0x7f0801ac;
    public static final int ic_video_feedback_uninterest = 0x7f0801ad;
    public static final int ic_video_goto_tanchang = 0x7f0801ae;
    public static final int ic_video_loading = 0x7f0801af;
    public static final int ic_video_play = 0x7f0801b0;
    public static final int ic_video_public = 0x7f0801b1;
    public static final int ic_video_public_camera = 0x7f0801b2;
    public static final int ic_video_search = 0x7f0801b3;
    /**
     * "icon_" sorts after every "ic_" name because '_' is below 'o'. So icon_back takes
     * 0x7f0801b4, right after ic_video_search at 0x7f0801b3.
     */
    public static final int icon_back = 0x7f0801b4;
    public static final int icon_big_eye = 0x7f0801b5;
    public static final int icon_buffing = 0x7f0801b6;
    public static final int icon_cancel = 0x7f0801b7;
    public static final int icon_checkpink = 0x7f0801b8;
    public static final int icon_confirm = 0x7f0801b9;
    public static final int icon_down = 0x7f0801ba;
    public static final int icon_lb = 0x7f0801bb;
    public static final int icon_ps = 0x7f0801bc;
    public static final int icon_reset = 0x7f0801bd;
    public static final int icon_ruddy = 0x7f0801be;
    public static final int icon_short_jaw = 0x7f0801bf;
    public static final int icon_thin_face = 0x7f0801c0;
    public static final int icon_transform = 0x7f0801c1;
    public static final int icon_up = 0x7f0801c2;
    public static final int icon_whitening = 0x7f0801c3;
    public static final int image_placeholder = 0x7f0801c4;
    public static final int isb_indicator_rounded_corners = 0x7f0801c5;
    public static final int isb_indicator_square_corners = 0x7f0801c6;
    public static final int little_mine_video_item_black_shape = 0x7f0801c7;
    public static final int little_mine_video_item_orange_shape = 0x7f0801c8;
    public static final int little_mine_video_item_red_shape = 0x7f0801c9;
    /**
     * mtrl_snackbar_background and design_snackbar_background are separate fields with unrelated
     * IDs, 0x7f0801ca and 0x7f080139. One cannot stand in for the other by number.
     */
    public static final int mtrl_snackbar_background = 0x7f0801ca;
    public static final int mtrl_tabs_default_indicator = 0x7f0801cb;
    public static final int navigation_empty_icon = 0x7f0801cc;
    /**
     * The notification_ entries fill 0x7f0801cd to 0x7f0801d7. notify_panel_notification_icon_bg
     * follows at 0x7f0801d8 because "notify" sorts after "notification" ('y' after 'i').
     */
    public static final int notification_action_background = 0x7f0801cd;
    public static final int notification_bg = 0x7f0801ce;
    public static final int notification_bg_low = 0x7f0801cf;
    public static final int notification_bg_low_normal = 0x7f0801d0;
    public static final int notification_bg_low_pressed = 0x7f0801d1;
    public static final int notification_bg_normal = 0x7f0801d2;
    public static final int notification_bg_normal_pressed = 0x7f0801d3;
    public static final int notification_icon_background = 0x7f0801d4;
    public static final int notification_template_icon_bg = 0x7f0801d5;
    public static final int notification_template_icon_low_bg = 0x7f0801d6;
    public static final int notification_tile_bg = 0x7f0801d7;
    public static final int notify_panel_notification_icon_bg = 0x7f0801d8;
    /**
     * The ph_ pair, lesson before video, takes 0x7f0801d9 and 0x7f0801da.
     */
    public static final int ph_lesson_list = 0x7f0801d9;
    public static final int ph_video_list = 0x7f0801da;
    public static final int radio_checked = 0x7f0801db;
    public static final int radio_normal = 0x7f0801dc;
    public static final int radio_style = 0x7f0801dd;
    public static final int seekbar_drawable = 0x7f0801de;
    public static final int seekbar_thum = 0x7f0801df;
    public static final int selector_bluetooth_item = 0x7f0801e0;
    public static final int selector_lesson_mode = 0x7f0801e1;
    public static final int selector_lesson_play = 0x7f0801e2;
    public static final int selector_lesson_play_example = 0x7f0801e3;
    public static final int selector_login_agreement = 0x7f0801e4;
    /**
     * Three selector entries with consecutive IDs 0x7f0801e5 to 0x7f0801e7, named after the same
     * lesson, my and recommend tabs as the normal and selected icons.
     */
    public static final int selector_main_tab_lesson = 0x7f0801e5;
    public static final int selector_main_tab_my = 0x7f0801e6;
    public static final int selector_main_tab_recommend = 0x7f0801e7;
    public static final int selector_mine_tab_text = 0x7f0801e8;
    public static final int selector_report_reason = 0x7f0801e9;
    public static final int selector_tab_text = 0x7f0801ea;
    public static final int selector_video_like = 0x7f0801eb;
    public static final int selector_video_report_reason = 0x7f0801ec;
    /**
     * The black and white virtual-keyboard selectors are adjacent at 0x7f0801ed and 0x7f0801ee,
     * matching the black and white key entry sets.
     */
    public static final int selector_virtual_keyboard_black = 0x7f0801ed;
    public static final int selector_virtual_keyboard_white = 0x7f0801ee;
    public static final int shape_lesson_list_button = 0x7f0801ef;
    public static final int shape_lesson_study_title = 0x7f0801f0;
    public static final int shape_login_input_cursor = 0x7f0801f1;
    public static final int shape_next_button = 0x7f0801f2;
    /**
     * shape_rect_gray at 0x7f0801f3 is a separate field from aliyun_crop_shape_rect_gray and
     * aliyun_svideo_record_shape_rect_gray. The shared suffix does not make their IDs
     * interchangeable.
     */
    public static final int shape_rect_gray = 0x7f0801f3;
    public static final int temp_user_icon = 0x7f0801f4;
    public static final int tooltip_frame_dark = 0x7f0801f5;
    public static final int tooltip_frame_light = 0x7f0801f6;
    /**
     * Fields are listed in byte order of their names, and each ID is one above the one before.
     * They run from 0x7f080007 to 0x7f0801f7, which is 0x1f7 - 0x7 + 1 = 497 entries. Adding one
     * drawable whose name sorts earlier pushes every later ID up by one, so this entry would
     * become 0x7f0801f8. For that reason only the names, not these numbers, hold steady across
     * builds and are fit to store.
     */
    public static final int vertical_progress_bar = 0x7f0801f7;
}
