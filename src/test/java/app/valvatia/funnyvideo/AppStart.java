/*
 * Runs as a single Robolectric test that starts a VideoServer over stubs/clips, opens the launcher
 * through Screens and prints the visible text of its view tree. It then renders the laid-out decor
 * view to a PNG, which works because native graphics mode draws real pixels.
 */
package app.valvatia.funnyvideo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import videoserver.VideoServer;

/**
 * Starts the app under Robolectric, its host here: the stand-in video server with the sample
 * clips, then the launcher activity. Prints what the screen shows and saves it as
 * target/screenshot.png. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        VideoServer server = new VideoServer(new File("stubs/clips"));
        System.out.println("Video server: " + Global.allfunnyvideourl);
        Activity activity = Screens.launch();
        System.out.println("Screen " + activity.getClass().getSimpleName() + ", title \"" + activity.getTitle() + "\":");
        print(activity.getWindow().getDecorView(), "  ");

        View decor = activity.getWindow().getDecorView();
        // The width and height come from the 480x800 layout done by Screens.launch; without that
        // layout they would be 0, and createBitmap throws on a zero size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        server.stop();
    }

    /**
     * Walks the tree depth first and prints every visible TextView, including subclasses such as
     * Button, that has text. An invisible or gone view hides its whole subtree. The indent is
     * passed on unchanged, so the output is flat.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
