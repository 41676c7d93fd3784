/*
 * Lists the device's pictures in a grid, lets the user toggle up to maxCount of them and returns
 * the picked paths. onCreate reads the extras, fills images at once on the main thread, then wires
 * the grid and the commit button. The selected list is shared by the click handler, the adapter
 * and updateCommit, so each change to it is followed by notifyDataSetChanged and updateCommit.
 * Thumbnails are decoded one at a time on a single background thread and handed back through
 * handler, which fills an LruCache keyed by path; onDestroy stops that thread.
 */
package com.obnezo.kwzo.util.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.obnezo.kwzo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Picks pictures of the device (MediaStore) from a grid. Extras: "max_select_count" (int),
 * "default_list" (the earlier picks, ArrayList&lt;String&gt;); "show_camera" and
 * "select_count_mode" are read by no part of this picker. Answers RESULT_OK with "select_result",
 * the absolute paths of the picked pictures in the order picked.
 */
public class MultiImageSelectorActivity extends Activity {

    /**
     * Every path shown, in grid order; the adapter's position indexes it directly.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Keeps the order of adding, which is the order returned. It can hold more than maxCount when
     * the default list is longer, and then only unpicking works until it drops below.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private Button commit;

    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * With the default sizeOf each entry counts as one, so at most 60 bitmaps are kept whatever
     * their byte size.
     */
    private final LruCache<String, Bitmap> thumbs = new LruCache<>(60);
    private int thumbSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_activity_selector);
        // Nine when the extra is absent.
        maxCount = getIntent().getIntExtra("max_select_count", 9);
        ArrayList<String> defaults = getIntent().getStringArrayListExtra("default_list");
        // Earlier picks are kept even when their path is not among images, so they count toward
        // the limit and are returned although no cell shows them.
        if (defaults != null) {
            selected.addAll(defaults);
        }
        // Target edge of a thumbnail, a third of the screen width: 1080 px wide gives 360.
        thumbSize = getResources().getDisplayMetrics().widthPixels / 3;
        loadImages();

        final GridView grid = (GridView) findViewById(R.id.mis_grid);
        final ImageAdapter adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                // Unpicking always works; the limit only blocks adding.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= maxCount) {
                    Toast.makeText(MultiImageSelectorActivity.this, getString(R.string.mis_msg_amount_limit, maxCount), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    selected.add(path);
                }
                adapter.notifyDataSetChanged();
                updateCommit();
            }
        });
        commit = (Button) findViewById(R.id.mis_commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Hands over the selected list itself, in the order picked.
                data.putStringArrayListExtra("select_result", selected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Sets the label and enabled state for the earlier picks, so two defaults start with the
        // button enabled.
        updateCommit();
    }

    /** The device's pictures whose files are still there, newest first. */
    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The query can give null; the grid then stays empty.
        if (cursor == null) {
            return;
        }
        try {
            int data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(data);
                // Rows whose file has gone are skipped.
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
        } finally {
            // Closes the cursor also when getColumnIndexOrThrow throws.
            cursor.close();
        }
    }

    private void updateCommit() {
        commit.setText(getString(R.string.mis_action_done, selected.size(), maxCount));
        // Disabled while nothing is picked, so the button never returns an empty result.
        commit.setEnabled(!selected.isEmpty());
    }

    @Override
    protected void onDestroy() {
        // Queued decodes are dropped and the running one interrupted; showThumb checks isShutdown
        // because execute after shutdown would throw RejectedExecutionException.
        decoder.shutdownNow();
        super.onDestroy();
    }

    /** Shows the picture's thumbnail in the view once it is decoded off the main thread. */
    private void showThumb(final ImageView view, final String path) {
        // The tag records which path the recycled view now wants, so a late decode for an earlier
        // path is not shown in it.
        view.setTag(path);
        Bitmap cached = thumbs.get(path);
        // Null when not cached, which clears the picture a recycled view still shows.
        view.setImageBitmap(cached);
        if (cached != null || decoder.isShutdown()) {
            return;
        }
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int sample = 1;
                // Doubles sample while halving again still leaves the short side at least
                // thumbSize: 4000x3000 with thumbSize 360 gives 2, 4, then 8 (3000/16 = 187 stops
                // it), decoding 500x375. An unreadable file reports -1 sizes and keeps sample 1.
                while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= thumbSize) {
                    sample *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                // Cache and view are touched only on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed decode is not cached, so it is tried again when the cell is
                        // bound again.
                        if (bitmap != null) {
                            thumbs.put(path, bitmap);
                            if (path.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
            }
        });
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public String getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.mis_list_item_image, parent, false);
            }
            String path = images.get(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.mis_image);
            showThumb(image, path);
            boolean picked = selected.contains(path);
            // Picked cells are dimmed to 0.6 and show the check mark.
            image.setAlpha(picked ? 0.6f : 1f);
            convertView.findViewById(R.id.mis_check).setVisibility(picked ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
