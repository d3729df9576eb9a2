/*
 * Holds the one mipmap image id, 0x7f0c0000, used to load the logo_screen_clicker image.
 */
package com.pw.screenclicker;

public final class R$mipmap {
    public static final int logo_screen_clicker = 0x7f0c0000;

    private R$mipmap() {
    }
}
