/*
 * Watches the gravity sensor and requests a lock when the phone stays tilted past the configured
 * threshold, such as when it lies face down. Listening runs only while the device is marked
 * supported, the user has enabled the feature and a gravity sensor exists; enable, disable and
 * setEnabled change those flags and start or stop the listener. Each reading either cancels a
 * pending lock when the phone is back above the threshold or schedules lockCheckTask after the
 * configured time, and screenLocked limits this to one lock per tilt. init must run first, on a
 * thread with a Looper.
 */
package com.pw.screenclicker.core;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;

import com.pw.screenclicker.service.MainService;
import com.welsabex.baseui.AppWrapper;
import com.welsabex.utils.DeviceUtils;

import java.util.Iterator;
import java.util.List;

public class SensorLockController implements SensorEventListener {

    private MainService service;
    private SensorManager sensorManager;
    private Sensor gravitySensor;
    private boolean enabledByUser = false;
    private boolean supported;
    private boolean listening = false;
    /**
     * Set when the check runs and cleared only when a reading returns above the threshold, so
     * staying face down does not lock again.
     */
    private boolean screenLocked = false;
    private boolean lockPending = false;
    private Handler handler;
    private ActivityManager activityManager;
    private KeyguardManager keyguardManager;
    private Runnable lockCheckTask = new Runnable() {
        @Override
        public void run() {
            // On the keyguard it requests the lock directly. Otherwise it needs the service to
            // allow the top activity or, when the feature is not limited to the launcher, a
            // foreground app outside the sensor exclusion list.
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

    /**
     * Performs the same check as for screen taps, but against the sensor exclusion list: it
     * returns true when the foreground package is not listed, and false when the pre-Lollipop task
     * list is empty.
     */
    private boolean isOutsideWhitelist() {
        String topPackage;
        if (DeviceUtils.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningTaskInfo> runningTasks = this.activityManager.getRunningTasks(1);
            if (runningTasks == null || runningTasks.size() <= 0) {
                return false;
            }
            topPackage = runningTasks.get(0).topActivity.getPackageName();
        } else {
            topPackage = this.service.currentPackage;
        }
        String packageText = "" + topPackage;
        Iterator<AppWrapper> it = AppSettings.getInstance().getExcludedSensorApps().iterator();
        while (it.hasNext()) {
            if (packageText.equals(it.next().packageName)) {
                return false;
            }
        }
        return true;
    }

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
        // Does nothing when already listening, so repeated calls never register the listener
        // twice.
        if (!this.listening && this.supported && this.enabledByUser) {
            if (this.gravitySensor == null) {
                return;
            }
            this.listening = true;
            try {
                this.sensorManager.registerListener(this, this.gravitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            } catch (Throwable th) {
                th.getMessage();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float gravity = 0.0f;
        // Gravity values are in m/s². Lying face down gives z near -9.8, which is below the
        // default -5, so a lock is scheduled. Any mode other than 0 or 1 leaves gravity at 0.
        // Mode selects which gravity axis is compared against the angle threshold
        if (AppSettings.sensorMode.get() == 0) {
            gravity = sensorEvent.values[2];
        } else if (AppSettings.sensorMode.get() == 1) {
            gravity = sensorEvent.values[1];
        }
        // Example with an angle of -5 and a time of 1000 ms: lying face down at 0 ms posts the
        // check for 1000 ms. Turning the phone up at 500 ms gives a reading above -5, which
        // removes the check, so no lock happens. A time of 0 runs the check within this reading.
        if (gravity >= AppSettings.sensorAngle.get()) {
            this.lockPending = false;
            this.screenLocked = false;
            this.handler.removeCallbacks(this.lockCheckTask);
        } else if (!this.lockPending && !this.screenLocked) {
            int delay = AppSettings.sensorTime.get();
            if (delay != 0) {
                this.lockPending = true;
                this.handler.postDelayed(this.lockCheckTask, delay);
                return;
            }
            this.lockCheckTask.run();
        }
    }

    /**
     * Clears supported so startListening refuses until enable is called, independent of the user
     * switch.
     */
    public void disable() {
        this.supported = false;
        stopListening();
    }

    public void init(MainService service) {
        this.service = service;
        this.handler = new Handler();
        this.sensorManager = (SensorManager) service.getSystemService(Context.SENSOR_SERVICE);
        this.gravitySensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        this.supported = DeviceUtils.isSensorSupported();
        this.activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        this.keyguardManager = (KeyguardManager) service.getSystemService(Context.KEYGUARD_SERVICE);
    }

    public void enable() {
        this.supported = true;
        startListening();
    }

    public void setEnabled(boolean enabled) {
        // Acts only on a change, so repeated calls with the same value neither restart nor stop
        // the listener.
        if (enabled != this.enabledByUser) {
            this.enabledByUser = enabled;
            try {
                if (enabled) {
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

    public void onAppChanged(String pkgName, String activityClassName) {
    }

    public void onUserPresent() {
    }
}
