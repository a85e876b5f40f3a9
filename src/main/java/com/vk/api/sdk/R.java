package com.vk.api.sdk;

/**
 * Resource ids used by this SDK module.
 */
public final class R {
    private R() {
    }


    public static final class layout {
        private layout() {
        }

        public static int vk_webview_auth_dialog = 0x7f0c00e1;
    }

    public static final class id {
        public static int webView = 0x7f090310;
        public static int progress = 0x7f09020c;

        private id() {
        }
    }

    public static final class string {

        public static int vk_captcha_hint = 0x7f1201cc;
        public static int vk_confirm = 0x7f1201cd;
        public static int vk_retry = 0x7f1201ce;

        private string() {
        }
    }

    public static final class style {
        public static int VK_Transparent = 0x7f130313;

        private style() {
        }
    }
}
