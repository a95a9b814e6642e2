/*
 * Shows the gallery for the temple id passed as the "tid" extra. onCreate sets up the toolbar and
 * an empty grid bound to GalleryAdapter. Online, it starts GalleryAsync; offline, it shows the
 * empty message and the connection alert. GalleryAsync posts the id to the gallery endpoint on a
 * background thread, downloads each listed image and publishes each decoded bitmap.
 * onProgressUpdate runs on the UI thread, appending the bitmap to the images list that
 * GalleryAdapter reads, so that list is only changed on the UI thread.
 */
package com.syrerel.temples.TempleGalleryDownload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrerel.temples.R;
import com.syrerel.temples.Utils.JSONParser;
import com.syrerel.temples.Utils.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The gallery of the temple named by the "tid" extra. The image list comes from the web API and
 * each image is downloaded on a worker thread, showing in the grid as soon as it arrives.
 */
public class ImageGalleryActivity extends AppCompatActivity {

    Context mContext;
    Activity mActivity;
    public static Toolbar mToolbar;
    GridView gridView;
    TextView tvStatus;
    /**
     * Filled only by onProgressUpdate, in download order; it is the adapter's only data.
     */
    ArrayList<Bitmap> images = new ArrayList<>();
    GalleryAdapter adapter;
    JSONParser jsonParser = new JSONParser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        mContext = this;
        mActivity = this;
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle("Temple Gallery");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        tvStatus = (TextView) findViewById(R.id.tv_gallery_status);
        gridView = (GridView) findViewById(R.id.gallery_grid);
        adapter = new GalleryAdapter();
        gridView.setAdapter(adapter);

        String tid = getIntent().getStringExtra("tid");
        if (Utils.isInternetConnectionAvailable(mActivity)) {
            new GalleryAsync().execute(tid);
        } else {
            tvStatus.setText(R.string.gallery_empty);
            Utils.showInternetConnectionAlert(mContext, mActivity);
        }
    }

    /**
     * Posts the temple id to get_temple_gallery, then downloads each p_url in turn.
     */
    class GalleryAsync extends AsyncTask<String, Bitmap, Void> {

        @Override
        protected Void doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("tid", args[0]));
            String response = jsonParser.webservice_withParameter("http://api.example/api/index.php/jain_temple/get_temple_gallery", "POST", params);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Any meta code other than "200" ends the task with no images, so onPostExecute
                // shows the empty message.
                if (!jsonObject.getJSONObject("meta").getString("code").equals("200")) return null;
                JSONArray result = jsonObject.getJSONArray("result");
                // Images are fetched one after another; a failed or undecodable image is skipped
                // and the rest still load.
                for (int i = 0; i < result.length(); i++) {
                    String url = result.getJSONObject(i).getString("p_url");
                    try {
                        // decodeStream returns null for data that is not an image, hence the null
                        // check before publishing.
                        Bitmap bitmap = BitmapFactory.decodeStream((InputStream) new URL(url).getContent());
                        if (bitmap != null) publishProgress(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                // A malformed reply or missing key stops the loop; images already published stay
                // on screen.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Bitmap... bitmaps) {
            // bitmaps[0] is the only element, since each publishProgress call passes a single
            // bitmap.
            images.add(bitmaps[0]);
            adapter.notifyDataSetChanged();
            // The status text is hidden as soon as the first image arrives.
            tvStatus.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Runs after every download attempt. The status view is still visible here only when
            // no image arrived.
            if (images.isEmpty()) {
                tvStatus.setText(R.string.gallery_empty);
            }
        }
    }

    class GalleryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(mContext);
                // Each cell is 120 dp tall (240 pixels at density 2.0) and fills its column's
                // width.
                int height = (int) (120 * getResources().getDisplayMetrics().density);
                imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
                // CENTER_CROP fills the fixed-height cell, cropping images whose aspect ratio
                // differs.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageView.setImageBitmap(images.get(position));
            return imageView;
        }
    }
}
