package com.veltarex.wallpaper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import model.AppConfig;
import model.Wallpaper;
import ads.ActivityHelper;
import ads.InterstitialLoadCallback;
import app.listeners.DialogClickListener;
import app.listeners.VideoClickListener;
import network.ApiClient;
import app.storage.WallpaperQueryManager;
import progress.DownloadProgressUpdater;

import com.google.android.exoplayer2.ui.PlayerView;

import f.i_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import l4.l_2;

import o4.a0_2;
import o4.e0_2;
import o4.n_2;
import o4.o_2;

import p2.a1_2;
import p2.b0_2;
import p2.d_2;
import p2.f0_2;
import p2.l0_2;
import p2.l1_2;
import p2.m1_2;
import p2.n0_2;
import p2.n1_2;
import p2.o1_2;
import p2.p1_2;
import p2.v0_2;
import p2.x0_2;
import p2.z0_2;

import q2.v_2;

import r4.h_2;
import r4.k_2;

import r9.h0_2;

import ads.mediation.q90;

/**
 * Screen that downloads a wallpaper video into app-specific external storage, plays it on a loop,
 * and either saves a copy to a gallery folder or applies it as the live wallpaper. It also
 * receives player events through z0_2.c_2, and most of those callbacks forward to the a1_2
 * defaults.
 */
public class VideoActivity extends i_2 implements z0_2.c_2 {

    public static final int initialOffset = 0;

    public int corePoolSize = 60;
    public int maxPoolSize = 80;
    public int keepAliveSeconds = 1000;
    /**
     * The queue is bounded at maxPoolSize entries. Once 80 threads are busy and 80 tasks are
     * waiting, further submissions are rejected by the executor.
     */
    public BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(maxPoolSize);
    public Executor executor = new ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            keepAliveSeconds,
            TimeUnit.SECONDS,
            workQueue);

    public l1_2 player;

    public  long bytesDownloaded = 0;
    public Wallpaper imageData;
    public AppConfig appConfig;
    public h_2 bannerAd;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    public ImageButton downloadButton;
    public Button makeButton, refreshButton;
    public boolean progressShown;
    public TextView loadingText;
    public String saveDirPath;
    public FrameLayout adContainer;
    public File savedFile,cachedFile;
    public PlayerView playerView;
    public WallpaperQueryManager queryManager;
    public LinearLayout errorPage, loadingPage;
    public String fileName;
    public g5.a_2 rewardedAd;
    public boolean rewardEarned;

    // Copy video to new path
    public final void copyVideoTo(String targetPath,boolean needSave) throws IOException {

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            inputStream = new FileInputStream(getExternalFilesDir(null) + File.separator + fileName);
            outputStream = new FileOutputStream(targetPath);
            byte[] buffer = new byte[1024];

            int read = 0;

            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
        } finally {
            // If either stream failed to open, the matching variable is still null here, and
            // close() throws a NullPointerException that replaces the original IOException.
            inputStream.close();
            outputStream.close();

            progressDialog.dismiss();
            if (needSave){
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(savedFile));
                sendBroadcast(intent);
                showMessageDialog("Download successful","The Wallpaper have been successfully saved!",R.drawable.ic_check);
            }else {
                VideoLiveWallpaper.applyLiveWallpaper(this);
            }
        }

    }

    /**
     * Without an "image" extra the activity finishes. In that case imageData stays null, and
     * loadVideo() still runs right after this in onCreate.
     */
    public void readImageExtra() {

        if (getIntent().hasExtra("image")) {

            imageData = new Wallpaper();
            imageData.imageUrl = getIntent().getStringExtra("image");
            imageData.thumbUrl = getIntent().getStringExtra("thumb");

        }else {
            finish();
        }
    }

    public void loadVideo(){
        downloadButton.setVisibility(View.GONE);
        loadingPage.setVisibility(View.VISIBLE);
        errorPage.setVisibility(View.GONE);
        makeButton.setVisibility(View.GONE);

        Pattern pattern = Pattern.compile(".*/\\s*(.*)");
        Matcher matcher = pattern.matcher(imageData.imageUrl);
        if (matcher.find()) {
           fileName=matcher.group(1);
        }else {
            fileName=System.currentTimeMillis()+".mp4";
        }

        cachedFile = new File(getExternalFilesDir(null), fileName);

        // A file already in the cache is played without a network request. There is no size or
        // completeness check, so a partial file left by a failed download is treated as cached.
        if (!cachedFile.exists()){

            String targetPath=getExternalFilesDir(null) + File.separator + fileName;

            ApiClient.getApi()
                    .downloadFile(imageData.imageUrl)
                    .K(new DownloadCallback(VideoActivity.this,targetPath));

        }else {
            playCachedVideo();
        }

    }

    /**
     * Plays the cached file from fileName. This works only while the player has not been released.
     * After onDestroy has cleared the field, it shows the error page instead.
     */
    public void playCachedVideo(){
        Uri uri=Uri.fromFile(new File(getExternalFilesDir(null).getAbsoluteFile() ,fileName));

        l0_2.c_2 builder = new l0_2.c_2();
        builder.b = uri;
        l0_2 mediaItem = builder.a();

        if (player!=null){
            player.X(Collections.singletonList(mediaItem),true);
            player.b();
            // start playing as soon as the player is ready
            player.c0();
            // Asks the audio-focus manager for a play-when-ready command and applies it together
            // with the derived suppression reason, which starts playback once the player is ready.
            int playerCommand = player.n.e(true, player.n());
            player.b0(true, playerCommand, l1_2.T(true, playerCommand));
            // loop the video
            player.c0();
            // Repeat mode 2 repeats all items; with a single media item this loops the one video.
            player.d.x(2);
            playerView.setResizeMode(4);
            player.u(this);
        }else {
            errorPage.setVisibility(View.VISIBLE);
            loadingPage.setVisibility(View.GONE);
            makeButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        }

    }

    /**
     * Loads a rewarded interstitial. The loaded ad is kept in rewardedAd, and
     * onDownloadRequested() then shows it instead of saving directly. A load failure is only
     * logged, so rewardedAd stays null and the download proceeds without an ad.
     */
    public void loadRewardAd(){

        String adUnitId=getString(R.string.reward_inter);

        r4.e_2 adRequest = new r4.e_2(new r4.e_2.a_2());
        g5.a_2.a(
                this,
                adUnitId,
                adRequest,
                new g5.b_2() {
                    @Override
                    public void a(k_2 adError) {
                        Log.e("RewardedInterstitialAd", adError.b);
                    }

                    @Override
                    public void b(Object o) {
                        rewardedAd = (g5.a_2) o;
                        Log.e("RewardedInterstitialAd", "Ad was loaded.");
                        rewardedAd.b(new RewardAdListener(VideoActivity.this));
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        l1_2.b_2 playerBuilder = new l1_2.b_2(this);
        // A player builder can be built only once. This check throws if the builder was already
        // used, and the flag marks it as used.
        o4.a_2.d(!playerBuilder.q);
        playerBuilder.q = true;
        player = new l1_2(playerBuilder);
        playerView.setPlayer(player);

       // The stored config is read only when at least one row exists. With no row, appConfig stays
       // null and no ads are loaded below.
       if (queryManager.countWallpapers()!=0){
           appConfig=queryManager.queryWallpaper();
       }
        refreshButton.setOnClickListener(new VideoClickListener(this, 0));
        makeButton.setOnClickListener(new VideoClickListener(this, 1));
        downloadButton.setOnClickListener(new VideoClickListener(this, 2));
        readImageExtra();
        loadVideo();

        if (appConfig!=null){
            bannerAd=ActivityHelper.loadBanner(this,adContainer, getWindowManager(),appConfig.bannerUnitId);
            loadRewardAd();
            String adUnitId=appConfig.interstitialUnitId;

            r4.e_2 adRequest = new r4.e_2(new r4.e_2.a_2());

            z4.a_2.a(this, adUnitId, adRequest, new InterstitialLoadCallback());
        }
    }

    @Override
    public void onDestroy() {
        // Stops playback, then releases in order the audio track, volume receiver, wake and wifi
        // locks, audio focus, playback thread, listeners and surface. Clearing the field
        // afterwards is what makes playCachedVideo() fall back to the error page later.
        if (player!=null){
            player.a0(false);

            // release the player and everything it holds
            player.c0();
            // Below API 21 a kept silent AudioTrack holds audio resources and has to be released
            // explicitly.
            if (e0_2.a < 21) {
                AudioTrack keptAudioTrack = player.s;
                if (keptAudioTrack != null) {
                    keptAudioTrack.release();
                    player.s = null;
                }
            }
            player.m.a(false);
            m1_2 volumeManager = player.o;
            m1_2.c_2 volumeReceiver = volumeManager.e;
            // unregisterReceiver throws if the receiver is not registered. That failure is logged
            // instead of propagated, so the rest of the release still runs.
            if (volumeReceiver != null) {
                try {
                    volumeManager.a.unregisterReceiver(volumeReceiver);
                } catch (RuntimeException e) {
                    o_2.c("StreamVolumeManager", "Error unregistering stream volume receiver", e);
                }
                volumeManager.e = null;
            }
            o1_2 wakeLockManager = player.p;
            wakeLockManager.d = false;
            wakeLockManager.a();
            p1_2 wifiLockManager = player.q;
            wifiLockManager.d = false;
            wifiLockManager.a();
            d_2 audioFocusManager = player.n;
            audioFocusManager.c = null;
            audioFocusManager.a();

            b0_2 playerImpl = player.d;
            String playerHash = Integer.toHexString(System.identityHashCode(playerImpl));
            String deviceInfo = e0_2.e;
            String registeredModules;
            synchronized (f0_2.class) {
                registeredModules = f0_2.b;
            }
            Log.i("ExoPlayerImpl", "Release " + playerHash + " [" + "ExoPlayerLib/2.14.0" + "] [" + deviceInfo
                    + "] [" + registeredModules + "]");

            // ask the playback thread to stop and wait for it up to its timeout
            p2.e0_2 internalPlayer = playerImpl.h;
            boolean released;
            synchronized (internalPlayer) {
                // The release message is sent only if the playback thread is alive and not already
                // released. The loop waits up to the player's release timeout, recomputing the
                // remaining time after each wake. An interrupt is re-asserted after waiting rather
                // than cutting the wait short.
                if (!internalPlayer.M && internalPlayer.v.isAlive()) {
                    ((a0_2) internalPlayer.u).e(7);
                    long remaining = internalPlayer.I;
                    synchronized (internalPlayer) {
                        long deadline = internalPlayer.D.a() + remaining;
                        boolean interrupted = false;
                        while (!internalPlayer.M && remaining > 0L) {
                            try {
                                internalPlayer.D.d();
                                internalPlayer.wait(remaining);
                            } catch (InterruptedException e) {
                                interrupted = true;
                            }
                            remaining = deadline - internalPlayer.D.a();
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                    released = internalPlayer.M;
                } else {
                    released = true;
                }
            }
            // A timed-out release is reported to listeners as a player error, event 11, before
            // they are cleared.
            if (!released) {
                n_2 playerListeners = playerImpl.i;
                playerListeners.b(11, p2.a0_2.a);
                playerListeners.a();
            }
            playerImpl.i.c();
            ((a0_2) playerImpl.f).a.removeCallbacksAndMessages(null);
            q2.u_2 implCollector = playerImpl.o;
            if (implCollector != null) {
                playerImpl.q.g(implCollector);
            }
            // The playback info is reset to the idle state, and buffered and total positions are
            // zeroed to match the current position.
            v0_2 idleInfo = playerImpl.B.f(1);
            playerImpl.B = idleInfo;
            v0_2 resetInfo = idleInfo.a(idleInfo.b);
            playerImpl.B = resetInfo;
            resetInfo.q = resetInfo.s;
            playerImpl.B.r = 0L;

            // report the release to the analytics listeners
            q2.u_2 analyticsCollector = player.l;
            v_2.a_2 eventTime = analyticsCollector.l0();
            // Event 1036 is recorded and posted to the analytics listeners as the player-release
            // event.
            analyticsCollector.s.put(1036, eventTime);
            n_2 analyticsListeners = analyticsCollector.t;
            q2.o_2 releaseEvent = new q2.o_2(eventTime, 1);
            a0_2 analyticsHandler = (a0_2) analyticsListeners.b;
            a0_2.b_2 message = a0_2.d();
            message.a = analyticsHandler.a.obtainMessage(1, 1036, 0, releaseEvent);
            message.b();

            player.V();
            Surface surface = player.u;
            if (surface != null) {
                surface.release();
                player.u = null;
            }
            if (player.J) {
                throw new NullPointerException();
            }
            player.G = Collections.emptyList();
            player.d.C(this);
            player=null;
        }
        if (bannerAd!=null){
            bannerAd.a();
        }
        super.onDestroy();

    }

    @Override
    public void v(int i) {
        a1_2.n(this, i);
    }

    /**
     * State 3 is the ready state. That is when the video is visible, so the action buttons are
     * shown.
     */
    @Override
    public void L(int state) {
        if (state== 3){
            errorPage.setVisibility(View.GONE);
            loadingPage.setVisibility(View.GONE);
            makeButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        if (bannerAd!=null){
            bannerAd.c();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd!=null){
            bannerAd.d();
        }
    }




    @Override
    public void w(List list) {
        a1_2.s(this, list);
    }

    @Override
    public void t(x0_2 parameters) {
        a1_2.i(this, parameters);
    }



    /**
     * Streams the response body (objs[0]) into cachedFile. It returns "true" or "false" as a
     * string, and an IOException counts as failure.
     */
    public class DownloadTask extends AsyncTask<Object, String, Object> {

        @Override
        public Object doInBackground(Object... objs) {

            boolean downloadSuccessFull = false;

            try {
                h0_2 body = (h0_2) objs[0];

                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    long lenghtOfFile = body.d();
                    byte[] buffer = new byte[1024 * 4];
                    inputStream = body.i().N();
                    outputStream = new FileOutputStream(cachedFile);

                    while (true) {
                        int read = inputStream.read(buffer);

                        // read() returns -1 at end of stream, so this adds -1 to bytesDownloaded
                        // once before the loop exits. Progress is posted to the UI thread for
                        // every chunk, including that last one.
                        bytesDownloaded = bytesDownloaded + read;
                        int count = read;
                        runOnUiThread(new DownloadProgressUpdater(VideoActivity.this,lenghtOfFile));

                        if (count == -1) {
                            outputStream.flush();
                            break;
                        }

                        outputStream.write(buffer, 0, count);

                    }
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }

                downloadSuccessFull = true;
            } catch (IOException e) {
                downloadSuccessFull = false;
            }
            return downloadSuccessFull + "";
        }

        @Override
        public void onPostExecute(Object o) {
            String output=(String) o;

            // progressShown chooses the outcome. When it is true, the dialog is closed and the
            // download is applied as the live wallpaper. When it is false, the video is only
            // previewed.
            if (progressShown) progressDialog.dismiss();
            if (output.equals("true")) {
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

            // An interstitial is shown after both success and failure.
            ActivityHelper.showInterstitial(VideoActivity.this);
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onProgressUpdate(String... strArr) {
        }
    }

    @Override
    public void y(int i) {
        a1_2.p(this, i);
    }

    @Override
    public void A(boolean b) {
        a1_2.c(this, b);
    }

    @Override
    public void q(boolean b) {
        a1_2.e(this, b);
    }

    @Override
    public void p(boolean b, int i) {
        a1_2.m(this, b, i);
    }

    @Override
    public void b() {
        a1_2.q(this);
    }

    @Override
    public void R(boolean b) {
        a1_2.r(this, b);
    }

    @Override
    public void M(boolean b, int i) {
        a1_2.h(this, b, i);
    }

    @Override
    public void g(int i) {
        a1_2.k(this, i);
    }

    @Override
    public void j0(boolean b) {
        a1_2.d(this, b);
    }

    @Override
    public void f0(p2.o_2 error) {

         errorPage.setVisibility(View.VISIBLE);
         loadingPage.setVisibility(View.GONE);
         makeButton.setVisibility(View.GONE);
         downloadButton.setVisibility(View.GONE);
    }

    @Override
    public void V(n0_2 metadata) {
        a1_2.g(this, metadata);
    }

    @Override
    public void b0(n1_2 timeline, int i) {
        a1_2.t(this, timeline, i);
    }

    @Override
    public void z(n1_2 timeline, Object o, int i) {
        a1_2.u(this, timeline, o, i);
    }

    @Override
    public void F(r3.l0_2 trackGroups, l_2 selections) {
        a1_2.v(this, trackGroups, selections);
    }

    @Override
    public void r(z0_2 eventPlayer, z0_2.d_2 events) {
        a1_2.b(this, eventPlayer, events);
    }

    @Override
    public void C(z0_2.b_2 commands) {
        a1_2.a(this, commands);
    }

    @Override
    public void Y(z0_2.f_2 oldPosition, z0_2.f_2 newPosition, int i) {
        a1_2.o(this, oldPosition, newPosition, i);
    }

    @Override
    public void s(l0_2 mediaItem, int i) {
        a1_2.f(this, mediaItem, i);
    }

    /**
     * Saves a timestamped copy under the app's "AnimeWallpaper" folder. IOException is only
     * printed. The finally block in copyVideoTo still dismisses the dialog and shows success, and
     * an open failure there throws the NullPointerException noted above.
     */
    public final void downloadVideo(){

        progressDialog = ProgressDialog.show(VideoActivity.this, "", "Loading. Please wait...", true);

        saveDirPath = getExternalFilesDir(null) + File.separator+"AnimeWallpaper";

        File direct = new File(saveDirPath);

        if (!direct.exists()) {
            direct.mkdirs();
        }

        savedFile=new File(saveDirPath + File.separator + System.currentTimeMillis() + ".mp4");
        try {
            copyVideoTo(savedFile.getPath(),true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onDownloadRequested(){

        // When a rewarded ad is loaded, it is shown first, and saving then happens in
        // RewardAdListener after the ad is dismissed. The ad is used once: rewardedAd is cleared
        // when the reward is earned.
        if (rewardedAd!=null){

            rewardedAd.c(this, new r4.n_2() {
                @Override
                public void a(q90 q) {
                    rewardEarned =true;
                    rewardedAd=null;
                }
            });

        }else {
            downloadVideo();
        }

    }

    public void showMessageDialog(String title,String message,int icon){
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
        switch (requestCode){
            case 1:
                // Request code 1 is the storage permission request. An empty result array is
                // treated as a denial.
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
