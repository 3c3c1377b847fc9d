package com.lorderen.christmaslivewallpaper;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f060000;
        public static final int ga_reportUncaughtExceptions=0x7f060001;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int thumb=0x7f020001;
    }
    public static final class id {
        public static final int adWebview=0x7f070000;
        public static final int seekBarPrefBarContainer=0x7f070005;
        public static final int seekBarPrefUnitsLeft=0x7f070004;
        public static final int seekBarPrefUnitsRight=0x7f070002;
        public static final int seekBarPrefValue=0x7f070003;
        public static final int textView1=0x7f070001;
    }
    public static final class layout {
        public static final int ad_preference=0x7f030000;
        public static final int preferences_intro=0x7f030001;
        public static final int preferences_snowfall_note=0x7f030002;
        public static final int preferences_text=0x7f030003;
        public static final int preferences_tree_lights_note=0x7f030004;
        public static final int seek_bar_preference=0x7f030005;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int ga_trackingId=0x7f050000;
        public static final int picker_toast_prefix=0x7f050007;
        public static final int picker_toast_suffix=0x7f050008;
        public static final int preferences_snowfall_note=0x7f050005;
        public static final int preferences_text=0x7f050004;
        public static final int preferences_tree_lights_note=0x7f050006;
        public static final int settings_title=0x7f050009;
        public static final int wallpaper_description=0x7f050002;
        public static final int wallpaper_settings=0x7f050003;
    }
    public static final class xml {
        public static final int wallpaper=0x7f040000;
        public static final int wallpaper_settings=0x7f040001;
    }
}
