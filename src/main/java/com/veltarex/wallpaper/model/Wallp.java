/*
 * Holds one wallpaper entry, with full image and thumbnail addresses plus an isLast flag, read
 * from JSON by Gson and stored through the constructors and accessors.
 */
package com.veltarex.wallpaper.model;

import com.google.gson.annotations.SerializedName;

public class Wallp {
    /**
     * No annotation, so Gson fills it from the key id; it stays null when that key is missing.
     */
    public Long id;

    @SerializedName("url_image")
    public String image;
    @SerializedName("url_thumb")
    public String thumb;

    @SerializedName("is_last")
    public boolean isLast;


    public Wallp(Long id, String image, String thumb, boolean isLast) {
        this.id = id;
        this.image = image;
        this.thumb = thumb;
        this.isLast = isLast;
    }

    public Wallp() {
    }

    public Long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public boolean getIsLast() {
        return isLast;
    }

    public String getThumb() {
        return thumb;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

}
