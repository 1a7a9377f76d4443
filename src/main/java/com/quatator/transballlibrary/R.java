package com.quatator.transballlibrary;

public final class R {
    public static final class drawable {
        public static final int drawableFirst = 2131230819;

        public static final int drawableSecond = 2131230860;
    }

    public static final class id {
        public static final int idFirst = 2131296465;
        public static final int idSecond = 2131296518;
        public static final int idThird = 2131298095;
    }

    public static final class layout {
        public static final int layoutFirst = 2131492892;
        public static final int layoutSecond = 2131492893;
    }

    public static final class mipmap {
        public static final int mipmapFirst = 2131558561;
        public static final int mipmapSecond = 2131558562;
    }
}
