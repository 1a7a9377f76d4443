package com.quatator.sockslibrary;

public final class R {
    public static final class drawable {
        public static final int drawableFirst = 2131230860;
    }
}
