// Stand-in for the TedPicker image picker (com.gun0912.tedpicker), which no registry here serves:
// a grid of the device's images (a MediaStore query, newest first) where the user ticks up to the
// configured limit, or adds a photo taken with the camera, and Done returns the selection as plain
// file-path Uris in a parcelable ArrayList under "image_uris". The same extra, when given, holds
// the selection to start from. Its views are made in code.
package com.gun0912.tedpicker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends Activity {

    /**
     * Private in this stub, while the library exposes this key as a public constant, so callers
     * here must use the literal "image_uris".
     */
    private static final String EXTRA_IMAGE_URIS = "image_uris";
    private static final String STATE_CAPTURE = "capture_uri";
    private static final int REQUEST_READ = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final String READ_IMAGES = Build.VERSION.SDK_INT >= 33
            ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;

    private static Config config = new Config();

    private ArrayList<Uri> selected = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView count;
    private Uri captureUri;

    public static void setConfig(Config config) {
        // A null config falls back to defaults in this stub; the library throws a
        // NullPointerException instead.
        ImagePickerActivity.config = config == null ? new Config() : config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Uri> start = savedInstanceState != null
                ? savedInstanceState.<Uri>getParcelableArrayList(EXTRA_IMAGE_URIS)
                : getIntent().<Uri>getParcelableArrayListExtra(EXTRA_IMAGE_URIS);
        if (start != null) {
            for (Uri uri : start) {
                if (uri.getPath() != null && uri.getPath().length() > 0) {
                    selected.add(uri);
                }
            }
        }
        if (savedInstanceState != null) {
            captureUri = savedInstanceState.getParcelable(STATE_CAPTURE);
        }
        setContentView(buildViews());
        if (!canReadImages()) {
            requestPermissions(new String[]{READ_IMAGES}, REQUEST_READ);
        }
        loadImages();
    }

    private boolean canReadImages() {
        return checkSelfPermission(READ_IMAGES) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(EXTRA_IMAGE_URIS, selected);
        outState.putParcelable(STATE_CAPTURE, captureUri);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ) {
            loadImages();
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private View buildViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(dp(2));
        grid.setVerticalSpacing(dp(2));
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(8), dp(4), dp(8), dp(4));
        bar.setBackgroundColor(config.getSelectedBottomColor() != 0
                ? getResources().getColor(config.getSelectedBottomColor(), getTheme()) : Color.DKGRAY);
        ImageButton camera = new ImageButton(this);
        camera.setImageResource(config.getCameraBtnImage() != 0 ? config.getCameraBtnImage() : android.R.drawable.ic_menu_camera);
        if (config.getCameraBtnBackground() != 0) {
            camera.setBackgroundResource(config.getCameraBtnBackground());
        }
        camera.setScaleType(ImageView.ScaleType.FIT_CENTER);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        bar.addView(camera, new LinearLayout.LayoutParams(dp(48), dp(48)));
        count = new TextView(this);
        count.setTextColor(Color.WHITE);
        count.setPadding(dp(12), 0, dp(12), 0);
        bar.addView(count, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        bar.addView(done);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showCount();
        return root;
    }

    private void showCount() {
        int limit = config.getSelectionLimit();
        count.setText(selected.size() + (limit == Integer.MAX_VALUE ? "" : " / " + limit) + " selected");
    }

    private void loadImages() {
        paths.clear();
        Cursor cursor = !canReadImages() ? null : getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    paths.add(path);
                }
            }
            cursor.close();
        }
        // picked images the query does not list (e.g. no longer indexed) stay visible, first
        for (int i = selected.size() - 1; i >= 0; i--) {
            if (!paths.contains(selected.get(i).getPath())) {
                paths.add(0, selected.get(i).getPath());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private int indexOfSelected(String path) {
        for (int i = 0; i < selected.size(); i++) {
            if (path.equals(selected.get(i).getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void toggle(String path) {
        int index = indexOfSelected(path);
        if (index >= 0) {
            selected.remove(index);
        } else if (selected.size() >= config.getSelectionLimit()) {
            Toast.makeText(this, "You can select up to " + config.getSelectionLimit() + " images", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(Uri.parse(path));
        }
        showCount();
        adapter.notifyDataSetChanged();
    }

    private void done() {
        if (selected.size() < config.getSelectionMin()) {
            Toast.makeText(this, "Select at least " + config.getSelectionMin() + " image(s)", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_IMAGE_URIS, selected));
        finish();
    }

    /** The camera app writes the photo into a new MediaStore entry, which is then picked. */
    private void takePhoto() {
        if (selected.size() >= config.getSelectionLimit()) {
            Toast.makeText(this, "You can select up to " + config.getSelectionLimit() + " images", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        captureUri = intent.resolveActivity(getPackageManager()) == null ? null
                : getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (captureUri == null) {
            Toast.makeText(this, "No camera available", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri), REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || captureUri == null) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK) {
            Cursor cursor = getContentResolver().query(captureUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        if (path == null) {
            getContentResolver().delete(captureUri, null, null);
        } else {
            selected.add(Uri.parse(path));
            showCount();
            loadImages();
        }
        captureUri = null;
    }

    /** Square cells: the image, and its number in the selection when picked. */
    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(ImagePickerActivity.this) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                    }
                };
                ImageView image = new ImageView(ImagePickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView badge = new TextView(ImagePickerActivity.this);
                badge.setTextColor(Color.WHITE);
                badge.setBackgroundColor(0xCC1565C0);
                badge.setGravity(Gravity.CENTER);
                cell.addView(badge, new FrameLayout.LayoutParams(dp(28), dp(28), Gravity.TOP | Gravity.END));
            }
            final String path = paths.get(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView badge = (TextView) cell.getChildAt(1);
            Glide.with(ImagePickerActivity.this).load(new File(path)).into(image);
            int index = indexOfSelected(path);
            badge.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            badge.setText(String.valueOf(index + 1));
            image.setAlpha(index >= 0 ? 0.6f : 1f);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path);
                }
            });
            return cell;
        }
    }
}
