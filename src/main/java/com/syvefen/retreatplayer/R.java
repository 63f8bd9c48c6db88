package com.syvefen.retreatplayer;

/**
 * ID constants referenced by app code. Values mirror the binary resource IDs
 * generated from res/*.xml.
 */
public final class R {
    private R() {}

    public static final class mipmap {
        public static int ic_launcher = 2131230720;
        public static int ic_launcher_round = 2131230721;

        private mipmap() {}
    }

    public static final class drawable {
        public static int ic_launcher_foreground = 2130968582;
        public static int ic_play_note = 2130968583;

        private drawable() {}
    }

    public static final class color {
        public static int ic_launcher_background = 2130837508;

        private color() {}
    }

    public static final class style {
        public static int Theme_RetreatPlayer = 2131361802;

        private style() {}
    }

    public static final class string {
        public static int app_name = 2131296257;
        public static int back10 = 2131296258;
        public static int channel_playback = 2131296266;
        public static int channel_playback_desc = 2131296267;
        public static int credits = 2131296270;
        public static int fwd10 = 2131296274;
        public static int pause = 2131296336;
        public static int play = 2131296337;
        public static int stop = 2131296345;

        private string() {}
    }
}
