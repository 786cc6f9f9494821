/*
 * Drives the whole app under Robolectric: the launcher activity is built, its pick button is
 * tapped, the picker's result is faked with the -Dphoto file, and the gallery activity this starts
 * is built in turn. Each screen's decor view is drawn into a bitmap and written as a PNG, with the
 * main looper idled until Glide has set the gallery image.
 */
package mcp.pipphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app under Robolectric as Android starts it, from its launcher activity, with a photo
 * of your own, and saves both screens as PNGs under target/ (see README):
 * mvn -q test -Dtest=StartApp -Dphoto=path/to/photo.jpg
 */
@RunWith(StartApp.Host.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Stops before Robolectric starts when -Dphoto names no file. */
    public static class Host extends RobolectricTestRunner {
        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        public void run(RunNotifier notifier) {
            // Skipping super.run starts no test, so a run without a readable photo ends with this
            // hint instead of a failure.
            if (new File(System.getProperty("photo", "")).isFile()) super.run(notifier);
            else System.out.println("Pass a photo: -Dphoto=<path to a PNG or JPEG file>");
        }
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity start = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        save(start, "start-screen.png");

        ArrayList<View> buttons = new ArrayList<>();
        // Found by its visible text; if no view carries that text, get(0) throws and the run
        // fails.
        start.getWindow().getDecorView().findViewsWithText(buttons, "Pick a photo", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        Intent picker = shadowOf(start).getNextStartedActivity();
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")).getAbsoluteFile());
        // Delivers the photo Uri to onActivityResult as if the picker had returned it.
        shadowOf(start).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));

        Activity gallery = launch(shadowOf(start).getNextStartedActivity());
        ImageView shown = gallery.findViewById(R.id.glleryimg);
        // Polls for up to 500 × 20 ms, ten seconds; if Glide has not finished by then the screen
        // is saved anyway, without a failure.
        for (int i = 0; i < 500 && shown.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        save(gallery, "gallery-screen.png");
    }

    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views have a size when saved.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    static void save(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view has zero width or height, so the activity must be
        // set up and laid out first.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, as Maven makes it; otherwise FileOutputStream
        // throws.
        File file = new File("target", name).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file);
    }
}
