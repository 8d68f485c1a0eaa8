/*
 * Holds four profile strings, set once in the constructor; only the name can be read back.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items;

/**
 * The signed-in user's profile as the API returns it.
 */
public class ApiResponse {
    private String userId, name, email, phone;

    public ApiResponse(String userId, String name, String email, String phone) {
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }
}
