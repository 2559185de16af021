/*
 * Opens the launcher screen, follows the first activity it starts, waits two seconds for network
 * answers, then dumps that screen as text and as a PNG. Native graphics mode and the fixed
 * 360x640dp xhdpi qualifiers give the decor view real pixels and a fixed size to draw into.
 */
package jp.caldazo.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import jp.caldazo.mall.view.home.view.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README, "Start"): `mvn -q test -Dtest=StartScreen`. It starts the server
 * stand-in, opens LauncherActivity, follows it to the first real screen, prints that screen's
 * visible text and saves target/start.png. Its name keeps it out of the plain `mvn test` run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        TestSupport.server();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // This advances the main looper by 1.5 seconds of posted work so the launcher starts its
        // next screen; if nothing has been started by then, getNextStartedActivity returns null
        // and the next line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // Loading the class by name from the intent's component and passing that same intent on
        // gives the screen the extras the launcher put in it.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        // Let the screen's first server answers arrive.
        long until = System.currentTimeMillis() + 2000;
        // waitUntil keeps idling the main looper while real time passes; the condition turns true
        // after two seconds, inside waitUntil's ten-second limit.
        TestSupport.waitUntil(() -> System.currentTimeMillis() > until);

        View decor = screen.getWindow().getDecorView();
        System.out.println("Screen: " + type.getSimpleName());
        printText(decor);
        // The bitmap takes the decor view's laid-out size, which setup() produced under the
        // configured qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void printText(View view) {
        // isShown is false when the view or any ancestor is not visible, so whole hidden branches
        // are skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty text views print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
