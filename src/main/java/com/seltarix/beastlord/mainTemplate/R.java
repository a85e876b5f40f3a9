package com.seltarix.beastlord.mainTemplate;

public final class R {
    private R() {}

    public static final class id {
        public static int unitySurfaceView = 2131297234;

        private id() {}
    }

    public static final class string {
        public static int FreeformWindowOrientation_landscape = 2131886080;
        public static int FreeformWindowOrientation_portrait = 2131886081;
        public static int FreeformWindowSize_maximize = 2131886082;
        public static int FreeformWindowSize_phone = 2131886083;
        public static int FreeformWindowSize_tablet = 2131886084;

        private string() {}
    }

    public static final class style {
        public static int BaseUnityTheme = 2131951911;
        public static int UnityThemeSelector = 2131952399;
        public static int UnityThemeSelector_Translucent = 2131952400;

        private style() {}
    }
}
