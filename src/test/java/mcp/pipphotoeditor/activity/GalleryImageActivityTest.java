/*
 * Checks GalleryImageActivity against a photo with a sharp red-blue border, so any blur shows up
 * as mixed pixels near it. Each test writes the photo to a temporary PNG, points
 * StartingActivity.selectedImage at it and sets the activity up. Glide loads off the main thread,
 * so waitFor idles the main looper until the view or the decoded bitmap is ready, and pixels
 * redraws an ImageView's drawable into a bitmap for reading.
 */
package mcp.pipphotoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import mcp.pipphotoeditor.Myfragment;
import mcp.pipphotoeditor.R;
import mcp.pipphotoeditor.extra.StartingActivity;
import mcp.pipphotoeditor.fragment.Fragment2;

/** The photo is 64x64: its left half red, its right half blue. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryImageActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    GalleryImageActivity activity;

    @Before
    public void pickPhotoAndOpen() throws Exception {
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Columns 0 to 31 stay red and 32 to 63 turn blue, so the border lies between x 31 and x
        // 32.
        for (int x = 32; x < 64; x++) for (int y = 0; y < 64; y++) photo.setPixel(x, y, Color.BLUE);
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set first, because setupActivity creates the activity straight away.
        StartingActivity.selectedImage = Uri.fromFile(file);
        activity = Robolectric.setupActivity(GalleryImageActivity.class);
    }

    @Test
    public void showsThePhotoAndDecodesItsPixelsForTheBlur() throws Exception {
        assertShowsPhoto(activity.glleryimg);
        waitFor(() -> activity.bitmap != null);
        assertEquals(64, activity.bitmap.getWidth());
        assertEquals(Color.RED, activity.bitmap.getPixel(31, 10));
        assertEquals(Color.BLUE, activity.bitmap.getPixel(32, 10));
    }

    @Test
    public void blurButtonBlursTheUnblurredBitmapAtRadius10() throws Exception {
        waitFor(() -> activity.bitmap != null);
        activity.btn3.performClick();
        Bitmap blurred = pixels(activity.glleryimg);
        // x 32 is the first blue column, so after a radius-10 blur it must hold some red.
        assertMixed(blurred.getPixel(32, 10));
        assertEquals(Color.RED, blurred.getPixel(20, 10)); // 12 px from the border: beyond radius 10
        // The decoded bitmap still has its sharp border, so the blur left it untouched.
        assertEquals(Color.RED, activity.bitmap.getPixel(31, 10));
    }

    @Test
    public void sliderBlursFromTheUnblurredBitmapAtItsProgress() throws Exception {
        waitFor(() -> activity.bitmap != null);
        // x 20 is 12 px from the border, inside radius 20, so it must take some blue.
        activity.seekBar1.setProgress(20);
        assertMixed(pixels(activity.glleryimg).getPixel(20, 10));
        activity.seekBar1.setProgress(10); // stacked on the radius-20 result, this pixel stays mixed
        assertEquals(Color.RED, pixels(activity.glleryimg).getPixel(20, 10));
    }

    @Test
    public void blurControlsDoNothingWhileThereIsNoDecodedBitmap() throws Exception {
        // newFile makes an empty file, which no decoder can read as an image.
        File notAPhoto = folder.newFile("notes.png");
        StartingActivity.selectedImage = Uri.fromFile(notAPhoto);
        activity = Robolectric.setupActivity(GalleryImageActivity.class);
        // Each control is used once before the load has failed and once after, and neither use may
        // blur or crash.
        activity.btn3.performClick();
        activity.seekBar1.setProgress(5);
        Thread.sleep(500); // the loader gives up on the empty file; bitmap stays null
        activity.btn3.performClick();
        activity.seekBar1.setProgress(6);
        assertEquals(null, activity.glleryimg.getDrawable());
    }

    @Test
    public void frameButtonsPutTheirFramesIntoFrameLayout() throws Exception {
        activity.btn1.performClick();
        assertShowsPhoto(frameShown(Myfragment.class));
        activity.btn2.performClick();
        assertShowsPhoto(frameShown(Fragment2.class));
    }

    @Test
    public void nextFrameButtonShowsFragment3To20InTurnThenFragment3Again() throws Exception {
        // 19 taps: taps 0 to 17 expect Fragment3 to Fragment20, and tap 18 gives 3 + 18 % 18 = 3,
        // checking the wrap.
        for (int tap = 0; tap < 19; tap++) {
            activity.btn4.performClick();
            String expected = "mcp.pipphotoeditor.fragment.Fragment" + (3 + tap % 18);
            assertShowsPhoto(frameShown((Class<? extends Fragment>) Class.forName(expected)));
        }
    }

    ImageView frameShown(Class<? extends Fragment> expected) {
        // Runs the pending fragment transaction so findFragmentById sees the frame the click put
        // in.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertSame(expected, shown.getClass());
        // The cast expects the frame's root view to be the ImageView itself.
        return (ImageView) shown.getView();
    }

    static void assertShowsPhoto(ImageView view) throws Exception {
        waitFor(() -> view.getDrawable() != null);
        Bitmap shown = pixels(view);
        // Samples the middle row at a quarter and three quarters of the width, so the check holds
        // however the view scaled the photo.
        int y = shown.getHeight() / 2;
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 4, y));
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() * 3 / 4, y));
    }

    static void assertMixed(int pixel) {
        // Both channels above 10 means red and blue were mixed; the hex value is the failure
        // message.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 10 && Color.blue(pixel) > 10);
    }

    static Bitmap pixels(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Drawn at the drawable's own size, not the view's, so the tests can read pixels at photo
        // coordinates such as x 32.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Idles the main looper while Glide works on its own threads, for at most ten seconds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails here with "timed out" rather than
        // later on a null drawable or bitmap.
        assertTrue("timed out", condition.call());
    }
}
