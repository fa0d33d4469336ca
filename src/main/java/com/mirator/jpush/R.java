package com.mirator.jpush;

public final class R {

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165184;
        public static int activity_vertical_margin = 2131165185;
    }

    public static final class drawable {
        public static int ic_launcher = 2130837682;
    }

    public static final class id {
        public static int container = 2131361833;
    }

    public static final class layout {
        public static int activity_main = 2130903043;
        public static int fragment_main = 2130903098;
    }

    public static final class menu {
        public static int main = 2131427328;
    }

    public static final class string {
        public static int action_settings = 2131230721;
        public static int app_name = 2131230720;
        public static int hello_world = 2131230722;
    }
}
