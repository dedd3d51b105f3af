/*
 * Tests the photo codes: 788 starts the camera and 789 starts the album, each as an activity for
 * result under its own request code. When the result comes back, the picture is saved under
 * path/imageName, and the saved file's absolute path is posted as "code,path". A cancelled pick
 * posts an empty path and writes no file, and a result under another request code is ignored.
 */
package com.alvelix.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/** Job 9: camera 788 and album 789, results as events with the saved path. */
public class PhotoTest extends PluginTestBase {
    /**
     * JUnit makes a new temporary folder for each test, so saved files never carry over.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The target folder is pics under the temporary root; the code creates it when saving.
     */
    private String arg(String name) {
        return "{\"path\":\"" + tmp.getRoot() + "/pics\",\"imageName\":\"" + name + "\"}";
    }

    @Test
    public void cameraSavesThePictureAndIgnoresForeignResults() {
        // The camera is started with ACTION_IMAGE_CAPTURE under request code 788.
        activity.invoke(788, arg("cam.jpg"));
        ShadowActivity.IntentForResult started = nextForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(788, started.requestCode);

        // A result for the Facebook login's request code is not the photo's.
        shadowOf(activity).callOnActivityResult(64206, Activity.RESULT_OK, new Intent());
        assertFalse(events().stream().anyMatch(m -> m.startsWith("788")));

        // The thumbnail Bitmap in the "data" extra is written to pics/cam.jpg, so the file is not
        // empty.
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        File saved = new File(tmp.getRoot(), "pics/cam.jpg");
        assertTrue(events().contains("788," + saved.getAbsolutePath()));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void albumCopiesThePickAndCancelAnswersEmpty() throws Exception {
        // Three known bytes let the test check that the picked file is copied exactly.
        File src = tmp.newFile("src.png");
        Files.write(src.toPath(), new byte[]{1, 2, 3});
        activity.invoke(789, arg("pick.png"));
        ShadowActivity.IntentForResult started = nextForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        // The picked URI in the result data is copied to pics/pick.png, and its path is posted.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(src)));
        File saved = new File(tmp.getRoot(), "pics/pick.png");
        assertTrue(events().contains("789," + saved.getAbsolutePath()));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(saved.toPath()));

        events().clear();
        activity.invoke(789, arg("none.png"));
        // Cancelling posts "789," with no path and creates no file.
        shadowOf(activity).receiveResult(nextForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(events().contains("789,"));
        assertFalse(new File(tmp.getRoot(), "pics/none.png").exists());
    }

    @Test
    public void badArgumentStartsNothing() {
        // Without imageName, no activity is started.
        activity.invoke(788, "{\"path\":\"x\"}");
        assertNull(nextForResult());
    }
}
