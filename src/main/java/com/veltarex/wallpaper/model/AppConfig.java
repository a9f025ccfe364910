/*
 * Carries the app's advertising unit ids and a list of image addresses as Gson reads them from a
 * JSON config, each field bound to a snake_case key by its annotation. The constructors, getters
 * and setters only copy values, and toString prints every field for logging.
 */
package com.veltarex.wallpaper.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AppConfig {

    @SerializedName("ads_id")
    public String adsId;

    @SerializedName("banner_id")
    public String bannerId;

    @SerializedName("native_id")
    public String nativeId;

    @SerializedName("native_wall_id")
    public String nativeWallId;

    @SerializedName("video_id")
    public String videoId;

    @SerializedName("interstitial_id")
    public String interstitialId;

    /**
     * Bound to rewarded_interstitial_id; the field name differs from the key, and changing the
     * annotation value would stop Gson filling it from that key.
     */
    @SerializedName("rewarded_interstitial_id")
    public String rewardedInterstitialAd;

    /**
     * Filled from the images array; with the no-argument constructor it stays null when that key
     * is absent.
     */
    @SerializedName("images")
    public List<String> image;



    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getImage.
     */
    public AppConfig(String adsId, String bannerId, String nativeId,
                     String nativeWallId, String videoId, String interstitialId,
                     String rewardedInterstitialAd, List<String> image) {
        this.adsId = adsId;
        this.bannerId = bannerId;
        this.nativeId = nativeId;
        this.nativeWallId = nativeWallId;
        this.videoId = videoId;
        this.interstitialId = interstitialId;
        this.rewardedInterstitialAd = rewardedInterstitialAd;
        this.image = image;
    }

    public AppConfig() {
    }


    @Override
    public String toString() {
        // Strings are wrapped in single quotes and the list uses its own toString, e.g. adsId='x',
        // image=[a, b]; null fields print as null.
        return "AppConfig{" +
                "adsId='" + adsId + '\'' +
                ", bannerId='" + bannerId + '\'' +
                ", nativeId='" + nativeId + '\'' +
                ", nativeWallId='" + nativeWallId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", interstitialId='" + interstitialId + '\'' +
                ", rewardedInterstitialAd='" + rewardedInterstitialAd + '\'' +
                ", image=" + image +
                '}';
    }

    public String getAdsId() {
        return this.adsId;
    }

    public String getBannerId() {
        return this.bannerId;
    }

    public List<String> getImage() {
        return this.image;
    }

    public String getInterstitialId() {
        return this.interstitialId;
    }

    public String getNativeId() {
        return this.nativeId;
    }

    public String getNativeWallId() {
        return this.nativeWallId;
    }

    public String getRewardedInterstitialAd() {
        return this.rewardedInterstitialAd;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    /**
     * Like the constructor, keeps the caller's list reference rather than a copy.
     */
    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public void setNativeWallId(String nativeWallId) {
        this.nativeWallId = nativeWallId;
    }

    public void setRewardedInterstitialAd(String rewardedInterstitialAd) {
        this.rewardedInterstitialAd = rewardedInterstitialAd;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

}
