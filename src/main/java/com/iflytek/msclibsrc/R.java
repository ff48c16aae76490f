package com.iflytek.msclibsrc;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int msc_voice_bg = 2131231082;
        public static final int msc_voice_empty = 2131231083;
        public static final int msc_voice_full = 2131231084;
        public static final int msc_waiting = 2131231085;
        public static final int msc_warning = 2131231086;

        private drawable() {
        }
    }

    public static final class id {
        public static final int container = 2131296372;
        public static final int control = 2131296381;
        public static final int error = 2131296465;
        public static final int errtxt = 2131296466;
        public static final int errview = 2131296467;
        public static final int recording_drawer = 2131297463;
        public static final int textlink = 2131297612;
        public static final int tips = 2131297619;
        public static final int title = 2131297620;
        public static final int waiting = 2131297727;

        private id() {
        }
    }

    public static final class layout {
        public static final int layout_msc_recognize = 2131493044;

        private layout() {
        }
    }
}
