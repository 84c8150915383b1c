package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tv.galsania.edu.art.R;

/**
 * The large photos of a list that may be thinned: the delete button takes the shown photo out.
 * The list as it then stands is the screen's result ("images"); the last photo deleted closes it.
 */
public class DeletableImagesActivity extends BigImagesActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.delete).setOnClickListener(this);
        setResult(RESULT_OK, new Intent().putExtra("images", images));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_deletable_images);
    }

    @Override
    public void onClick(View v) {
        if (images == null || images.size() == 0) {
            return;
        }
        images.removeAt(mViewPager.getCurrentItem());
        adapter.notifyDataSetChanged();
        setResult(RESULT_OK, new Intent().putExtra("images", images));
        if (images.size() == 0) {
            finish();
        }
    }
}
