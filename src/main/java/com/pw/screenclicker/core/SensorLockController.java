package com.pw.screenclicker.core;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.pw.screenclicker.service.MainService;
import com.welsabex.baseui.AppWrapper;
import com.welsabex.utils.DeviceUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Locks the screen when the gravity reading on the selected axis stays below the configured
 * threshold. Listening needs all three: device support, user enablement and a gravity sensor.
 */
public class SensorLockController implements SensorEventListener {

    private MainService service;
    private SensorManager sensorManager;
    private Sensor gravitySensor;
    private boolean enabledByUser = false;
    private boolean supported;
    private boolean listening = false;
    private boolean screenLocked = false;
    private boolean lockPending = false;
    private Handler handler;
    private ActivityManager activityManager;
    private KeyguardManager keyguardManager;
    /**
     * screenLocked is set even when no lock is requested, so no new check fires until the reading
     * rises back to the threshold.
     */
    private Runnable lockCheckTask = new Runnable() {
        @Override
        public void run() {
            screenLocked = true;
            lockPending = false;
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                service.requestLock(3);
            } else if (service.isTopActivityAllowed()) {
                service.requestLock(3);
            } else if (!AppSettings.sensorOnlyLauncher.get() && isOutsideWhitelist()) {
                service.requestLock(3);
            }
        }
    };

    private boolean isOutsideWhitelist() {
        String str;
        // Before API 21 the top task is read from ActivityManager. Later, the service's tracked
        // package is used. An empty task list means no lock.
        if (DeviceUtils.SDK_INT < 21) {
            List<ActivityManager.RunningTaskInfo> runningTasks = this.activityManager.getRunningTasks(1);
            if (runningTasks == null || runningTasks.size() <= 0) {
                return false;
            }
            str = runningTasks.get(0).topActivity.getPackageName();
        } else {
            str = this.service.currentPackage;
        }
        // Concatenation turns a null package into "null" so equals() cannot throw.
        String str2 = "" + str;
        Iterator<AppWrapper> it = AppSettings.getInstance().getExcludedSensorApps().iterator();
        while (it.hasNext()) {
            if (str2.equals(it.next().packageName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The listening flag keeps unregister and register calls paired. synchronized guards it
     * against concurrent toggles.
     */
    private synchronized void stopListening() {
        if (!this.listening) {
            return;
        }
        this.listening = false;
        // A check already posted is dropped too, so nothing locks once listening has stopped.
        this.handler.removeCallbacks(this.lockCheckTask);
        this.lockPending = false;
        try {
            this.sensorManager.unregisterListener(this);
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    private synchronized void startListening() {
        if (!this.listening && this.supported && this.enabledByUser) {
            if (this.gravitySensor == null) {
                return;
            }
            this.listening = true;
            try {
                // Sensor type 9 is gravity, registered at the normal delay rate of 3.
                this.sensorManager.registerListener(this, this.gravitySensor, 3);
            } catch (Throwable th) {
                th.getMessage();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        int intValue;
        float f = 0.0f;
        // Gravity values are in m/s². Lying face down gives z near -9.8, which is below the
        // default -5, so a lock is scheduled. Any mode other than 0 or 1 leaves f at 0.
        float f2 = sensorEvent.values[1];
        float f3 = sensorEvent.values[2];
        // Mode selects which gravity axis is compared against the angle threshold
        if (AppSettings.sensorMode.get() == 0) {
            f = f3;
        } else if (AppSettings.sensorMode.get() == 1) {
            f = f2;
        }
        // Returning to the threshold cancels any pending check and re-arms the controller.
        if (f >= ((float) AppSettings.sensorAngle.get())) {
            this.lockPending = false;
            this.screenLocked = false;
            this.handler.removeCallbacks(this.lockCheckTask);
        } else if (!this.lockPending && !this.screenLocked) {
            intValue = AppSettings.sensorTime.get();
            // A zero delay checks immediately on the sensor callback instead of posting.
            if (intValue != 0) {
                this.lockPending = true;
                this.handler.postDelayed(this.lockCheckTask, (long) intValue);
                return;
            }
            this.lockCheckTask.run();
        }
    }

    /**
     * disable and enable control device support. setEnabled controls the user's choice. Both must
     * be on to listen.
     */
    public void disable() {
        this.supported = false;
        stopListening();
    }

    /**
     * Must run before enable or setEnabled, because the handler and the system services are
     * created here.
     */
    public void init(MainService service) {
        this.service = service;
        this.handler = new Handler();
        this.sensorManager = (SensorManager) service.getSystemService(Context.SENSOR_SERVICE);
        this.gravitySensor = this.sensorManager.getDefaultSensor(9);
        this.supported = DeviceUtils.isSensorSupported();
        this.activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        this.keyguardManager = (KeyguardManager) service.getSystemService(Context.KEYGUARD_SERVICE);
    }

    public void enable() {
        this.supported = true;
        startListening();
    }

    public void setEnabled(boolean z) {
        if (z != this.enabledByUser) {
            this.enabledByUser = z;
            try {
                if (z) {
                    startListening();
                } else {
                    stopListening();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    public void stop() {
        setEnabled(false);
    }

    public void onAppChanged(String str, String str2) {
    }

    public void onUserPresent() {
    }
}
