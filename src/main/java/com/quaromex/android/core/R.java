package com.quaromex.android.core;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int ad_banner_container = 2131296323;
        public static final int ad_dialog = 2131296324;
        public static final int ad_dialog_container = 2131296325;
        public static final int ad_splash_container = 2131296326;
        public static final int statusBarId = 2131297200;
        public static final int statusbarutil_fake_status_bar_view = 2131297202;
        public static final int statusbarutil_translucent_view = 2131297203;

        private id() {
        }
    }

    public static final class layout {
        public static final int layout_game = 2131493057;

        private layout() {
        }
    }

    public static final class style {
        public static final int TranslucentStyle = 2131820850;

        private style() {
        }
    }

    public static final class xml {
        public static final int core_paths = 2131951616;
        public static final int file_paths = 2131951618;

        private xml() {
        }
    }
}
