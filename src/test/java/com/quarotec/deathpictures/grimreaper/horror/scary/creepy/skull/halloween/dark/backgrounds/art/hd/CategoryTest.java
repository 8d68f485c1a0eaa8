package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd;

import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.adapter.CategoryAdapter;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.MainActivity;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.Category;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.WallpaperDatabase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class CategoryTest extends AppTestCase {

    private RecyclerView openCategories(MainActivity activity, int count) throws Exception {
        choose(activity, R.id.menu_categories);
        RecyclerView list = activity.findViewById(R.id.rv_cat);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    private static List<String> names(ArrayList<Category> categories) {
        List<String> names = new ArrayList<>();
        for (Category category : categories) {
            names.add(category.getName() + " " + category.getCount());
        }
        return names;
    }

    @Test
    public void categoriesAreListedOnlineAndStored() throws Exception {
        MainActivity activity = startApp();
        RecyclerView list = openCategories(activity, 3);
        assertEquals("Categories", activity.getSupportActionBar().getTitle());
        assertEquals("3", ((CategoryAdapter) inner(list)).getIdAt(2));
        assertEquals(Arrays.asList("Skulls 8", "Reapers 4", "Ghosts 0"), names(new WallpaperDatabase(context).getCategories()));
    }

    @Test
    public void offlineTheStoredCategoriesAreListed() throws Exception {
        new WallpaperDatabase(context).addCategory(new Category("7", "Stored", "a.jpg", "b.jpg", "5"));
        offline();
        RecyclerView list = openCategories(startApp(), 1);
        assertEquals("7", ((CategoryAdapter) inner(list)).getIdAt(0));
        assertEquals(true, showsText(list, "Stored"));
    }

    @Test
    public void aTapOpensThatCategorysWallpapersAndBackReturns() throws Exception {
        MainActivity activity = startApp();
        RecyclerView categories = openCategories(activity, 3);
        tap(categories, 1);
        idleUntil(() -> activity.findViewById(R.id.rv_wall_by_cat) != null && ids(activity.findViewById(R.id.rv_wall_by_cat)).size() == 4);
        assertEquals("Reapers", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("19", "17", "15", "13"), ids(activity.findViewById(R.id.rv_wall_by_cat)));
        activity.onBackPressed();
        idleUntil(() -> categories.isShown());
        assertEquals("Categories", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void aCategoryPagesToTheEndAndOfflineComesFromTheCache() throws Exception {
        MainActivity activity = startApp();
        tap(openCategories(activity, 3), 0);
        idleUntil(() -> activity.findViewById(R.id.rv_wall_by_cat) != null && ids(activity.findViewById(R.id.rv_wall_by_cat)).size() >= 6);
        RecyclerView list = activity.findViewById(R.id.rv_wall_by_cat);
        idleUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 8;
        });
        List<String> expected = Arrays.asList("11", "9", "8", "6", "5", "3", "2", "1");
        assertEquals(expected, ids(list));
        offline();
        activity.onBackPressed();
        tap(openCategories(activity, 3), 0);
        idleUntil(() -> activity.findViewById(R.id.rv_wall_by_cat) != null && ids(activity.findViewById(R.id.rv_wall_by_cat)).size() == 8);
        assertEquals(expected, ids(activity.findViewById(R.id.rv_wall_by_cat)));
    }
}
