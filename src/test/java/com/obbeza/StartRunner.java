/*
 * Starts the app from its launcher under Robolectric with native graphics and follows the screens
 * it opens. Each screen's visible texts are printed and a PNG of it is saved. start opens the
 * launcher, then for up to four hand-offs opens whatever activity was started last; it stops at
 * the first screen that is not the guide, and on the guide it pages through and taps the button
 * that leaves it. show numbers the files from the shared counter, and collect gathers the texts by
 * walking the view tree.
 */
package com.obbeza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbeza.m_gradeandlogin.R;
import com.obbeza.m_gradeandlogin.main.GradeActivity;
import com.obbeza.m_main.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): runs the app from its launcher against the backend stand-in,
 * follows the hand-off, and prints each screen opened with its visible texts, saving a PNG of
 * each in target/screens. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner extends AppTest {

    /**
     * Incremented before use, so the first image is "1-LauncherActivity.png".
     */
    private int count;

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        show(activity);
        // Advances the main looper by three seconds, so that work the launcher posted within that
        // time runs and its next screen is started.
        idleFor(3000);
        // nextStarted asserts that a screen was opened, so the run fails if a shown screen starts
        // nothing.
        for (int i = 0; i < 4; i++) {
            Intent next = nextStarted();
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            show(activity);
            // Only the guide is paged and left; any other screen ends the run after being shown
            // once.
            if (!(activity instanceof GradeActivity)) {
                return;
            }
            ViewPager pager = activity.findViewById(R.id.vp_guide);
            // Page 0 was captured just above, so the guide yields four images.
            for (int page = 1; page < 4; page++) {
                pager.setCurrentItem(page, false);
                idleFor(100);
                show(activity);
            }
            // Starts the following screen, which the next loop pass picks up with nextStarted.
            activity.findViewById(R.id.iv_guide_btn).performClick();
        }
    }

    private void show(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        // Relative to the working directory, e.g. "target/screens/2-GradeActivity.png".
        File png = new File("target/screens/" + (++count) + "-" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + activity.getClass().getName() + " " + png + "\n  texts:" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree
        // contributes nothing.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, so blank fields add no empty brackets.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
