/*
 * Shows one wallpaper video named by the starting intent's "image" URL. onCreate wires the views
 * and the player, then loadVideo plays a file already in getExternalFilesDir(null) or requests it
 * through ApiClient. In that case DownloadCallback passes the body to the inner DownloadTask on
 * the shared executor, and the task writes the file and then plays it or applies it as wallpaper.
 * A download request first shows a loaded rewarded ad, and RewardAdListener calls downloadVideo
 * once the reward is earned; with no ad it saves at once by copying the cached file through
 * copyVideoTo. Several callbacks toggle the same error, loading and button views to show the
 * screen's state.
 */
package com.veltarex.wallpaper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltarex.wallpaper.model.AppConfig;
import com.veltarex.wallpaper.model.Wallp;
import ads.ActivityHelper;
import ads.InterstitialLoadCallback;
import app.listeners.DialogClickListener;
import app.listeners.VideoClickListener;
import api.ApiClient;
import app.storage.WallpaperQueryManager;
import progress.DownloadProgressUpdater;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import okhttp3.ResponseBody;

/**
 * Screen that downloads a wallpaper video into app-specific external storage, plays it on a loop,
 * and either saves a copy to a gallery folder or applies it as the live wallpaper. It also
 * receives player events through Player.Listener.
 */
public class VideoActivity extends AppCompatActivity implements Player.Listener {

    /**
     * Tasks beyond the 60 core threads wait in the bounded queue. Extra threads, up to 80, are
     * made only when that queue is full, and past both limits ThreadPoolExecutor's default policy
     * rejects the task with an exception.
     */
    public int corePoolSize = 60;
    public int maxPoolSize = 80;
    /**
     * In seconds; it applies to threads above the core count, so 1000 keeps them for about 16
     * minutes.
     */
    public int keepAliveSeconds = 1000;
    /**
     * Field initializers run in declaration order, so maxPoolSize is already 80 when it sizes this
     * queue.
     */
    public BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(maxPoolSize);
    /**
     * Shared with DownloadCallback, which runs each DownloadTask on it.
     */
    public Executor executor = new ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            keepAliveSeconds,
            TimeUnit.SECONDS,
            workQueue);

    public ExoPlayer player;

    /**
     * Reset by each DownloadTask and summed chunk by chunk on its background thread.
     */
    public  long bytesDownloaded = 0;
    public Wallp imageData;
    public AppConfig appConfig;
    public AdView bannerAd;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    public ImageButton downloadButton;
    public Button makeButton, refreshButton;
    /**
     * Selects the dialog dismissals in DownloadCallback and DownloadTask, and whether a finished
     * download is applied as wallpaper or played.
     */
    public boolean progressShown;
    public TextView loadingText;
    public String saveDirPath;
    public FrameLayout adContainer;
    /**
     * savedFile is the gallery copy made by downloadVideo; cachedFile is the downloaded video that
     * loadVideo looks for.
     */
    public File savedFile,cachedFile;
    public PlayerView playerView;
    public WallpaperQueryManager queryManager;
    public LinearLayout errorPage, loadingPage;
    public String fileName;
    public RewardedInterstitialAd rewardedAd;
    /**
     * Set by the reward listener in onDownloadRequested and read by RewardAdListener when the ad
     * closes.
     */
    public boolean rewardEarned;

    // Copy video to new path
    public final void copyVideoTo(String targetPath,boolean needSave) throws IOException {

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            // The source is always the cached download named by fileName, so loadVideo must have
            // run. targetPath is only the destination.
            inputStream = new FileInputStream(getExternalFilesDir(null) + File.separator + fileName);
            outputStream = new FileOutputStream(targetPath);
            byte[] buffer = new byte[1024];

            int read = 0;

            // read() returns -1 at the end of the file, which stops the loop. Each chunk of up to
            // 1024 bytes is written as it is read.
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }

            // progressDialog must already exist here, and downloadVideo creates it before calling.
            progressDialog.dismiss();
            if (needSave){
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                // The scan names savedFile, not targetPath, so with needSave true the caller must
                // pass savedFile's path, as downloadVideo does.
                intent.setData(Uri.fromFile(savedFile));
                sendBroadcast(intent);
                showMessageDialog("Download successful","The Wallpaper have been successfully saved!",R.drawable.ic_check);
            }else {
                VideoLiveWallpaper.applyLiveWallpaper(this);
            }
        } finally {
            // A stream that failed to open is still null here and is not closed, so the original
            // IOException reaches the caller, with the dialog still shown.
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }

    }

    /**
     * Without an "image" extra the activity finishes. In that case imageData stays null, and
     * onCreate returns before loadVideo().
     */
    public void readImageExtra() {

        if (getIntent().hasExtra("image")) {

            imageData = new Wallp();
            imageData.image = getIntent().getStringExtra("image");
            imageData.thumb = getIntent().getStringExtra("thumb");

        }else {
            finish();
        }
    }

    public void loadVideo(){
        // Puts the screen in its loading state until playback is ready or an error shows.
        downloadButton.setVisibility(View.GONE);
        loadingPage.setVisibility(View.VISIBLE);
        errorPage.setVisibility(View.GONE);
        makeButton.setVisibility(View.GONE);

        Pattern pattern = Pattern.compile(".*/\\s*(.*)");
        Matcher matcher = pattern.matcher(imageData.image);
        if (matcher.find()) {
           fileName=matcher.group(1);
        }else {
            // A URL with no slash gets a millisecond timestamp as its name, so a later visit will
            // not find it cached and downloads it again.
            fileName=System.currentTimeMillis()+".mp4";
        }

        cachedFile = new File(getExternalFilesDir(null), fileName);

        // A file already in the cache is played without a network request. A failed download
        // removes its partial file, so only a whole download is found here.
        if (!cachedFile.exists()){

            // This is the same path as cachedFile, so a finished download is found by the next
            // loadVideo.
            String targetPath=getExternalFilesDir(null) + File.separator + fileName;

            ApiClient.getApi()
                    .downloadFile(imageData.image)
                    .enqueue(new DownloadCallback(VideoActivity.this,targetPath));

        }else {
            playCachedVideo();
        }

    }

    public void playCachedVideo(){
        // Builds the same path as cachedFile, from the fileName that loadVideo set.
        Uri uri=Uri.fromFile(new File(getExternalFilesDir(null).getAbsoluteFile() ,fileName));

        MediaItem mediaItem = MediaItem.fromUri(uri);

        if (player!=null){
            // The true argument resets playback to the start of the new item.
            player.setMediaItems(Collections.singletonList(mediaItem),true);
            player.prepare();
            // start playing as soon as the player is ready
            player.setPlayWhenReady(true);
            // loop the video
            // Repeating all items with a single media item loops the one video.
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            // The listener delivers onPlaybackStateChanged and onPlayerError back to this
            // activity.
            player.addListener(this);
        }else {
            // player is null only after onDestroy has released it, so a download that finishes
            // late shows the error page instead.
            errorPage.setVisibility(View.VISIBLE);
            loadingPage.setVisibility(View.GONE);
            makeButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        }

    }

    public void loadRewardAd(){

        // The ad unit comes from a string resource, while the banner and interstitial ids come
        // from appConfig.
        String adUnitId=getString(R.string.reward_inter);

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(
                this,
                adUnitId,
                adRequest,
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.e("RewardedInterstitialAd", adError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(RewardedInterstitialAd loadedAd) {
                        // Stored for onDownloadRequested. While it is null, a download request
                        // saves without showing an ad.
                        rewardedAd = loadedAd;
                        Log.e("RewardedInterstitialAd", "Ad was loaded.");
                        // The callback is attached before any show, so the dismissal reaches
                        // RewardAdListener.
                        rewardedAd.setFullScreenContentCallback(new RewardAdListener(VideoActivity.this));
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);

        queryManager=WallpaperQueryManager.getInstance(this);

        loadingText=findViewById(R.id.tvLoading);
        downloadButton=findViewById(R.id.btnDownload);
        progressBar=findViewById(R.id.progress);
        adContainer=findViewById(R.id.ad_view_container);
        makeButton=findViewById(R.id.btnMake);
        errorPage=findViewById(R.id.page_error);
        loadingPage=findViewById(R.id.page_loading);
        refreshButton=findViewById(R.id.btn_refresh);
        playerView=findViewById(R.id.playerView);
        // The player is created before it is attached to the view, and released in onDestroy.
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);

       // Config is read only when the store has rows. Otherwise appConfig stays null and no ads
       // load below.
       if (queryManager.count()!=0){
           appConfig=queryManager.getConfig();
       }
        // Each button gets its own VideoClickListener, told apart by the index 0, 1 or 2.
        refreshButton.setOnClickListener(new VideoClickListener(this, 0));
        makeButton.setOnClickListener(new VideoClickListener(this, 1));
        downloadButton.setOnClickListener(new VideoClickListener(this, 2));
        readImageExtra();
        if (imageData == null) {
            return;
        }
        // loadVideo needs the views found above and a non-null imageData.
        loadVideo();

        if (appConfig!=null){
            bannerAd=ActivityHelper.loadBanner(this,adContainer, getWindowManager(),appConfig.bannerId);
            loadRewardAd();
            String adUnitId=appConfig.interstitialId;

            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(this, adUnitId, adRequest, new InterstitialLoadCallback());
        }
    }

    @Override
    public void onDestroy() {
        if (player!=null){
            // release the player and everything it holds
            player.release();
            // Null marks the player as released, which playCachedVideo checks.
            player=null;
        }
        if (bannerAd!=null){
            bannerAd.destroy();
        }
        super.onDestroy();

    }

    /**
     * In the ready state the video is visible, so the action buttons are shown.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        if (state== Player.STATE_READY){
            errorPage.setVisibility(View.GONE);
            loadingPage.setVisibility(View.GONE);
            makeButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        // bannerAd is null when appConfig was missing, so the banner calls are guarded here and in
        // onResume and onDestroy.
        if (bannerAd!=null){
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd!=null){
            bannerAd.resume();
        }
    }






    /**
     * Streams the response body (objs[0]) into the path objs[1]. It returns "true" or "false" as a
     * string, and an IOException counts as failure and removes the partial file.
     */
    public class DownloadTask extends AsyncTask<Object, String, Object> {

        @Override
        public Object doInBackground(Object... objs) {

            boolean downloadSuccessFull = false;
            // Each download counts its bytes from zero.
            bytesDownloaded = 0;

            try {
                // The arguments must come in this order, body and then path, as DownloadCallback
                // passes them.
                ResponseBody body = (ResponseBody) objs[0];

                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    // OkHttp reports -1 when the length is unknown. The value is passed on
                    // unchanged to each progress update.
                    long lengthOfFile = body.contentLength();
                    byte[] buffer = new byte[1024 * 4];
                    inputStream = body.byteStream();
                    // FileOutputStream truncates any file already at this path before writing.
                    outputStream = new FileOutputStream(new File((String) objs[1]));

                    while (true) {
                        int read = inputStream.read(buffer);

                        // read() returns -1 at end of stream, which adds nothing to
                        // bytesDownloaded. Progress is posted to the UI thread for every chunk,
                        // including that last one.
                        bytesDownloaded = bytesDownloaded + Math.max(read, 0);
                        // A new Runnable is posted for every read, so a 1 MiB body posts at least
                        // 257 updates: 256 full 4 KB reads plus the final -1.
                        runOnUiThread(new DownloadProgressUpdater(VideoActivity.this,lengthOfFile));

                        if (read == -1) {
                            // Flushing before the break pushes the last chunk out before the
                            // finally block closes the stream.
                            outputStream.flush();
                            break;
                        }

                        outputStream.write(buffer, 0, read);

                    }
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }

                // Reached only when the loop and both closes finish without an IOException. A
                // failed close also ends in the catch and deletes the file.
                downloadSuccessFull = true;
            } catch (IOException e) {
                downloadSuccessFull = false;
                // A partial file would be taken for a cached video, so it is removed.
                new File((String) objs[1]).delete();
            }
            return downloadSuccessFull + "";
        }

        @Override
        public void onPostExecute(Object o) {
            String output=(String) o;

            // onPostExecute runs on the UI thread, so views and dialogs can be touched directly.
            if (progressShown) progressDialog.dismiss();
            if (output.equals("true")) {
                // The same flag that dismissed the dialog decides between applying the wallpaper
                // and only playing the file.
                if (progressShown){
                   VideoLiveWallpaper.applyLiveWallpaper(VideoActivity.this);
                }else {
                    playCachedVideo();
                }

            } else {

               errorPage.setVisibility(View.VISIBLE);
               loadingPage.setVisibility(View.GONE);
               makeButton.setVisibility(View.GONE);
               downloadButton.setVisibility(View.GONE);

            }

            // Called after success and failure alike, once the views are updated.
            ActivityHelper.showInterstitial(VideoActivity.this);
        }

        @Override
        public void onPreExecute() {
        }

        /**
         * Progress reaches the UI through runOnUiThread in doInBackground, not publishProgress, so
         * these hooks are empty.
         */
        @Override
        public void onProgressUpdate(String... values) {
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {

         // This is the same error state that a failed download sets.
         errorPage.setVisibility(View.VISIBLE);
         loadingPage.setVisibility(View.GONE);
         makeButton.setVisibility(View.GONE);
         downloadButton.setVisibility(View.GONE);
    }

    /**
     * Saves a timestamped copy under the app's "AnimeWallpaper" folder. On an IOException the
     * dialog is dismissed and a failure message shown.
     */
    public final void downloadVideo(){

        // The last argument makes the dialog indeterminate, with no percentage.
        progressDialog = ProgressDialog.show(VideoActivity.this, "", "Loading. Please wait...", true);

        // The folder sits inside app-specific external storage, next to the cached videos.
        saveDirPath = getExternalFilesDir(null) + File.separator+"AnimeWallpaper";

        File direct = new File(saveDirPath);

        if (!direct.exists()) {
            // If mkdirs fails, opening the output stream throws IOException, and the catch below
            // shows the failure dialog.
            direct.mkdirs();
        }

        // A timestamp name makes each save a new file rather than overwriting an earlier copy.
        savedFile=new File(saveDirPath + File.separator + System.currentTimeMillis() + ".mp4");
        try {
            // Passing true makes copyVideoTo dismiss the dialog, scan savedFile and confirm the
            // save.
            copyVideoTo(savedFile.getPath(),true);
        } catch (IOException e) {
            progressDialog.dismiss();
            e.printStackTrace();
            showMessageDialog("Download failed!","The Download was unable to complete. Please try again later.",R.drawable.ic_failed);
        }
    }

    public void onDownloadRequested(){

        // With an ad loaded, saving waits for RewardAdListener's dismissal callback. Without one,
        // the video is saved now.
        if (rewardedAd!=null){

            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    rewardEarned =true;
                    // The ad is cleared so it is not shown again; RewardAdListener then reads
                    // rewardEarned when the ad closes.
                    rewardedAd=null;
                }
            });

        }else {
            downloadVideo();
        }

    }

    public void showMessageDialog(String title,String message,int icon){
        // Skipped while the activity is finishing, since its window may already be gone.
        if (!isFinishing()){
            new AlertDialog.Builder(this)
                    .setIcon(icon)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton(R.string.close, null)
                    .create().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[],int[] grantResults){
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Only request code 1 is handled, and any other code is ignored.
        switch (requestCode){
            case 1:
                // An empty grantResults, as from a cancelled request, counts as denied.
                if ((grantResults.length>0)&&
                        (grantResults[0]==PackageManager.PERMISSION_GRANTED)){
                          onDownloadRequested();
                }else {
                   new AlertDialog.Builder(VideoActivity.this)
                            .setIcon(R.drawable.ic_info)
                            .setTitle("Need Permission")
                            .setMessage("Permission Required to access storage for Downloading Image,Pleas fix it in setting.")
                            .setNegativeButton("Setting",new DialogClickListener(VideoActivity.this))
                            .create().show();
                }
                break;
        }
    }

}
