/*
 * Drives the folder screen and the image screen through clicks on row views, then checks the
 * titles, counts, toasts and started intents. Each test builds CameraGalleryImageActivity over the
 * files AppTest prepares, and open taps one folder row to reach CameraGallerySubImageActivity. The
 * main looper is idled after each step that lays out or rebinds a RecyclerView, because the rows
 * only exist after that. The title shows the selection state: a folder name with a count when
 * nothing is selected, and the bare number of selected images otherwise.
 */
package impulses.vertical.gallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StartApp.startNext;
import static stubs.StartApp.waitFor;

public class GalleryTest extends AppTest {
    /**
     * Kept as a field so the delete test can pause and resume the same folder screen after the
     * files change.
     */
    private ActivityController<CameraGalleryImageActivity> folders;

    private Map<String, String> folderCounts() {
        // Idling lets the RecyclerView lay out its rows. Before that it has no children to read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) folders.get().findViewById(R.id.folderList);
        Map<String, String> counts = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            counts.put(((TextView) row.findViewById(R.id.foldername)).getText().toString(),
                    ((TextView) row.findViewById(R.id.txtcount)).getText().toString());
        }
        return counts;
    }

    private CameraGallerySubImageActivity open(String folder) throws Exception {
        folders = Robolectric.buildActivity(CameraGalleryImageActivity.class).setup();
        // Called only for its idle, so the rows exist before they are searched.
        folderCounts();
        RecyclerView list = (RecyclerView) folders.get().findViewById(R.id.folderList);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.foldername)).getText().equals(folder)) {
                // The click goes to the row's image view, not to the row itself.
                list.getChildAt(i).findViewById(R.id.img_row).performClick();
            }
        }
        // The cast fails if the tap opened any screen other than the image screen.
        CameraGallerySubImageActivity images = (CameraGallerySubImageActivity) startNext(folders.get());
        // Idle again so the image grid lays out its cells.
        shadowOf(Looper.getMainLooper()).idle();
        return images;
    }

    private static View image(CameraGallerySubImageActivity images, int position) {
        return ((RecyclerView) images.findViewById(R.id.drawerList)).getChildAt(position).findViewById(R.id.image);
    }

    private static String title(CameraGallerySubImageActivity images) {
        return ((TextView) images.findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void folderScreenListsEachFolderWithItsCount() {
        folders = Robolectric.buildActivity(CameraGalleryImageActivity.class).setup();
        Map<String, String> expected = new HashMap<>();
        expected.put("Camera", "(3)");
        expected.put("Screens", "(2)");
        assertEquals(expected, folderCounts());
    }

    @Test
    public void tappingAFolderShowsItsImagesUnderNameAndCount() throws Exception {
        CameraGallerySubImageActivity images = open("Camera");
        assertEquals("Camera(3)", title(images));
        assertEquals(3, ((RecyclerView) images.findViewById(R.id.drawerList)).getAdapter().getItemCount());
    }

    @Test
    public void longPressSelectsThenTapsToggleAndTheTitleFollows() throws Exception {
        CameraGallerySubImageActivity images = open("Camera");
        // A long press starts selection with this image, so the title switches from name and count
        // to the number selected.
        image(images, 0).performLongClick();
        assertEquals("1", title(images));
        image(images, 1).performClick();
        assertEquals("2", title(images));
        // A plain tap during selection toggles an image in or out. Tapping image 1 twice adds it
        // and then removes it.
        image(images, 1).performClick();
        assertEquals("1", title(images));
        image(images, 0).performLongClick();
        // A long press that deselects the last selected image ends selection and restores the name
        // with its count.
        assertEquals("Camera(3)", title(images));
        // None of these taps opened the full-screen view, since each one came while a selection
        // was active.
        assertNull(startNext(images));
    }

    @Test
    public void shareSendsEverySelectedFileOrAsksForASelection() throws Exception {
        CameraGallerySubImageActivity images = open("Camera");
        images.findViewById(R.id.imgbtn_Share).performClick();
        // With nothing selected, Share only shows a toast and starts nothing.
        assertEquals("Please Long Press on image to Send", ShadowToast.getTextOfLatestToast());
        image(images, 0).performLongClick();
        // Images 0 and 2 are selected, so exactly a.png and c.png must be shared, in that order,
        // as file URIs.
        image(images, 2).performClick();
        images.findViewById(R.id.imgbtn_Share).performClick();
        Intent share = shadowOf(images).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(Arrays.asList(Uri.fromFile(new File(gallery.getRoot(), "Camera/a.png")), Uri.fromFile(new File(gallery.getRoot(), "Camera/c.png"))),
                share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheSelectedFilesAndTheFolderScreenFollows() throws Exception {
        CameraGallerySubImageActivity images = open("Screens");
        images.findViewById(R.id.imgbtn_delete).performClick();
        assertEquals("Please Long Press on image to Delete", ShadowToast.getTextOfLatestToast());
        image(images, 0).performLongClick();
        image(images, 1).performClick();
        images.findViewById(R.id.imgbtn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle so any work posted by the confirmation runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(gallery.getRoot(), "Screens/a.png").exists() || new File(gallery.getRoot(), "Screens/b.png").exists());
        // Both Screens images were selected, so the grid is left with 0 items.
        assertEquals(0, ((RecyclerView) images.findViewById(R.id.drawerList)).getAdapter().getItemCount());
        assertEquals("File Deleted Successfully", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming reruns the media store query in onResume. Screens now has no images
        // and so no row, which leaves only Camera with (3).
        folders.pause().resume();
        assertEquals(Collections.singletonMap("Camera", "(3)"), folderCounts());
    }

    @Test
    public void tapWithNothingSelectedShowsTheImageFullScreen() throws Exception {
        CameraGallerySubImageActivity images = open("Camera");
        // A tap with nothing selected opens MainActivity with the path of b.png.
        image(images, 1).performClick();
        MainActivity main = (MainActivity) startNext(images);
        assertEquals(new File(gallery.getRoot(), "Camera/b.png").getPath(), main.getIntent().getStringExtra("path"));
        // waitFor polls because Picasso loads images off the main thread, so the drawable only
        // appears later.
        assertTrue(waitFor(() -> ((ImageView) main.findViewById(R.id.full_image)).getDrawable() != null));
    }

    @Test
    public void backButtonClosesTheImageScreen() throws Exception {
        CameraGallerySubImageActivity images = open("Camera");
        images.findViewById(R.id.imgbtn_back).performClick();
        assertTrue(images.isFinishing());
    }
}
