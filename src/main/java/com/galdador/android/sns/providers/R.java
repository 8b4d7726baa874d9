package com.galdador.android.sns.providers;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f020001;
        public static final int buildid = 0x7f020000;
        public static final int version = 0x7f020002;
    }
    public static final class attr {
    }
}
