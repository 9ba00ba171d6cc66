/*
 * Runs the app against the stub server for a look at the screen it reaches. It follows at most
 * five screen hops, building each next activity from the intent the finishing one started. It then
 * prints the final screen's class and its visible texts, and renders its decor view to a PNG.
 */
package oblelio.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import oblelio.com.mainui.personfragment.welcome.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host does here (README): WelcomeActivity against the replacement server,
 * then prints the screen it reaches with its texts and saves a picture in target/start-screen.png.
 * Not a test of its own: its name keeps it out of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Each hop waits up to three seconds for the screen to finish. A screen that stays open,
        // or finishes without starting another, is the one reported.
        for (int hops = 0; hops < 5; hops++) {
            long deadline = System.currentTimeMillis() + 3000;
            while (!screen.isFinishing() && System.currentTimeMillis() < deadline) {
                waitFor(() -> true);
                Thread.sleep(50);
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (!screen.isFinishing() || next == null) break;
            // The next class is loaded by the name in the intent's component, so any activity of
            // the app can be followed.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(root);
        // NATIVE graphics mode makes drawing produce real pixels. The bitmap takes the decor
        // view's laid-out size, and createBitmap rejects a width or height of zero.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument is ignored for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint. A missing hint concatenates to "null", which is
            // filtered out along with empty strings.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "" + text.getHint();
            if (!shown.isEmpty() && !"null".equals(shown)) System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
