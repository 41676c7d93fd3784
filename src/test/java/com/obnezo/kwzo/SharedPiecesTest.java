/*
 * These tests run under Robolectric with native graphics, so real bitmaps are encoded and decoded.
 * One test writes a large PNG, shrinks it with BitmapZip.compressImage, and then checks the JPEG's
 * bounds and size. The other fills the Pictures provider with picture paths, builds the
 * multi-image selector over it, and drives the grid and commit button. Every picture file lives in
 * the temporary folder, and the provider is registered and filled before the selector activity is
 * built.
 */
package com.obnezo.kwzo;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;

import com.obnezo.kwzo.util.BitmapZip;
import com.obnezo.kwzo.util.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pieces several screens share: picture shrinking, the image picker, the options picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedPiecesTest {

    /**
     * Each test gets a fresh directory that is removed afterwards, so fixed names such as
     * "big.png" never clash between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a solid-colour PNG of the given size and returns its file; PNG is lossless, so the
     * quality of 100 has no effect.
     */
    private File picture(String name, int width, int height) throws Exception {
        File file = tmp.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF00B0A6);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void compressImageShrinksAPictureAndKeepsTheSourceOfABadFile() throws Exception {
        File src = picture("big.png", 3000, 2000);
        String target = new File(tmp.getRoot(), "small.jpg").getPath();

        // On success compressImage returns the target path. The 3000-pixel-wide source comes back
        // 750 wide, a quarter of its width, and as a JPEG smaller than the PNG.
        assertEquals(target, BitmapZip.compressImage(src.getPath(), target, 90));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only fills outWidth and outMimeType without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new FileInputStream(target), null, options);
        assertEquals(750, options.outWidth);
        assertEquals("image/jpeg", options.outMimeType);
        assertTrue(new File(target).length() < src.length());

        File bad = tmp.newFile("bad.jpg");
        FileOutputStream out = new FileOutputStream(bad);
        out.write("not a picture".getBytes());
        out.close();
        // For bytes that decode to no image, the source path is handed back instead of the target.
        assertEquals(bad.getPath(), BitmapZip.compressImage(bad.getPath(), target + "2", 90));
    }

    @Test
    public void imagePickerReturnsThePickedPathsUpToTheMax() throws Exception {
        // Registering under the media authority routes resolver calls on EXTERNAL_CONTENT_URI to
        // the Pictures class below.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // gone.png has no file behind it. The grid count of 3 and the result below show it is left
        // out, and with rows listed newest first, positions 0, 1 and 2 hold c, b and a.
        String[] paths = {picture("a.png", 40, 40).getPath(), picture("b.png", 40, 40).getPath(),
                tmp.getRoot() + "/gone.png", picture("c.png", 40, 40).getPath()};
        for (String path : paths) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, path);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class)
                .putExtra("show_camera", true).putExtra("max_select_count", 2).putExtra("select_count_mode", 1);
        MultiImageSelectorActivity activity = Robolectric.buildActivity(MultiImageSelectorActivity.class, intent).setup().get();

        GridView grid = (GridView) activity.findViewById(R.id.mis_grid);
        assertEquals(3, grid.getAdapter().getCount());
        Button commit = (Button) activity.findViewById(R.id.mis_commit);
        // Commit stays disabled while nothing is picked.
        assertFalse(commit.isEnabled());
        // Picking position 2 then 0 selects a then c. A third pick, b, goes past the max of 2 and
        // only raises the toast, and the result keeps the order of the picks.
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(2/2)", commit.getText().toString());
        commit.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(paths[0], paths[3]),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("select_result"));
    }

    /** The device's pictures, newest first. */
    public static class Pictures extends ContentProvider {
        /**
         * Holds paths in insertion order and lives only as long as the provider instance.
         */
        private final ArrayList<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers with the DATA column alone, ignoring the projection, selection and sort
            // order asked for.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Walking backwards puts the last inserted path first.
            for (int i = paths.size() - 1; i >= 0; i--) {
                rows.addRow(new Object[]{paths.get(i)});
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The appended id is the new row's 1-based position in the list.
            return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

}
