package com.bellara.cascade;

public final class R {
	public static final class color {
		public static int province_line_border = 0x7f060000;
	}
	public static final class dimen {
		public static int activity_horizontal_margin = 0x7f070000;
		public static int activity_vertical_margin = 0x7f070001;
	}
	public static final class drawable {
		public static int ic_launcher = 0x7f0200b2;
		public static int wheel_bg = 0x7f0201ec;
		public static int wheel_val = 0x7f0201ed;
	}
	public static final class id {
		public static int action_settings = 0x7f0a037f;
		public static int id_city = 0x7f0a02cb;
		public static int id_district = 0x7f0a02cc;
		public static int id_province = 0x7f0a02ca;
	}
	public static final class layout {
		public static int activity_main = 0x7f030003;
	}
	public static final class menu {
		public static int main = 0x7f0b0000;
	}
	public static final class string {
		public static int action_settings = 0x7f080001;
		public static int app_name = 0x7f080000;
		public static int hello_world = 0x7f080002;
	}
	public static final class style {
		public static int AppBaseTheme = 0x7f090000;
		public static int AppTheme = 0x7f090001;
	}
}
