/*
 * Robolectric run that starts the app the way the launcher would, follows a forwarding entry to
 * the main screen, prints the visible text and check states of that screen's view tree, and
 * renders the screen to a PNG file. The entry activity is resolved from the manifest rather than
 * named in code, so the run still works if the launcher entry changes.
 */
package com.pw.screenclicker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pw.screenclicker.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the app from its launcher entry, prints what the main
 * screen shows and saves it as target/main-screen.png.
 * Run with: mvn -B -o test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Restricting the intent to the app's own package makes the resolved entry this app's
        // launcher activity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        System.out.println("launcher entry: " + entry.activityInfo.name);
        Class<? extends android.app.Activity> entryClass =
                Class.forName(entry.activityInfo.name).asSubclass(android.app.Activity.class);
        // setup drives the activity through create, start and resume, so an entry that forwards
        // and finishes has already started its target.
        android.app.Activity first = Robolectric.buildActivity(entryClass, launch).setup().get();

        // When the entry is not MainActivity itself, MainActivity is built from the intent the
        // entry started, so that intent's extras reach it too.
        MainActivity main = first instanceof MainActivity ? (MainActivity) first
                : Robolectric.buildActivity(MainActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        // Runs the tasks posted to the main looper, so deferred UI updates appear before printing.
        ShadowLooper.idleMainLooper();
        View root = main.getWindow().getDecorView();
        System.out.println("main screen:");
        print(root);

        // 1080 by 1920 pixels match the configured 360dp by 640dp screen at the xxhdpi factor of
        // 3.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw real pixels into the bitmap.
        root.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // An invisible view ends the walk there, so nothing inside a hidden group is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof CompoundButton) {
            System.out.println("  [" + (((CompoundButton) view).isChecked() ? "x" : " ") + "] " + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // The later lines of multi-line text are indented to line up under the first line.
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", "\n  "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
