package app.valvatia.funnyvideo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens the app's screens as Android would, from the intents the app itself sends. */
final class Screens {
    private Screens() {
    }

    /** The launcher activity that the manifest names, started and laid out. */
    static Activity launch() throws Exception {
        // The launch intent is null if the manifest names no launcher activity.
        return open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Starts the activity that intent names, and lays out its window on a 480x800 screen. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // T is unchecked: a caller expecting another class gets a ClassCastException where it
        // assigns the result.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        layOut(activity);
        return activity;
    }

    static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Lists make their rows only during layout, and the tests read rows by getChildAt.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    /** The activity intent that the app started last, or null. */
    static Intent started() {
        // Each call removes the oldest intent not yet taken, so two calls never return the same
        // one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main thread's work until condition holds; fails after ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }
}
