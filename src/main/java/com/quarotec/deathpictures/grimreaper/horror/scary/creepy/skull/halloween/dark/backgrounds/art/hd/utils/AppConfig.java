/*
 * Holds the app's shared state as public static fields: endpoint strings, the wallpaper, category
 * and ad lists, the latest parsed API response and server settings, paging counters and feature
 * flags. Nothing here reads or writes them, so every caller shares one copy, and each field keeps
 * its initial value until some caller assigns it. Static fields are not part of Java
 * serialization, so serializing an instance carries none of this state.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils;

import android.net.Uri;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.ApiResponse;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.AdItem;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.CategoryItem;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.ServerSettings;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.WallpaperItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class AppConfig implements Serializable {

    public static String apiUrl = "http://wallpapers.example/ULTRA-Death/api.php";
    /**
     * The string ends with a query parameter and no value, so callers append the package name to
     * it.
     */
    public static String requestAdsUrl = "http://wallpapers.example/request_ads.php?package=";
    /**
     * Computed once at class initialization by removing "api.php" and appending "images/", so a
     * base ending in "/dir/api.php" gives "/dir/images/". Because it is final, reassigning apiUrl
     * later does not change it.
     */
    public static final String imagesUrl = apiUrl.replace("api.php", "") + "images/";


    public static ArrayList<WallpaperItem> wallpaperList = new ArrayList<>();
    public static ArrayList<CategoryItem> categoryList = new ArrayList<>();
    public static ArrayList<AdItem> adList = new ArrayList<>();
    public static ApiResponse currentApi;
    public static ServerSettings currentServer;


    public static int pageIndex = 0;
    public static int itemIndex = 0;

    /**
     * The flags are boxed Boolean values, so assigning null to one and then testing it in a
     * condition throws NullPointerException on unboxing.
     */
    public static Boolean isLoading = false;

    public static String selectedCategory = "";
    public static String selectedWallpaper = "";

    public static Boolean adsEnabled = false;
    public static Boolean premiumEnabled = false;
    public static Boolean showBanner = true;
    public static Boolean showInterstitial = true;
    public static Boolean showNative = true;
    public static Boolean allowDownload = true;
    public static Boolean allowShare = true;
    public static String consentPublisherId = "";
    public static String adUnitId = "";
    public static String privacyPolicyUrl = "";

    public static int pageSize = 5;
    public static int startPage = 0;
    public static Boolean isPremium = false;
    public static Boolean isDebug = false;
    public static Boolean isRated = false;
    public static Boolean isFirstRun = true;
    public static File imageFile;
    public static Uri imageUri;


}
