/*
 * Holds the ad unit IDs and image list that Gson fills from JSON, with SerializedName mapping each
 * snake_case key to its field. The same names appear as columns of the config table that
 * SchemaOpenHelper creates. In that table ADS_ID is the non-null primary key and images is a
 * single TEXT column.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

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

  @SerializedName("images")
  public List<String> images;

  public AppConfig() {
  }

  public AppConfig(String adsId, String bannerId, String nativeId, String nativeWallId,
      String videoId, String interstitialId, List<String> images) {
    this.adsId = adsId;
    this.bannerId = bannerId;
    this.nativeId = nativeId;
    this.nativeWallId = nativeWallId;
    this.videoId = videoId;
    this.interstitialId = interstitialId;
    this.images = images;
  }

  /**
   * Null fields print as null, and the list is printed with its own toString under the label
   * image.
   */
  @Override
  public String toString() {
    return "AppConfig{"
            + "adsId='"
            + adsId
            + '\''
            + ", bannerId='"
            + bannerId
            + '\''
            + ", nativeId='"
            + nativeId
            + '\''
            + ", nativeWallId='"
            + nativeWallId
            + '\''
            + ", videoId='"
            + videoId
            + '\''
            + ", interstitialId='"
            + interstitialId
            + '\''
            + ", image="
            + images
            + '}';
  }
}
