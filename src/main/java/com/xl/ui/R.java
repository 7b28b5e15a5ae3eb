package com.xl.ui;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int activity_right_enter = 2130771980;
        public static final int activity_right_exit = 2130771981;
        public static final int anim_activity_fade_in = 2130771982;
        public static final int anim_activity_fade_out = 2130771983;
        public static final int bottom_dialog_in = 2130771984;
        public static final int bottom_dialog_out = 2130771985;
        public static final int dialog_full_screen_in = 2130772011;
        public static final int dialog_full_screen_out = 2130772012;

        private anim() {
        }
    }

    public static final class array {
        public static final int WheelArrayDefault = 2130903040;

        private array() {
        }
    }

    public static final class attr {
        public static final int wheel_atmospheric = 2130969274;
        public static final int wheel_curtain = 2130969275;
        public static final int wheel_curtain_color = 2130969276;
        public static final int wheel_curved = 2130969277;
        public static final int wheel_cyclic = 2130969278;
        public static final int wheel_data = 2130969279;
        public static final int wheel_indicator = 2130969280;
        public static final int wheel_indicator_color = 2130969281;
        public static final int wheel_indicator_size = 2130969282;
        public static final int wheel_item_align = 2130969283;
        public static final int wheel_item_space = 2130969284;
        public static final int wheel_item_text_color = 2130969285;
        public static final int wheel_item_text_size = 2130969286;
        public static final int wheel_maximum_width_text = 2130969287;
        public static final int wheel_maximum_width_text_position = 2130969288;
        public static final int wheel_same_width = 2130969289;
        public static final int wheel_selected_item_position = 2130969290;
        public static final int wheel_selected_item_text_color = 2130969291;
        public static final int wheel_visible_item_count = 2130969292;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int WheelIndicatorSize = 2131165184;
        public static final int WheelItemSpace = 2131165185;
        public static final int WheelItemTextSize = 2131165186;
        public static final int avatar_final_size = 2131165268;
        public static final int calendar_height = 2131165269;
        public static final int dp_0 = 2131165279;
        public static final int dp_1 = 2131165280;
        public static final int dp_10 = 2131165281;
        public static final int dp_15 = 2131165282;
        public static final int dp_19 = 2131165283;
        public static final int dp_4 = 2131165284;
        public static final int dp_40 = 2131165285;
        public static final int dp_42 = 2131165286;
        public static final int dp_64 = 2131165287;
        public static final int header_month_height = 2131165291;
        public static final int px_1 = 2131165502;
        public static final int selected_day_radius = 2131165504;
        public static final int text_size_day = 2131165510;
        public static final int text_size_day_name = 2131165511;
        public static final int text_size_month = 2131165512;
        public static final int toolbar_height = 2131165517;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_edit_close = 2131230847;
        public static final int ic_ok = 2131230851;
        public static final int shape_edit_confirm_bg = 2131231082;
        public static final int shape_edit_cursor_color = 2131231083;
        public static final int shape_half_top_round_soild_ffffff = 2131231084;
        public static final int shape_keyboard_editor_corner_999999 = 2131231085;

        private drawable() {
        }
    }

    public static final class id {
        public static final int center = 2131296364;
        public static final int etCommContent = 2131296429;
        public static final int ivCommClear = 2131296476;
        public static final int ivCommSure = 2131296477;
        public static final int left = 2131297072;
        public static final int right = 2131297136;
        public static final int rlCommContainer = 2131297139;
        public static final int rlCommKeyboard = 2131297140;
        public static final int sCommMask = 2131297145;
        public static final int tvCancel = 2131297263;
        public static final int tvConfirm = 2131297264;
        public static final int tvTitle = 2131297272;
        public static final int wpDay = 2131297309;
        public static final int wpMoney = 2131297310;
        public static final int wpYear = 2131297311;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_date_picker = 2131492899;
        public static final int layout_common_keyboard = 2131493056;

        private layout() {
        }
    }

    public static final class string {
        public static final int cancel = 2131755038;
        public static final int confirm = 2131755039;
        public static final int input_digits = 2131755056;
        public static final int input_digits_letter = 2131755057;
        public static final int input_digits_number = 2131755058;
        public static final int input_digits_number_and_letter = 2131755059;
        public static final int input_password = 2131755060;

        private string() {
        }
    }

    public static final class style {
        public static final int BottomDialogAnimation = 2131820708;
        public static final int BottomDialogStyle = 2131820709;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] WheelPicker = {R.attr.wheel_atmospheric, R.attr.wheel_curtain, R.attr.wheel_curtain_color, R.attr.wheel_curved, R.attr.wheel_cyclic, R.attr.wheel_data, R.attr.wheel_indicator, R.attr.wheel_indicator_color, R.attr.wheel_indicator_size, R.attr.wheel_item_align, R.attr.wheel_item_space, R.attr.wheel_item_text_color, R.attr.wheel_item_text_size, R.attr.wheel_maximum_width_text, R.attr.wheel_maximum_width_text_position, R.attr.wheel_same_width, R.attr.wheel_selected_item_position, R.attr.wheel_selected_item_text_color, R.attr.wheel_visible_item_count};
        public static final int WheelPicker_wheel_atmospheric = 0;
        public static final int WheelPicker_wheel_curtain = 1;
        public static final int WheelPicker_wheel_curtain_color = 2;
        public static final int WheelPicker_wheel_curved = 3;
        public static final int WheelPicker_wheel_cyclic = 4;
        public static final int WheelPicker_wheel_data = 5;
        public static final int WheelPicker_wheel_indicator = 6;
        public static final int WheelPicker_wheel_indicator_color = 7;
        public static final int WheelPicker_wheel_indicator_size = 8;
        public static final int WheelPicker_wheel_item_align = 9;
        public static final int WheelPicker_wheel_item_space = 10;
        public static final int WheelPicker_wheel_item_text_color = 11;
        public static final int WheelPicker_wheel_item_text_size = 12;
        public static final int WheelPicker_wheel_maximum_width_text = 13;
        public static final int WheelPicker_wheel_maximum_width_text_position = 14;
        public static final int WheelPicker_wheel_same_width = 15;
        public static final int WheelPicker_wheel_selected_item_position = 16;
        public static final int WheelPicker_wheel_selected_item_text_color = 17;
        public static final int WheelPicker_wheel_visible_item_count = 18;

        private styleable() {
        }
    }
}
