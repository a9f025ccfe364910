package com.veltarex.wallpaper;

import android.view.View;

import ja.b_2;
import ja.d_2;
import ja.v_2;

import r9.h0_2;

/**
 * Handles the video download request. A successful response hands the body to a DownloadTask on
 * the activity's executor.
 */
public class DownloadCallback implements d_2<h0_2> {

    private final VideoActivity activity;
    private final String localPath;

    public DownloadCallback(VideoActivity activity, String localPath) {
        this.activity = activity;
        this.localPath = localPath;
    }

    @Override
    public void b(b_2<h0_2> call, v_2<h0_2> response) {
        if (response.a()){
            activity.new DownloadTask().executeOnExecutor(activity.executor,response.b,localPath);
        }else {
           // For a non-success response only the dialog is dismissed. The error page is not shown,
           // so the loading page stays visible.
           if (activity.progressShown){
               activity.progressDialog.dismiss();
           }

        }
    }

    @Override
    public void a(b_2<h0_2> call, Throwable t) {
        if (activity.progressShown){
            activity.progressDialog.dismiss();
        }
        activity.errorPage.setVisibility(View.VISIBLE);
        activity.loadingPage.setVisibility(View.GONE);
        activity.makeButton.setVisibility(View.GONE);
        activity.downloadButton.setVisibility(View.GONE);
    }
}
