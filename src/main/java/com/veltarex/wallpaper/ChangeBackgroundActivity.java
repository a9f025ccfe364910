/*
 * Shows one wallpaper full screen and lets the user set it as the device wallpaper, download it,
 * toggle it as a favorite or report it, with ads around these actions. onCreate reads the image
 * URLs from the launching intent, finishing at once when the "id" extra is absent, wires the
 * buttons to onClick and starts the image load. The download and set-wallpaper clicks show an
 * already loaded rewarded or rewarded interstitial ad when one is present, passing
 * AdResultCallback with tag 0 or 1. Otherwise they run downloadImage or setWallpaper directly. Ad
 * fields are read at click time, so a click before an ad has loaded takes the direct path.
 */
package com.veltarex.wallpaper;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ads.ActivityHelper;
import ads.InterstitialLoadCallback;
import api.ApiClient;
import app.listeners.AdResultCallback;
import app.listeners.DialogClickListener;
import app.listeners.PermissionDismissListener;
import app.listeners.ReportClickListener;
import app.listeners.ReportReasonListener;
import app.listeners.RewardedAdCallback;
import app.listeners.RewardedInterstitialLoadCallback;
import com.veltarex.wallpaper.model.AppConfig;
import com.veltarex.wallpaper.model.Wallp;
import app.storage.WallpaperCountManager;
import app.storage.WallpaperQueryManager;

public class ChangeBackgroundActivity extends AppCompatActivity implements View.OnClickListener, Serializable{

    /**
     * Index of the loading child in wallpaperFlipper. loadWallpaper shows it before each request,
     * and the Picasso callbacks switch to child 1 on success or child 2 on error.
     */
    public static final int DEFAULT_INDEX = 0;

    public ImageButton downloadButton,favoriteButton,backButton,reportButton;

    public Button makeItButton,refreshButton;
    public ImageView wallpaperView;

    /**
     * Built in onCreate from intent extras. Its image URL is the key for favorites, the download
     * request and the displayed image.
     */
    public Wallp wallpaper;
    public FrameLayout adContainer;
    public String animeTitle;
    /**
     * Favorites store, queried and changed by image URL.
     */
    public WallpaperCountManager favoriteStore;

    /**
     * Config store. Its count decides whether appConfig is read at all.
     */
    public WallpaperQueryManager adConfig;
    /**
     * Stays null when the config store is empty. Each ad id it holds switches that ad type off
     * when it equals "none".
     */
    public AppConfig appConfig;
    /**
     * Null until a load succeeds and reset to null on load failure. onClick uses it to choose
     * between showing the ad and downloading directly.
     */
    public RewardedAd rewardedAd;
    public RewardedInterstitialAd rewardInterstitial;
    public AdView bannerAd;
    /**
     * Shown when downloadImage starts and dismissed on every response or failure path.
     */
    public ProgressDialog downloadDialog;
    public boolean downloadInProgress;
    /**
     * Set by writeResponseToDisk before writing, then used to register the file with the media
     * store.
     */
    public File downloadedFile;
    public ViewFlipper wallpaperFlipper;
    public Dialog reportDialog;
    /**
     * reportMessage is built once in onCreate from the image id and anime title, and is shown in
     * the report dialog.
     */
    public String reportMessage,extraText;


    /**
     * Draws the ImageView as currently laid out into a bitmap of the view's size and hands it to
     * WallpaperManager. The wallpaper therefore matches what is on screen, including any scaling
     * or cropping the view applied.
     */
    public void setWallpaper(){
        WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
        try {
            Bitmap bitmap = Bitmap.createBitmap(wallpaperView.getWidth(), wallpaperView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            wallpaperView.draw(canvas);
            // setBitmap may throw IOException, which the catch turns into the error snackbar.
            manager.setBitmap(bitmap);
            Snackbar.make(findViewById(R.id.rootLayout), "Wallpaper Set", Snackbar.LENGTH_LONG).show();
        } catch (IOException e) {
            Snackbar.make(findViewById(R.id.rootLayout), "Error setting wallpaper", Snackbar.LENGTH_LONG).show();
        }

    }

    /**
     * Resets the flipper to its loading child, then lets Picasso fetch wallpaper.image
     * asynchronously. The refresh button reruns this whole sequence.
     */
    public void loadWallpaper(){
        wallpaperFlipper.setDisplayedChild(DEFAULT_INDEX);
        Picasso.with(getApplicationContext())
                .load(wallpaper.image)
                .into(wallpaperView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onError() {
                        wallpaperFlipper.setDisplayedChild(2);
                    }

                    @Override
                    public void onSuccess() {
                        wallpaperFlipper.setDisplayedChild(1);

                    }
                });
        // Hides the action bar and sets the fullscreen flag on every call, without waiting for the
        // image result.
        getSupportActionBar().hide();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }



    /**
     * Requests a rewarded ad for appConfig.videoId. Its only caller, onCreate, first checks that
     * appConfig is non-null and the id is not "none".
     */
    public void loadRewardedAd(){
        AdRequest.Builder adRequest=new AdRequest.Builder();
        adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest testAdRequest = adRequest.build();
        RewardedAd.load(this,
                appConfig.videoId,
                testAdRequest,new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the field makes a later download click skip the ad and download
                        // at once.
                        rewardedAd=null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd loadedAd) {
                        rewardedAd=loadedAd;
                        // Attaches the full-screen callback before any show, so this ad's events
                        // reach RewardedAdCallback with the activity.
                        if (rewardedAd!=null) rewardedAd.setFullScreenContentCallback(new RewardedAdCallback(ChangeBackgroundActivity.this));
                    }
                });
    }



    /**
     * Shows the ad with AdResultCallback tagged 0, the download path, while the set-wallpaper path
     * uses 1. If any guard fails, nothing runs: the caller gets neither an ad nor a download.
     */
    public final void showRewardedAd(){
        if(appConfig!=null && !appConfig.videoId.equals("none") && rewardedAd!=null ){
            rewardedAd.show(ChangeBackgroundActivity.this,new AdResultCallback(ChangeBackgroundActivity.this,0));
        }

    }

    /**
     * Fetches wallpaper.image through the API client asynchronously. A non-success status or null
     * body, a failed write and a network failure all end in the same failure dialog. Only a
     * completed write gives the success dialog.
     */
    public final void downloadImage() {
        downloadDialog.show();
        ApiClient.getApi().downloadFile(wallpaper.image).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (!response.isSuccessful() || response.body()==null){
                    showResultDialog("Download failed!","The Download was unable to complete. Please try again later.", R.drawable.ic_failed);
                    downloadDialog.dismiss();
                    return;
                }
                // saved is true only when the whole stream was copied and flushed, and the streams
                // closed, without an IOException.
                Boolean saved =writeResponseToDisk(response.body());
                if (saved) {
                    // Register the saved file with the media store so it shows up in the gallery.
                    if (downloadedFile != null) {
                        ContentValues values = new ContentValues();
                        // Registers the file by absolute path with a PNG MIME type, matching the
                        // .png name writeResponseToDisk gives it.
                        values.put(MediaStore.Images.Media.DATA, downloadedFile.getAbsolutePath());
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }

                    showResultDialog("Download successful", "The Wallpaper have been successfully saved!", R.drawable.ic_check);

                } else {
                    showResultDialog("Download failed!","The Download was unable to complete. Please try again later.", R.drawable.ic_failed);

                }
                downloadDialog.dismiss();
        }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                downloadDialog.dismiss();
                showResultDialog("Download failed!","The Download was unable to complete. Please try again later.", R.drawable.ic_failed);

            }
        });

    }

    // Streams the response body into a timestamped PNG in the public Downloads folder.
    private Boolean writeResponseToDisk(ResponseBody body) {
        try {
            // The name is the current epoch milliseconds plus ".png", so downloads get distinct
            // names unless two fall in the same millisecond. The field is set before writing, so
            // it names the file even when the write fails.
            downloadedFile=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    ,System.currentTimeMillis() + ".png");
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Copies in 4096-byte chunks. fileSize, from contentLength, is used only in the
                // log message, where it reads -1 when the length is unknown.
                byte[] fileReader = new byte[4096];
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(downloadedFile);
                while (true) {
                    int read = inputStream.read(fileReader);
                    // read returns -1 at end of stream. A shorter read, for example 1000 bytes
                    // into the 4096-byte buffer, writes only those 1000 bytes.
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    Log.e("downloaddd", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                outputStream.flush();
                return true;
            } catch (IOException e) {
                Log.e("error", e.getMessage() + " ");
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            Log.e("error1", e.getMessage() + " ");
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. onCreate registers this activity as the listener for each of the
        // six buttons.
        switch (v.getId()){
            case R.id.btn_download:
                // Downloading needs WRITE_EXTERNAL_STORAGE already granted. This branch does not
                // request it: it explains the need and hands the dialog's dismissal to
                // PermissionDismissListener.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // When a rewarded ad is loaded, it is shown and no download starts in this
                    // click.
                    if (rewardedAd!=null){
                        showRewardedAd();
                    }else {
                        downloadImage();
                    }
                }else {
                    AlertDialog alertDialog = new AlertDialog.Builder(ChangeBackgroundActivity.this)
                            .setIcon(R.drawable.ic_info)
                            .setTitle("Need Permission")
                            .setMessage("Need Permission to access storage for Downloading Image")
                            .setNegativeButton("Ok", null)
                            .create();
                    alertDialog.setOnDismissListener(new PermissionDismissListener(this));
                    alertDialog.show();

                }
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_refresh:
                loadWallpaper();
                break;
            case R.id.btn_make_it:
                // A loaded rewarded interstitial is shown in place of the wallpaper change, tagged
                // 1. Otherwise the wallpaper is set at once, and a plain interstitial follows when
                // an interstitial id is configured.
                if (rewardInterstitial!=null)
                    rewardInterstitial.show(ChangeBackgroundActivity.this,new AdResultCallback(ChangeBackgroundActivity.this,1));
                else {
                    setWallpaper();
                    if (appConfig!=null && !appConfig.interstitialId.equals("none")) ActivityHelper.showInterstitial(this);
                }

                break;
            case R.id.btn_report:
                // The layout is set on every press, so the radio group, text and buttons are
                // looked up from the fresh content. The report button starts disabled and is
                // handed to ReportReasonListener.
                reportDialog.setContentView(R.layout.dialog_report);
                RadioGroup radioGroup = reportDialog.findViewById(R.id.radio_group);
                TextView textView=reportDialog.findViewById(R.id.desc);
                Button cancelButton=reportDialog.findViewById(R.id.btn_cancel);
                // This local is the dialog's report button, not the activity field of the same
                // name.
                Button reportButton=reportDialog.findViewById(R.id.btn_report);
                reportButton.setEnabled(false);
                textView.setText(reportMessage);
                radioGroup.setOnCheckedChangeListener(new ReportReasonListener(this,reportButton));
                cancelButton.setOnClickListener(new ReportClickListener(this,0));
                reportButton.setOnClickListener(new ReportClickListener(this,1));
                reportDialog.show();
                break;
            case R.id.btn_favorite:
                // Offered before both favorite branches when an interstitial id is configured.
                if (appConfig!=null && !appConfig.interstitialId.equals("none")) ActivityHelper.showInterstitial(this);
                // Toggles by image URL. A count of zero inserts the wallpaper and confirms; any
                // other count deletes every entry with that image and resets the icon.
                if(favoriteStore.countByImage(wallpaper.image) == 0){
                    favoriteStore.daoSession.getWallpDao().insert(wallpaper);
                    favoriteButton.setImageResource(R.drawable.ic_favorite_selected);
                    // Skips the dialog when the activity is already closing.
                    if (!isFinishing()) {
                        new AlertDialog.Builder(ChangeBackgroundActivity.this)
                                .setIcon(R.drawable.ic_check)
                                .setTitle("Wallpaper Added to Favorite")
                                .setNegativeButton("Close", null)
                                .create()
                                .show();
                    }
                }else {
                    favoriteStore.deleteByImage(wallpaper.image);
                    favoriteButton.setImageResource(R.drawable.ic_favorite);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: ad config first so ads start loading, the intent check before any view
        // lookup, and the favorite icon and image load last because they need wallpaper and the
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_background);
        adConfig = WallpaperQueryManager.getInstance(this);
        adContainer = findViewById(R.id.ad_view_container);
        // An empty config store leaves appConfig null, so no interstitial, rewarded or banner ad
        // loads. The rewarded interstitial below loads regardless, with an id from a string
        // resource.
        if (adConfig .count()!= 0){
            appConfig= adConfig.getConfig();
            if (appConfig!=null){
                if (!appConfig.interstitialId.equals("none")) InterstitialAd.load(this,appConfig.interstitialId,new AdRequest.Builder().build(),new InterstitialLoadCallback());
                if (!appConfig.videoId.equals("none")) loadRewardedAd();
                // Banner setup runs as a UiTask posted to the container's message queue rather
                // than inline.
                if (!appConfig.bannerId.equals("none")) adContainer.post(new UiTask(this));
            }
        }

        RewardedInterstitialAd.load(this,getString(R.string.reward_inter),new AdRequest.Builder().build(),new RewardedInterstitialLoadCallback(this));
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setMessage("Downloading Image,Please Wait....");
        favoriteStore = WallpaperCountManager.getInstance(this);
        // Only the presence of "id" is checked; its value is never read. Without it, the activity
        // finishes and returns before any view is touched.
        if (getIntent().hasExtra("id")) {
            wallpaper = new Wallp();
            wallpaper.image = getIntent().getStringExtra("image");
            wallpaper.thumb = getIntent().getStringExtra("thumb");
            animeTitle=getIntent().getStringExtra("titleAnime");
            String image = getIntent().getStringExtra("image");
            // Takes the text after the last slash, so a URL ending in /abc123.jpg gives
            // "abc123.jpg" and the message "Report this image id (abc123.jpg) Anime : " plus the
            // title. With no slash, lastIndexOf gives -1 and the whole string is kept.
            String imageId = image.substring(image.lastIndexOf('/') + 1).trim();
            reportMessage="Report this image id ("+imageId+")";
            reportMessage=reportMessage+" Anime : "+animeTitle;
        } else {
            finish();
            return;
        }

        refreshButton = findViewById(R.id.btn_refresh);
        wallpaperView = findViewById(R.id.fullWallpaper);
        reportDialog = new Dialog(this);
        wallpaperFlipper = findViewById(R.id.flipersetWallp);
        favoriteButton = findViewById(R.id.btn_favorite);
        makeItButton = findViewById(R.id.btn_make_it);
        reportButton = findViewById(R.id.btn_report);
        downloadButton=findViewById(R.id.btn_download);
        backButton=findViewById(R.id.btn_back);
        downloadButton.setOnClickListener(this);
        makeItButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        // The starting icon reflects whether the image URL is already stored as a favorite.
        int icon = favoriteStore.countByImage(wallpaper.image) == 0 ?
                R.drawable.ic_favorite:R.drawable.ic_favorite_selected;
        favoriteButton.setImageResource(icon);
        loadWallpaper();


    }

    public void showResultDialog(String title, String message, int resId) {
        // Download callbacks can arrive after the user has left, so the dialog is shown only while
        // the activity is not finishing.
        if (!isFinishing()) {
            new AlertDialog.Builder(ChangeBackgroundActivity.this)
                    .setIcon(resId)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton("Close", null)
                    .create()
                    .show();
        }
    }

    @Override
    public void onDestroy() {
        // Banner lifecycle follows the activity: destroy and pause run before the super call,
        // resume after it. Each is skipped while bannerAd is null.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles request code 1. A grant repeats the download click's choice between the rewarded
        // ad and a direct download. A denial offers a Setting button handled by
        // DialogClickListener.
        if (requestCode == 1) {
            // Check if the only required permission has been granted
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (rewardedAd != null) {
                    showRewardedAd();
                }else {
                    downloadImage();
                }

            } else {
                new AlertDialog.Builder(this)
                        .setIcon(R.drawable.ic_info)
                        .setTitle("Need Permission")
                        .setMessage("Permission Required to access storage for Downloading Image,Pleas fix it in setting.")
                        .setNegativeButton("Setting", new DialogClickListener(ChangeBackgroundActivity.this))
                        .create()
                        .show();
            }

        }
    }

}
