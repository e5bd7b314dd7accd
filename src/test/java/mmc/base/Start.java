/*
 * Boots the app against the local server and saves a picture of the home screen. The server is
 * started once before the test. The welcome activity runs with its main-looper clock advanced, and
 * the intent it starts is replayed to build the main activity. The main window's decor view is
 * drawn into a bitmap and written to target/screens/home.png. A recursive walk then collects the
 * visible text and prints it with the file path.
 */
package mmc.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import mmc.server.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动：以本机服务为后台，从启动页进入首页，存下首页截图（target/screens/home.png）并打印可见文字。
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * Runs once before the test, so the server is already listening when the welcome and main
     * activities are set up.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    /**
     * Depth-first walk that adds one line per visible TextView with text. A view that is not
     * VISIBLE cuts off its whole subtree, so text inside hidden containers is never printed.
     */
    static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with empty text is not a ViewGroup either, so it adds nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void run() throws Exception {
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // Advancing the paused main looper by 2 s runs posted and delayed work, which lets the
        // welcome screen start its next activity before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // Built from the recorded intent, so the main activity sees whatever extras the welcome
        // screen put in it.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View decor = home.getWindow().getDecorView();
        // The configured screen is 360 by 640 dp at xhdpi, which is twice dp, so the bitmap
        // matches the decor size measured for that screen.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/home.png");
        // Creates target/screens under the working directory if it is missing; otherwise
        // FileOutputStream could not open the file.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        texts(decor, texts);
        System.out.println("首页截图：" + file.getAbsolutePath() + "\n首页文字：\n" + texts);
    }
}
