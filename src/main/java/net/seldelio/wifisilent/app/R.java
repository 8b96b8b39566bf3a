package net.seldelio.wifisilent.app;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class string {
        public static final int hello_world = 0x7f050003;
        public static final int action_settings = 0x7f050000;
        public static final int app_name = 0x7f050002;
        public static final int admob_unit_id = 0x7f050001;
    }

    public static final class style {
        public static final int AppTheme = 0x7f060000;
    }

    public static final class layout {
        public static final int main = 0x7f030001;
        public static final int ad_fragment = 0x7f030000;
        public static final int wifi_history = 0x7f030003;
        public static final int wifi_history_adapter = 0x7f030004;
        public static final int wifi_list_adapter = 0x7f030006;
        public static final int wifi_list = 0x7f030005;
        public static final int priority_dialog = 0x7f030002;
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f020002;
        public static final int red_circle = 0x7f020003;
        public static final int gray_circle = 0x7f020000;
        public static final int green_circle = 0x7f020001;
    }

    public static final class menu {
        public static final int history = 0x7f070000;
        public static final int main = 0x7f070001;
    }

    public static final class dimen {
        public static final int activity_vertical_margin = 0x7f040001;
        public static final int activity_horizontal_margin = 0x7f040000;
    }

    public static final class id {
        public static final int action_settings = 0x7f08000f;
        public static final int action_delete = 0x7f08000d;
        public static final int list_view = 0x7f080008;
        public static final int status_img = 0x7f08000c;
        public static final int adView = 0x7f080001;
        public static final int priority = 0x7f080007;
        public static final int occur_date = 0x7f08000a;
        public static final int action_history = 0x7f080010;
        public static final int ad_layout = 0x7f080000;
        public static final int service_status_switch = 0x7f080003;
        public static final int wifi_status_switch = 0x7f080004;
        public static final int message = 0x7f08000b;
        public static final int ad_fragment = 0x7f080006;
        public static final int action_confirm = 0x7f08000e;
        public static final int ssid = 0x7f080005;
        public static final int ad_clear_button = 0x7f080002;
        public static final int adapter_layout = 0x7f080009;
    }

    public static final class attr {
    }
}
