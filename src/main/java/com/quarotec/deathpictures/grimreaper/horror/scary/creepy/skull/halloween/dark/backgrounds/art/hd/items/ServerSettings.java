package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items;

/**
 * Settings sent by the server; only the type of AppConfig.currentServer.
 */
public class ServerSettings {
}
