/*
 * Robolectric test that finds the launcher activity through the package manager, starts it, and
 * checks that it is LogingActivity. It then draws the decor view into a bitmap, writes it as a
 * PNG, and prints the text of every shown TextView by walking the view tree depth-first.
 */
package com.example.dell.teacher;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.teacher.Activity.LogingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start: the app from its launcher, against the server stand-in; saves target/start.png and prints the texts. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends TestBase {

    @Test
    public void launcherShowsTheLogInScreen() throws Exception {
        System.out.println("server stand-in at " + server.baseUrl());
        // Resolves the MAIN/LAUNCHER entry of the manifest, so the test follows whatever the
        // manifest declares. launch is null when none is declared, and the next line then throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume and makes its window visible,
        // so the decor view is laid out before it is drawn.
        Activity screen = Robolectric.buildActivity(type, launch).setup().visible().get();
        assertEquals(LogingActivity.class, screen.getClass());

        View root = screen.getWindow().getDecorView();
        // createBitmap throws when the width or height is 0, so this step needs the laid-out view
        // from the lines above.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative path resolved against the working directory; the target directory must already
        // exist, or opening the stream fails.
        File png = new File("target/start.png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen " + screen.getClass().getSimpleName() + " saved to " + png.getAbsolutePath());
        print(root);
    }

    /**
     * A TextView prints only when isShown, which means it and all its ancestors are visible.
     * Non-empty text wins; otherwise the hint is printed in brackets, so an empty field with hint
     * Name prints [Name], and a view with neither prints nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView textView = (TextView) view;
            CharSequence hint = textView.getHint();
            CharSequence shown = textView.length() > 0 ? textView.getText() : hint == null ? "" : "[" + hint + "]";
            if (shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        // Recursion enters every ViewGroup, even hidden ones, but the TextViews inside fail
        // isShown and print nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
