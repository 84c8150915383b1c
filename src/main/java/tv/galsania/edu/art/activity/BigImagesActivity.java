/*
 * Shows a swipeable full-screen set of images. The images come from the launching Intent as an
 * ImageData parcel under "images", and the pager opens at the "index" extra. ImageData keeps an
 * ordered list of image locations, each with an optional description. ImagePagerAdapter reads the
 * activity's images field for its page count and for each page's display string, which is the
 * description when one is set and otherwise the location. A display string starting with http is
 * loaded from the network and any other as a local file. Tapping a page ends the activity through
 * the exit transition, which finishAfterTransition skips when the user has paged away from the
 * start.
 */
package tv.galsania.edu.art.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import scrollviewpager.AutoScrollViewPager;
import scrollviewpager.adapter.ScrollPagerAdapter;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.ImageLoader;

/**
 * 展示多张大图<br/>
 * 需要传入的参数:
 * <pre>
 *     当前位置:         int index      0 开始
 *     数据列表:         ImageData images    既是列表
 * </pre>
 */
public class BigImagesActivity extends BaseActivity {

    @Bind(R.id.viewpager)
    AutoScrollViewPager mViewPager;

    /**
     * Read once in onCreate; it stays null when the extra is absent, and then the adapter reports
     * zero pages.
     */
    ImageData images;

    PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getParcelableExtra("images");
        // The index defaults to 0 and is applied only when images exists and the index is below
        // its size, so index 5 with 3 images leaves the pager on page 0.
        int index = getIntent().getIntExtra("index", 0);
        // Names the pager "images" so it can take part in a shared-element transition keyed by
        // that name.
        ViewCompat.setTransitionName(mViewPager, "images");
        adapter = new ImagePagerAdapter();
        mViewPager.setAdapter(adapter);
        if (images != null && index < images.size()) {
            mViewPager.setCurrentItem(index);
        }
        // Some themes have no action bar, so it is hidden only when present.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_images);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void finishAfterTransition() {
        // 当前页与打开时的位置不同时直接退出
        if (mViewPager.getCurrentItem() != getIntent().getIntExtra("index", 0)) {
            super.finish();
        } else {
            super.finishAfterTransition();
        }
    }

    /**
     * Called by the adapter's click handler. supportFinishAfterTransition runs
     * finishAfterTransition on Lollipop and later and a plain finish on older versions.
     */
    protected void finishActivity(View view) {
        supportFinishAfterTransition();
    }

    /**
     * urls alone sets order and size; descriptions maps a location to its text, and a location
     * without an entry has no description.
     */
    public static class ImageData implements Parcelable {
        public ArrayList<String> urls = new ArrayList<>();
        public HashMap<String, String> descriptions = new HashMap<>();

        public ImageData() {
        }

        /**
         * Reads the list and then the map, the same order that writeToParcel writes them, so the
         * two must change together.
         */
        protected ImageData(Parcel in) {
            in.readStringList(urls);
            in.readMap(descriptions, HashMap.class.getClassLoader());
        }

        /**
         * A location that is already present is ignored entirely, so its existing description is
         * kept, not replaced.
         */
        public void addWithDescription(String url, String description) {
            if (!urls.contains(url)) {
                urls.add(url);
                descriptions.put(url, description);
            }
        }

        public void addUrl(String url) {
            if (!urls.contains(url)) {
                urls.add(url);
            }
        }

        public boolean contains(String url) {
            return urls.contains(url);
        }

        /**
         * Removes the first matching location and its description; a location that is absent
         * changes nothing.
         */
        public void remove(String url) {
            urls.remove(url);
            descriptions.remove(url);
        }

        public void removeAt(int index) {
            // An index at or past size is ignored. The location is read before it is removed so
            // that its description can be dropped too.
            if (index < urls.size()) {
                String url = urls.get(index);
                urls.remove(index);
                descriptions.remove(url);
            }
        }

        public int size() {
            return urls.size();
        }

        /**
         * Falls back to the location when no description is stored; for example, "a.jpg" with no
         * description returns "a.jpg". An index outside 0..size-1 throws from urls.get.
         */
        public String getDisplay(int index) {
            String url = urls.get(index);
            String description = descriptions.get(url);
            return description == null ? url : description;
        }

        /**
         * Builds one entry per location in list order, with null where a location has no
         * description, so the result lines up index by index with urls.
         */
        public List<String> getDescriptions() {
            ArrayList<String> ret = new ArrayList<>();
            for (int i = 0; i < urls.size(); i += 1) {
                ret.add(descriptions.get(urls.get(i)));
            }
            return ret;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(urls);
            dest.writeMap(descriptions);
        }

        /**
         * Lets getParcelableExtra rebuild an ImageData from the Intent through the Parcel
         * constructor.
         */
        public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
            @Override
            public ImageData createFromParcel(Parcel in) {
                return new ImageData(in);
            }

            @Override
            public ImageData[] newArray(int size) {
                return new ImageData[size];
            }
        };
    }

    /**
     * Inner class, so it can read the activity's images field and call finishActivity. It also
     * serves as the click listener of every page it creates.
     */
    public class ImagePagerAdapter extends ScrollPagerAdapter implements View.OnClickListener {

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page when the data set changes, rather
            // than keep the old views.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return getImageCount();
        }

        @Override
        public int getImageCount() {
            // Both getCount and this method give the number of images, or 0 when no ImageData was
            // passed.
            return images != null ? images.size() : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            ViewHolder holder;
            // A new page gets a fit-centre ImageView, with its holder stored as the tag and the
            // adapter as its click listener. A convertView passed back in reuses the holder from
            // its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = holder.imageView = new ImageView(BigImagesActivity.this);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                convertView.setTag(holder);
                convertView.setOnClickListener(this);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String display = BigImagesActivity.this.images.getDisplay(position);
            if (display.toLowerCase().startsWith("http")) {
                ImageLoader.with(getApplicationContext()).config(Bitmap.Config.RGB_565).load(display).build().into(holder.imageView);
            } else {
                ImageLoader.with(getApplicationContext()).config(Bitmap.Config.RGB_565).loadFile(display).build().into(holder.imageView);
            }
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Tapping any image closes the viewer.
            finishActivity(v);
        }

        private class ViewHolder {
            public ImageView imageView;
        }
    }
}
