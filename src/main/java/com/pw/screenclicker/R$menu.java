/*
 * Maps each menu file to an int id, 0x7f0b0000 to 0x7f0b0006, for MenuInflater.inflate;
 * activity_main here differs from R$layout.activity_main (0x7f0a001c).
 */
package com.pw.screenclicker;

public final class R$menu {
    public static final int activity_base_web = 0x7f0b0000;
    public static final int activity_history_data = 0x7f0b0001;
    public static final int activity_main = 0x7f0b0002;
    public static final int gzh_dark = 0x7f0b0003;
    public static final int pw_cancel = 0x7f0b0004;
    public static final int pw_manage = 0x7f0b0005;
    public static final int share_dark = 0x7f0b0006;

    private R$menu() {
    }
}
