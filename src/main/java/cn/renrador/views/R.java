package cn.renrador.views;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int renrador_focus = 2131427457;
        public static final int renrador_main = 2131427458;
    }
    public static final class dimen {
    }
    public static final class drawable {
        public static final int ic_pen = 2130837642;
        public static final int ic_pen_down = 2130837649;
        public static final int ic_pen_water = 2130837657;
        public static final int ic_pen_water_down = 2130837658;
        public static final int ic_pencil = 2130837659;
        public static final int ic_pencil_down = 2130837660;
    }
    public static final class id {
    }
    public static final class string {
        public static final int renrador_downloading = 2131165283;
        public static final int renrador_permission_request = 2131165284;
    }
    public static final class styleable {
    }
}
