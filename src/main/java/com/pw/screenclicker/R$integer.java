/*
 * Holds ids of integer resources, 0x7f090000 to 0x7f090004; code reads each number through
 * Resources.getInteger and never uses the id itself as that number.
 */
package com.pw.screenclicker;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 0x7f090000;
    public static final int abc_config_activityShortDur = 0x7f090001;
    public static final int cancel_button_image_alpha = 0x7f090002;
    public static final int config_tooltipAnimTime = 0x7f090003;
    public static final int status_bar_notification_info_maxnum = 0x7f090004;

    private R$integer() {
    }
}
