/*
 * Shows one item's details under a toolbar with an up arrow. onCreate reads the index from the
 * intent extra and calls showItem, which subclasses override to pick the item from another list.
 * showItem passes the item's fields to show, which fills in the title, the image and the details
 * text. The up arrow only finishes the activity.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.WallpaperItem;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.ActivityHelper;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows the wallpaper at the extra "pos" of AppConfig.wallpaperList: its image, category, views,
 * rating and tags.
 */
public class WallPaperDetailsActivity extends AppCompatActivity {
    /**
     * Made in onCreate before showItem runs; it is protected so that subclasses use the same
     * helper.
     */
    protected ActivityHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        helper = new ActivityHelper(this);
        setSupportActionBar(findViewById(R.id.toolbar_details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Without the extra, index 0 is shown; the list must already hold that index, or get
        // throws.
        showItem(getIntent().getIntExtra("pos", 0));
    }

    /**
     * The list is static AppConfig state, so the screen that starts this one has to have filled
     * it.
     */
    protected void showItem(int position) {
        WallpaperItem item = AppConfig.wallpaperList.get(position);
        show(item.getTitle(), item.getImageUrl(), item.getTotalViews(), item.getRateAvg(), item.getTags());
    }

    /**
     * The details_text resource is formatted with views, rate and tags as its three arguments, in
     * that order; all three are strings passed unchanged.
     */
    protected void show(String title, String imageUrl, String views, String rate, String tags) {
        getSupportActionBar().setTitle(title);
        ((SimpleDraweeView) findViewById(R.id.iv_details)).setImageURI(Uri.parse(helper.buildImageUrl(imageUrl, "")));
        ((TextView) findViewById(R.id.tv_details)).setText(getString(R.string.details_text, views, rate, tags));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; finishing returns to the screen
        // below this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
