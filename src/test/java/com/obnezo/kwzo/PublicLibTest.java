/*
 * Checks two helpers of com.zj.public_lib: PublicUtil.isMobileNO's rule for phone numbers, and
 * ImageLoader.display loading a picture from the test server into an ImageView. The loader test
 * also shows that an empty URL clears the view and stops the load already started for it from
 * landing, and that a null view is accepted.
 */
package com.obnezo.kwzo;

import android.widget.ImageView;

import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.PublicUtil;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The maker's own library (com.zj.public_lib) as the screens use it.
 */
public class PublicLibTest extends StubServerTest {

    @Test
    public void mobileNumbersAreElevenDigitsFrom13To19() {
        assertTrue(PublicUtil.isMobileNO("13800000001"));
        assertTrue(PublicUtil.isMobileNO("19912345678"));
        // A second digit of 2 is refused, as are ten or twelve digits, a letter and null.
        assertFalse(PublicUtil.isMobileNO("12800000001"));
        assertFalse(PublicUtil.isMobileNO("1380000000"));
        assertFalse(PublicUtil.isMobileNO("138000000012"));
        assertFalse(PublicUtil.isMobileNO("1380000000a"));
        assertFalse(PublicUtil.isMobileNO(null));
    }

    @Test
    public void imageLoaderShowsTheServersPictureAndClearsAViewGivenNoUrl() throws Exception {
        // A PNG from the app's own resources gives the server bytes that decode as an image.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable-xhdpi/public_edit_delete.png"));
        // Both ids serve the same bytes from the store's files map.
        server.store.files.put("pic1", png);
        server.store.files.put("pic2", png);
        final ImageView image = new ImageView(MyApplication.getInstance());
        ImageLoader.display(MyApplication.getInstance(), server.baseUrl() + "/files/pic1", image);
        waitUntil("the picture", () -> image.getDrawable() != null);

        // a reused row whose item has no picture shows none, and the load under way for it does not land
        ImageLoader.display(MyApplication.getInstance(), server.baseUrl() + "/files/pic2", image);
        ImageLoader.display(MyApplication.getInstance(), "", image);
        // An empty URL with a null view must not throw.
        ImageLoader.display(MyApplication.getInstance(), "", null);
        final ImageView other = new ImageView(MyApplication.getInstance());
        ImageLoader.display(MyApplication.getInstance(), server.baseUrl() + "/files/pic2", other);
        // Once the same picture has reached another view, the earlier load for image has had time
        // to land, so image still having no drawable shows that load was dropped.
        waitUntil("the second picture", () -> other.getDrawable() != null);
        assertNull(image.getDrawable());
    }
}
