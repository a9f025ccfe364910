/*
 * Holds one category entry read from JSON by Gson, whose annotations bind feed keys to fields,
 * while the constructors and accessors let the persistence layer build and fill instances. The
 * nested TagsConverter turns a list of strings into one JSON text for storage and parses it back;
 * its Object overloads only cast and forward to the typed methods.
 */
package com.veltarex.wallpaper.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class Anime {
    /**
     * No annotation, so Gson fills this from the key id.
     */
    public Long id;
    @SerializedName("category_name")
    public String title;
    @SerializedName("image")
    public String image;

    /**
     * Takes the category_id value, so despite its name this field holds a category id.
     */
    @SerializedName("category_id")
    public String url;

    @SerializedName("is_last")
    public boolean isLast;


    public Anime(Long id, String title, String image, String url,
                 boolean isLast) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.url = url;
        this.isLast = isLast;
    }

    public Anime() {
    }

    public static class TagsConverter {
        @SuppressWarnings("unchecked")
        public Object convertToDatabaseValue(Object entityProperty) {
            // The argument must be a List, or this cast throws ClassCastException.
            return convertToDatabaseValue((List<String>) entityProperty);
        }

        public Object convertToEntityProperty(Object databaseValue) {
            return convertToEntityProperty((String) databaseValue);
        }

        /**
         * Serializes the list as a JSON array, e.g. the list a, b becomes ["a","b"]; synchronized
         * makes calls on the same converter instance run one at a time.
         */
        public synchronized String convertToDatabaseValue(List<String> entityProperty) {
            return new Gson().toJson(entityProperty);
        }

        public synchronized List<String> convertToEntityProperty(String databaseValue) {

            // Gson parses the text into an untyped list; each element must be a JSON string, or
            // the cast in the loop below throws ClassCastException.
            @SuppressWarnings("unchecked")
            List<Object> values = (List<Object>) new Gson().fromJson(databaseValue, List.class);
            ArrayList<String> strings = new ArrayList<>();

            for (Object value : values) {
                strings.add((String) value);
            }

            return strings;
        }

    }

    public Long getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    public boolean getIsLast() {
        return this.isLast;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
