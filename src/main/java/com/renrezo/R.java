package com.renrezo;

public final class R {

    public static final class anim {
        public static int loading_anim = 2130968577;
    }

    public static final class attr {
        public static int borderRadius = 2130771968;
        public static int type = 2130771969;
    }

    public static final class color {
        public static int TextColorBlack = 2131099651;
        public static int color_gray2 = 2131099650;
        public static int list_item_click_color = 2131099649;
        public static int navpage = 2131099652;
        public static int transparent = 2131099653;
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165184;
        public static int dialog_content = 2131165187;
        public static int dialog_title = 2131165186;
        public static int header_bar_height = 2131165188;
    }

    public static final class drawable {
        public static int bg_custom_dialog = 2130837529;
        public static int checkswitch_bottom = 2130837573;
        public static int checkswitch_btn_pressed = 2130837574;
        public static int checkswitch_btn_unpressed = 2130837575;
        public static int checkswitch_frame = 2130837576;
        public static int checkswitch_mask = 2130837577;
        public static int data = 2130837608;
        public static int dialog_background = 2130837613;
        public static int dialog_left_button_click = 2130837620;
        public static int dialog_right_button_click = 2130837622;
        public static int dot_blur = 2130837623;
        public static int dot_focus = 2130837624;
        public static int ic_img_no_url = 2130837680;
        public static int ic_launcher = 2130837682;
        public static int icon_error = 2130837714;
        public static int loader_more_loading = 2130837719;
        public static int loading = 2130837720;
        public static int loading_background = 2130837721;
        public static int refresh_arrow = 2130837779;
        public static int refresh_progress = 2130837780;
        public static int shape = 2130837794;
        public static int skin_qzone_title_progress = 2130837811;
        public static int xlistview_arrow = 2130837999;
    }

    public static final class id {
        public static int btn_cancel = 2131361828;
        public static int btn_ok = 2131361827;
        public static int circle = 2131361801;
        public static int custom_dialog_view = 2131361884;
        public static int dialog_cancel = 2131361897;
        public static int dialog_confirm = 2131361896;
        public static int dialog_content = 2131361895;
        public static int dialog_title = 2131361894;
        public static int head_arrowImageView = 2131362513;
        public static int head_contentLayout = 2131362512;
        public static int head_lastUpdatedTextView = 2131362516;
        public static int head_progressBar = 2131362514;
        public static int head_tipsTextView = 2131362515;
        public static int img = 2131361885;
        public static int load_more = 2131362511;
        public static int loadingLayout = 2131362497;
        public static int loadingLayoutProgress = 2131362498;
        public static int loadingLayoutText = 2131362499;
        public static int pager_dots = 2131361883;
        public static int pull_to_refresh_progress = 2131362510;
        public static int round = 2131361802;
        public static int title = 2131361886;
        public static int tv_message = 2131361826;
        public static int tv_title = 2131361825;
        public static int viewpager = 2131362098;
    }

    public static final class layout {
        public static int activity_ask_dialog = 2130903040;
        public static int activity_main = 2130903043;
        public static int common_viewpager = 2130903057;
        public static int custom_dialog = 2130903058;
        public static int dialog_style = 2130903064;
        public static int loading_layout = 2130903205;
        public static int pay_result = 2130903213;
        public static int refresh_footer = 2130903216;
        public static int refresh_head = 2130903217;
    }

    public static final class menu {
        public static int main = 2131427328;
    }

    public static final class string {
        public static int action_settings = 2131230721;
        public static int app_name = 2131230720;
        public static int app_tip = 2131230749;
        public static int bn_alipay_pay_name = 2131230756;
        public static int bn_dotpay_name = 2131230757;
        public static int bn_rechargpay_name = 2131230758;
        public static int bn_upmp_pay_name = 2131230755;
        public static int bn_wechat_name = 2131230759;
        public static int btn_name = 2131230754;
        public static int confirm = 2131230728;
        public static int double_back_exit_ap = 2131230730;
        public static int down = 2131230739;
        public static int down_failed = 2131230736;
        public static int down_if_cancel = 2131230734;
        public static int down_success = 2131230737;
        public static int getting_prepayid = 2131230753;
        public static int giveup = 2131230729;
        public static int hello_world = 2131230722;
        public static int loading_fail_nodata = 2131230740;
        public static int loading_fail_server = 2131230742;
        public static int loading_text = 2131230741;
        public static int p2refresh_doing_end_refresh = 2131230767;
        public static int p2refresh_doing_head_refresh = 2131230766;
        public static int p2refresh_end_click_load_more = 2131230763;
        public static int p2refresh_end_load_more = 2131230762;
        public static int p2refresh_head_load_more = 2131230761;
        public static int p2refresh_pull_to_refresh = 2131230765;
        public static int p2refresh_refresh_lasttime = 2131230768;
        public static int p2refresh_release_refresh = 2131230764;
        public static int pay_fail = 2131230750;
        public static int pay_result_callback_msg = 2131230752;
        public static int pay_result_tip = 2131230751;
        public static int payway_huodaofukuan = 2131230747;
        public static int payway_weixin = 2131230744;
        public static int payway_yinlian = 2131230746;
        public static int payway_zhaorendaifu = 2131230748;
        public static int payway_zhifubao = 2131230745;
        public static int sdcardnotexits = 2131230732;
        public static int select_payway = 2131230743;
        public static int update = 2131230738;
        public static int update_failed = 2131230735;
        public static int update_if_cancel = 2131230733;
        public static int update_notes = 2131230731;
        public static int us = 2131230760;
    }

    public static final class style {
        public static int MyDialog = 2131296258;
        public static int NavPage = 2131296260;
        public static int custom_dialog = 2131296259;
    }

    public static final class styleable {
        public static final int[] RoundImageView = {R.attr.borderRadius, R.attr.type};
        public static int RoundImageView_borderRadius = 0;
        public static int RoundImageView_type = 1;
    }
}
