package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask.BannerListTask;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.BannerListListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.ConsentLoadListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnDetailClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.BannerItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * What the screens share: the signed API request, the network check, the detail listener, the
 * dialogs and notices, the status bar, the house banner and the cell sizes.
 */
public class ActivityHelper {
    private Context context;
    private OnDetailClickListener detailClickListener;

    public ActivityHelper(Context context) {
        this.context = context;
    }

    public ActivityHelper(Context context, OnDetailClickListener detailClickListener) {
        this.context = context;
        this.detailClickListener = detailClickListener;
    }

    /**
     * Asks for ad consent when ads are enabled; no ad network is part of the app, so nothing more
     * is loaded once it is given.
     */
    public void initAds() {
        if (AppConfig.adsEnabled) {
            new ConsentManager(context, new ConsentLoadListener() {
                @Override
                public void onConsentReady() {
                }
            }).requestConsent();
        }
    }

    public boolean isNetworkAvailable() {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The body the tasks post: every argument and RequestSigner's salt and sign as one JSON
     * object, Base64-encoded into the form field "data".
     */
    public RequestBody buildRequest(String method, int page, String wallpaperId, String type, String categoryId, String searchText, String userId, String name, String email, String password, String phone, String rate, String color, String report) {
        JsonObject json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJsonTree(new RequestSigner()).getAsJsonObject();
        json.addProperty("method_name", method);
        json.addProperty("page", page);
        String[] keys = {"wallpaper_id", "type", "cat_id", "search_text", "user_id", "name", "email", "password", "phone", "rate", "color", "report"};
        String[] values = {wallpaperId, type, categoryId, searchText, userId, name, email, password, phone, rate, color, report};
        for (int i = 0; i < keys.length; i++) {
            json.addProperty(keys[i], values[i]);
        }
        return new FormBody.Builder().add("data", RequestSigner.base64Encode(json.toString())).build();
    }

    public void showDetails(int position, String name) {
        detailClickListener.onDetailClick(position, name);
    }

    public void showErrorDialog(String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public void showMessage(View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Lays the content under the status bar; the layout's StatusBarView keeps the toolbar clear.
     */
    public void setupWindow(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public void setupStatusBar(Window window) {
        window.setStatusBarColor(ContextCompat.getColor(context, R.color.status_bar));
    }

    /**
     * Shows the first of the app maker's own banners in the layout; a tap opens the package's store
     * page (type "1") or the website.
     */
    public void loadBannerAd(final LinearLayout layout) {
        if (!AppConfig.showBanner) {
            return;
        }
        new BannerListTask(context.getPackageName(), new BannerListListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoaded(String success, ArrayList<BannerItem> itemList) {
                if (itemList.isEmpty()) {
                    return;
                }
                final BannerItem banner = itemList.get(0);
                SimpleDraweeView bannerView = new SimpleDraweeView(context);
                bannerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics())));
                bannerView.setImageURI(Uri.parse(buildImageUrl(banner.getImageUrl(), "")));
                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String address = banner.getType().equals("1") ? "market://details?id=" + banner.getPackageName() : banner.getWebsiteUrl();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
                    }
                });
                layout.addView(bannerView);
            }
        }).execute();
    }

    /**
     * The width of one of columns cells across the screen, with gap dp around each cell.
     */
    public int calculateSize(int columns, int gap) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (metrics.widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gap, metrics) * columns) / columns;
    }

    /**
     * The address of an image the API names; it follows AppConfig.apiUrl as it is now.
     */
    public String buildImageUrl(String url, String orientation) {
        return AppConfig.apiUrl.replace("api.php", "images/") + url;
    }
}
