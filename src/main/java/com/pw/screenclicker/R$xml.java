/*
 * Holds ids of four XML resources, 0x7f100000 to 0x7f100003, which code reads as parsed XML
 * through Resources.getXml.
 */
package com.pw.screenclicker;

public final class R$xml {
    public static final int accessibility_service_config = 0x7f100000;
    public static final int lock_widget_provider = 0x7f100001;
    public static final int pw_device_admin = 0x7f100002;
    public static final int pw_file_paths = 0x7f100003;

    private R$xml() {
    }
}
