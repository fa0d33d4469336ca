package com.mirator.alipay;

public final class R {

    public static final class drawable {
        public static int ic_launcher = 2130837682;
    }

    public static final class string {
        public static int alipay_cancel = 2131230726;
        public static int alipay_confirmation = 2131230725;
        public static int alipay_fail = 2131230724;
        public static int alipay_success = 2131230723;
        public static int app_name = 2131230720;
        public static int network_error = 2131230727;
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165184;
        public static int activity_vertical_margin = 2131165185;
    }
}
