/*
 * Runs as a JUnit test so that Robolectric provides the Android runtime. The looper is drained
 * sixty times, fifty milliseconds apart (about three seconds), before the decor view is read. The
 * backend is stopped only after both files are written.
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendatra.bpa.bpa.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

/**
 * The start command's host (run by stubs/run-app.sh, not by `mvn test`): starts the backend
 * stand-in, points the JVM's HTTPS proxy at it, launches SplashActivity under Robolectric, runs its
 * looper past the splash and writes what the screen shows: its visible texts to standard output
 * and target/app-screen.txt, and a picture to target/app-screen.png. No assertions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    @Test
    public void run() throws Exception {
        BackendStub stub = BackendStub.start(0, Paths.get(System.getenv().getOrDefault("APP_DATA", "stubs/backend/data")));
        stub.useFromThisJvm();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.print("Screen texts:\n" + texts);
        try (OutputStream out = new FileOutputStream("target/app-screen.txt")) {
            out.write(texts.toString().getBytes("UTF-8"));
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/app-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        stub.stop();
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                texts.append(text).append('\n');
            } else if (hint != null) {
                texts.append('[').append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
