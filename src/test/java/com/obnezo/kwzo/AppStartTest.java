/*
 * Starts MainActivity with Robolectric's native graphics and waits until the start-up config and
 * system parameters have come back from the test server. It then measures, lays out and draws the
 * whole window into a bitmap and saves it as a PNG. A second test posts MainPositionEvents on
 * EventBus and checks which bottom tab each position selects.
 */
package com.obnezo.kwzo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obnezo.kwzo.activity.MainActivity;
import com.obnezo.kwzo.util.Event.MainPositionEvent;
import com.obnezo.kwzo.util.SystemUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app as its host starts it: MyApplication, then MainActivity against the stand-in server.
 * Prints the texts of the first screen and writes target/screen.png (the README's start command).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends StubServerTest {

    @Test
    public void startsOnHomeAndFetchesConfigAndParameters() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both values come from server calls, so the test waits until the config object exists and
        // the DecorationStyle parameter list is non-empty.
        waitUntil("config and parameters", () -> MyApplication.getInstance().getConfigBean() != null
                && !SystemUtil.getSystemParames("DecorationStyle").isEmpty());
        // The H5 URL in the fetched config points under the test server's base URL.
        assertTrue(MyApplication.getInstance().getConfigBean().getH5Url().startsWith(server.baseUrl()));
        // Style code "2" maps to its display name through the fetched parameters.
        assertEquals("北欧", SystemUtil.getMateTag("DecorationStyle", "2"));
        assertTrue(activity.findViewById(R.id.tab_home).isSelected());

        View root = activity.getWindow().getDecorView();
        // Measured and laid out at exactly 720×1280, so the drawing fills the bitmap of the same
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist in the working directory;
        // try-with-resources closes the stream.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("first screen: " + texts(root));
    }

    @Test
    public void mainPositionEventShowsTheNumberedTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The assertion follows the post directly, so MainActivity handles the event while post
        // runs.
        EventBus.getDefault().post(new MainPositionEvent(2));
        assertTrue(activity.findViewById(R.id.tab_project).isSelected());
        assertFalse(activity.findViewById(R.id.tab_home).isSelected());
        // Position 4 selects the Mine tab and position 1 returns to home; position 3 is not tried.
        EventBus.getDefault().post(new MainPositionEvent(4));
        assertTrue(activity.findViewById(R.id.tab_mine).isSelected());
        EventBus.getDefault().post(new MainPositionEvent(1));
        assertTrue(activity.findViewById(R.id.tab_home).isSelected());
    }
}
