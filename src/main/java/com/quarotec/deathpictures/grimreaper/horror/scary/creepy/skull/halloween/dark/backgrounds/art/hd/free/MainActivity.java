/*
 * Runs the main screen. onCreate sets up the window and toolbar and opens the latest-wallpapers
 * list. onOptionsItemSelected handles menu choices: the two searches ask for a query in a dialog
 * and then start a search screen, and the three orientation items save the choice in Preferences
 * and reopen the current list. Any other item opens its own list through showScreen. showScreen
 * records the open list's id and title in fields, which the orientation items and the back button
 * read back.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.fragments.CategoryFragment;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.fragments.FavouriteFragment;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.fragments.WallpaperFragment2;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.ActivityHelper;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.Preferences;

/**
 * The launcher: a toolbar over the frame the lists go in. The options menu opens each list, the
 * searches and the wallpaper type.
 */
public class MainActivity extends AppCompatActivity {
    private Preferences preferences;
    /**
     * Menu id of the list in the frame; the orientation items reopen it as a fresh fragment.
     */
    private int screen;
    private CharSequence screenTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActivityHelper helper = new ActivityHelper(this);
        helper.setupWindow(getWindow());
        helper.setupStatusBar(getWindow());
        setSupportActionBar(findViewById(R.id.toolbar_main));
        preferences = new Preferences(this);
        // Runs on every creation, so the frame always starts on the latest list.
        showScreen(R.id.menu_latest, getString(R.string.latest));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_search_wallpapers) {
            askQuery(SearchWallActivity.class);
        } else if (id == R.id.menu_search_gifs) {
            askQuery(SearchGIFActivity.class);
        } else if (id == R.id.menu_portrait || id == R.id.menu_landscape || id == R.id.menu_square) {
            // The item's title is stored exactly as shown, so the menu titles are the values this
            // setting holds.
            preferences.setOrientation(item.getTitle().toString());
            showScreen(screen, screenTitle);
        } else {
            // Any id that showScreen does not test for, including latest, opens the wallpaper list
            // with type 0.
            showScreen(id, item.getTitle());
        }
        return true;
    }

    /**
     * Opens the list of the menu item id in the frame, in place of whatever was there.
     */
    private void showScreen(int id, CharSequence title) {
        Fragment fragment;
        if (id == R.id.menu_categories) {
            fragment = new CategoryFragment();
        } else if (id == R.id.menu_favourites) {
            fragment = new FavouriteFragment();
        } else {
            fragment = new WallpaperFragment2();
            Bundle bundle = new Bundle();
            // Maps the menu item to the type the fragment reads from "pos": most viewed is 1, most
            // rated is 2, local is 3, and anything else, such as latest, is 0.
            bundle.putInt("pos", id == R.id.menu_most_viewed ? 1 : id == R.id.menu_most_rated ? 2 : id == R.id.menu_local ? 3 : 0);
            fragment.setArguments(bundle);
        }
        screen = id;
        screenTitle = title;
        // Clears the whole back stack, so back does not return to a list that was replaced
        // earlier.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // commit is asynchronous, so the fragment is attached after this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commit();
        getSupportActionBar().setTitle(title);
    }

    private void askQuery(final Class<?> searchScreen) {
        final EditText queryText = new EditText(this);
        // The dialog's only button starts the search; dismissing the dialog starts nothing.
        new AlertDialog.Builder(this).setTitle(R.string.search).setView(queryText).setPositiveButton(R.string.search, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The query is passed through the static AppConfig.selectedWallpaper, not the
                // intent, so it must be set before startActivity.
                AppConfig.selectedWallpaper = queryText.getText().toString();
                startActivity(new Intent(MainActivity.this, searchScreen));
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Puts back the title of the list last opened through showScreen after back is handled.
        getSupportActionBar().setTitle(screenTitle);
    }
}
