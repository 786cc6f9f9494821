/*
 * Walks StartingActivity through one pick: the button must send an ACTION_PICK intent for images,
 * a cancelled result must change nothing, and an OK result must store its Uri and start
 * GalleryImageActivity.
 */
package mcp.pipphotoeditor.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import mcp.pipphotoeditor.R;
import mcp.pipphotoeditor.activity.GalleryImageActivity;

@RunWith(RobolectricTestRunner.class)
public class StartingActivityTest {

    @Test
    public void buttonOpensPickerAndOnlyAPickedPhotoOpensTheGallery() {
        // selectedImage is static, so it is cleared first for the null check after the cancel to
        // mean anything.
        StartingActivity.selectedImage = null;
        StartingActivity activity = Robolectric.setupActivity(StartingActivity.class);
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.pickbtn).performClick();
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals("image/*", picker.getType());

        shadow.receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull(StartingActivity.selectedImage);
        // Null here means the cancel started no activity.
        assertNull(shadow.getNextStartedActivity());

        // Only stored and compared, never opened, so no such media item needs to exist.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, StartingActivity.selectedImage);
        assertEquals(GalleryImageActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
