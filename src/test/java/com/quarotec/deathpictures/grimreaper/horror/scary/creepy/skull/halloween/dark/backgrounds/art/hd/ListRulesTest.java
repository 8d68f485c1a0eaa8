/*
 * Checks two list rules with Robolectric. The first is the cell size FavoriteAdapter gives its
 * image view for each wallpaper type. The second is when EndlessScrollListener asks for another
 * page on a three-column grid. The size test creates and binds one holder per type, then reads the
 * image's layout params. The paging test drives a plain adapter through fixed 300 by 500 layouts
 * and records each page number the listener passes to onLoadMore.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.adapter.FavoriteAdapter;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.WallpaperItem;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.EndlessScrollListener;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class ListRulesTest extends AppTestCase {

    /**
     * Returns the bound image view's width and height. The item itself says Portrait in every
     * call, so any difference between calls comes from the type string handed to the adapter. View
     * type 1 and position 0 address the single item.
     */
    private int[] cell(int type) {
        ArrayList<WallpaperItem> items = new ArrayList<>(Arrays.asList(new WallpaperItem("1", "1", "Skulls", "a.jpg", "t.jpg", "red", "1", "1", "1", "", "x", "Portrait")));
        FavoriteAdapter adapter = new FavoriteAdapter(context, context.getString(type), items, null);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 1);
        adapter.onBindViewHolder(holder, 0);
        ViewGroup.LayoutParams image = holder.itemView.findViewById(R.id.my_image_view).getLayoutParams();
        return new int[]{image.width, image.height};
    }

    @Test
    public void cellSizesFollowTheWallpaperType() {
        // Portrait and square share the width 103, landscape comes out wider than tall, and square
        // has equal sides.
        assertArrayEquals(new int[]{103, 159}, cell(R.string.portrait));
        assertArrayEquals(new int[]{157, 84}, cell(R.string.landscape));
        assertArrayEquals(new int[]{103, 103}, cell(R.string.square));
    }

    /**
     * scrollToPosition only records the target, so the measure and layout that follow are what
     * move the list. With 100-pixel cells on three spans, a 300 by 500 list shows five rows,
     * fifteen cells, at a time.
     */
    private static void layout(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 500);
    }

    @Test
    public void theEndOfAGridAsksForTheNextPageOncePerPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, so the anonymous adapter can read a count the test later raises to
        // 60.
        final int[] count = {30};
        RecyclerView list = new RecyclerView(activity);
        GridLayoutManager grid = new GridLayoutManager(activity, 3);
        list.setLayoutManager(grid);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(activity);
                cell.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count[0];
            }
        });
        List<Integer> pages = new ArrayList<>();
        list.addOnScrollListener(new EndlessScrollListener(grid) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                pages.add(page);
            }
        });
        activity.setContentView(list);
        layout(list, 0);
        // At position 0 the last visible cell is 14, far from the end at 29, so no page is asked
        // for yet.
        assertEquals(Arrays.asList(), pages);
        layout(list, 29);
        // Going back to 20 and down to 29 again, with the count still 30, must not ask for page 1
        // a second time.
        layout(list, 20);
        layout(list, 29);
        assertEquals(Arrays.asList(1), pages);
        // Growing the data to 60 and scrolling to its new end must ask for page 2, and only once.
        count[0] = 60;
        list.getAdapter().notifyDataSetChanged();
        layout(list, 59);
        assertEquals(Arrays.asList(1, 2), pages);
    }
}
