/*
 * Maps dimension names to int identifiers that are held only as public static final fields, with
 * no methods and no state beyond those constants. Every value here starts with 0x7f06, and the low
 * bits form ascending runs whose pieces are split between inline initializers and three static
 * blocks. A field with a literal initializer is a compile-time constant that javac copies into
 * each class reading it. A blank final set in a static block is instead read from this class at
 * run time, which first triggers its class initialization.
 */
package app.resources;

/**
 * Being final, the class cannot be subclassed, so every value is reached as DimenIds.name rather
 * than through a subtype.
 */
public final class DimenIds {
    /**
     * This run starts at 0x7f0602bf and continues the numbering after 0x7f0602bc
     * (abc_disabled_alpha_material_light) and the two values 0x7f0602bd and 0x7f0602be, which are
     * given to the dropdownitem fields in the last static block.
     */
    public static final int abc_dropdownitem_text_padding_right = 0x7f0602bf;
    public static final int abc_edit_text_inset_bottom_material = 0x7f0602c0;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f0602c1;
    public static final int abc_edit_text_inset_top_material = 0x7f0602c2;
    public static final int abc_floating_window_z = 0x7f0602c3;
    public static final int abc_list_item_height_large_material = 0x7f0602c4;
    public static final int abc_list_item_height_material = 0x7f0602c5;
    public static final int abc_list_item_height_small_material = 0x7f0602c6;
    public static final int abc_list_item_padding_horizontal_material = 0x7f0602c7;
    public static final int abc_panel_menu_list_width = 0x7f0602c8;
    public static final int abc_progress_bar_height_material = 0x7f0602c9;
    /**
     * The step from 0x7f0602c9 to 0x7f0602cc is not a gap: 0x7f0602ca and 0x7f0602cb belong to
     * abc_search_view_preferred_height and abc_search_view_preferred_width in the last static
     * block, so reusing either value for a new field here would make two names share an
     * identifier.
     */
    public static final int abc_seekbar_track_background_height_material = 0x7f0602cc;
    public static final int abc_seekbar_track_progress_height_material = 0x7f0602cd;
    public static final int abc_select_dialog_padding_start_material = 0x7f0602ce;
    public static final int abc_switch_padding = 0x7f0602cf;
    public static final int abc_text_size_body_1_material = 0x7f0602d0;
    public static final int abc_text_size_body_2_material = 0x7f0602d1;
    public static final int abc_text_size_button_material = 0x7f0602d2;
    public static final int abc_text_size_caption_material = 0x7f0602d3;
    public static final int abc_text_size_display_1_material = 0x7f0602d4;
    public static final int abc_text_size_display_2_material = 0x7f0602d5;
    public static final int abc_text_size_display_3_material = 0x7f0602d6;
    public static final int abc_text_size_display_4_material = 0x7f0602d7;
    public static final int abc_text_size_headline_material = 0x7f0602d8;
    public static final int abc_text_size_large_material = 0x7f0602d9;
    public static final int abc_text_size_medium_material = 0x7f0602da;
    public static final int abc_text_size_menu_header_material = 0x7f0602db;
    public static final int abc_text_size_menu_material = 0x7f0602dc;
    public static final int abc_text_size_small_material = 0x7f0602dd;
    public static final int abc_text_size_subhead_material = 0x7f0602de;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f0602df;
    public static final int abc_text_size_title_material = 0x7f0602e0;
    public static final int abc_text_size_title_material_toolbar = 0x7f0602e1;
    /**
     * A second ascending run, 0x7f0602eb to 0x7f0602f1, with each name one above the previous one.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f0602eb;
    public static final int compat_button_inset_vertical_material = 0x7f0602ec;
    public static final int compat_button_padding_horizontal_material = 0x7f0602ed;
    public static final int compat_button_padding_vertical_material = 0x7f0602ee;
    public static final int compat_control_corner_material = 0x7f0602ef;
    public static final int compat_notification_large_icon_max_height = 0x7f0602f0;
    public static final int compat_notification_large_icon_max_width = 0x7f0602f1;
    /**
     * The values jump from 0x7f0602f1 to 0x7f060323 here, and again to 0x7f060331 at
     * highlight_alpha_material_colored; within each pair or group the values step by one.
     */
    public static final int disabled_alpha_material_dark = 0x7f060323;
    public static final int disabled_alpha_material_light = 0x7f060324;
    public static final int highlight_alpha_material_colored = 0x7f060331;
    public static final int highlight_alpha_material_dark = 0x7f060332;
    public static final int highlight_alpha_material_light = 0x7f060333;
    public static final int hint_alpha_material_dark = 0x7f060334;
    public static final int hint_alpha_material_light = 0x7f060335;
    public static final int hint_pressed_alpha_material_dark = 0x7f060336;
    public static final int hint_pressed_alpha_material_light = 0x7f060337;
    /**
     * Fifteen consecutive values from 0x7f060404 to 0x7f060412, in the same order as the names are
     * listed.
     */
    public static final int notification_action_icon_size = 0x7f060404;
    public static final int notification_action_text_size = 0x7f060405;
    public static final int notification_big_circle_margin = 0x7f060406;
    public static final int notification_content_margin_start = 0x7f060407;
    public static final int notification_large_icon_height = 0x7f060408;
    public static final int notification_large_icon_width = 0x7f060409;
    public static final int notification_main_column_padding_top = 0x7f06040a;
    public static final int notification_media_narrow_margin = 0x7f06040b;
    public static final int notification_right_icon_size = 0x7f06040c;
    public static final int notification_right_side_padding_top = 0x7f06040d;
    public static final int notification_small_icon_background_padding = 0x7f06040e;
    public static final int notification_small_icon_size_as_large = 0x7f06040f;
    public static final int notification_subtext_size = 0x7f060410;
    public static final int notification_top_pad = 0x7f060411;
    public static final int notification_top_pad_large_text = 0x7f060412;

    /**
     * The tooltip values interleave with the static block below: 0x7f06041a to 0x7f06041c here,
     * 0x7f06041d and 0x7f06041e there, 0x7f06041f on the next field, then 0x7f060420 and
     * 0x7f060421 there again, so the eight values together cover 0x7f06041a to 0x7f060421 once
     * each.
     */
    public static final int tooltip_corner_radius = 0x7f06041a;
    public static final int tooltip_horizontal_padding = 0x7f06041b;
    public static final int tooltip_margin = 0x7f06041c;

    public static final int tooltip_vertical_padding = 0x7f06041f;

    /**
     * Declared after the higher-numbered runs, yet its values start lower, at 0x7f060294;
     * declaration order in this class does not follow value order.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f060294;

    public static final int abc_action_bar_content_inset_with_nav = 0x7f060295;
    public static final int abc_action_bar_default_height_material = 0x7f060296;
    public static final int abc_action_bar_default_padding_end_material = 0x7f060297;
    public static final int abc_action_bar_default_padding_start_material = 0x7f060298;
    public static final int abc_action_bar_elevation_material = 0x7f060299;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f06029a;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f06029b;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f06029c;
    /**
     * Numbering resumes at 0x7f06029f because 0x7f06029d and 0x7f06029e go to the two stacked
     * action bar fields in the last static block.
     */
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f06029f;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0602a0;
    public static final int abc_action_button_min_height_material = 0x7f0602a1;
    public static final int abc_action_button_min_width_material = 0x7f0602a2;
    public static final int abc_action_button_min_width_overflow_material = 0x7f0602a3;
    public static final int abc_alert_dialog_button_bar_height = 0x7f0602a4;
    public static final int abc_alert_dialog_button_dimen = 0x7f0602a5;
    public static final int abc_button_inset_horizontal_material = 0x7f0602a6;
    public static final int abc_button_inset_vertical_material = 0x7f0602a7;
    public static final int abc_button_padding_horizontal_material = 0x7f0602a8;
    public static final int abc_button_padding_vertical_material = 0x7f0602a9;
    /**
     * The jump from 0x7f0602a9 to 0x7f0602ac is covered by abc_cascading_menus_min_smallest_width
     * (0x7f0602aa) and abc_config_prefDialogWidth (0x7f0602ab) in the first static block.
     */
    public static final int abc_control_corner_material = 0x7f0602ac;
    public static final int abc_control_inset_material = 0x7f0602ad;
    public static final int abc_control_padding_material = 0x7f0602ae;
    public static final int abc_dialog_corner_radius_material = 0x7f0602af;
    public static final int abc_dialog_fixed_height_major = 0x7f0602b0;
    public static final int abc_dialog_fixed_height_minor = 0x7f0602b1;
    public static final int abc_dialog_fixed_width_major = 0x7f0602b2;
    public static final int abc_dialog_fixed_width_minor = 0x7f0602b3;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f0602b4;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f0602b5;
    public static final int abc_dialog_min_width_major = 0x7f0602b6;
    public static final int abc_dialog_min_width_minor = 0x7f0602b7;
    public static final int abc_dialog_padding_material = 0x7f0602b8;
    public static final int abc_dialog_padding_top_material = 0x7f0602b9;
    public static final int abc_dialog_title_divider_material = 0x7f0602ba;
    public static final int abc_disabled_alpha_material_dark = 0x7f0602bb;
    public static final int abc_disabled_alpha_material_light = 0x7f0602bc;

    /**
     * Blank finals: each must be assigned exactly once by the end of static initialization or the
     * class fails to compile, and since they are not constant variables they cannot serve as
     * switch case labels or annotation values.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;

    static {
        abc_cascading_menus_min_smallest_width = 0x7f0602aa;
        abc_config_prefDialogWidth = 0x7f0602ab;
    }

    /**
     * These four blank finals take the tooltip values that fall between the inline ones at
     * 0x7f06041c, 0x7f06041f and 0x7f060422-and-beyond, keeping the tooltip run contiguous.
     */
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;

    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;

    static {
        tooltip_precise_anchor_extra_offset = 0x7f06041d;
        tooltip_precise_anchor_threshold = 0x7f06041e;

        tooltip_y_offset_non_touch = 0x7f060420;
        tooltip_y_offset_touch = 0x7f060421;
    }

    /**
     * Three pairs of blank finals whose values each fill a two-value hole left in the inline runs
     * above: 0x7f06029d–0x7f06029e, 0x7f0602bd–0x7f0602be and 0x7f0602ca–0x7f0602cb.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;

    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;

    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;

    static {
        abc_action_bar_stacked_max_height = 0x7f06029d;
        abc_action_bar_stacked_tab_max_width = 0x7f06029e;

        abc_dropdownitem_icon_width = 0x7f0602bd;
        abc_dropdownitem_text_padding_left = 0x7f0602be;

        abc_search_view_preferred_height = 0x7f0602ca;
        abc_search_view_preferred_width = 0x7f0602cb;
    }
}
