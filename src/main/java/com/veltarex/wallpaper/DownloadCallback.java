/*
 * Receives the result of the video download request. A successful response hands its body and the
 * target path to the activity's DownloadTask on the activity's shared executor. A failed request,
 * or a response with a non-success status, switches the activity to its error page. It reads and
 * writes VideoActivity's public fields directly, so the activity's views must be set before the
 * request is enqueued.
 */
package com.veltarex.wallpaper;

import android.view.View;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadCallback implements Callback<ResponseBody> {

    private final VideoActivity activity;
    private final String localPath;

    public DownloadCallback(VideoActivity activity, String localPath) {
        this.activity = activity;
        this.localPath = localPath;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()){
            // The body is streamed off the main thread by the task, into the cache path that
            // loadVideo built.
            activity.new DownloadTask().executeOnExecutor(activity.executor,response.body(),localPath);
        }else {
           // A non-success response shows the error page, as a failed request does.
           onFailure(call, null);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (activity.progressShown){
            activity.progressDialog.dismiss();
        }
        activity.errorPage.setVisibility(View.VISIBLE);
        activity.loadingPage.setVisibility(View.GONE);
        activity.makeButton.setVisibility(View.GONE);
        activity.downloadButton.setVisibility(View.GONE);
    }
}
