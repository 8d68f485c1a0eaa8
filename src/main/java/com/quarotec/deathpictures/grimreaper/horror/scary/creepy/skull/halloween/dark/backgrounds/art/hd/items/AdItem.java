package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items;

/**
 * One colour of the colour filter: the name sent in requests and its colour code.
 */
public class AdItem {
    private String name, code;

    public AdItem(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
