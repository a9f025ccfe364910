/*
 * Shows a fullscreen splash without an action bar and prepares an intent for MainActivity. Any
 * incoming extras are copied into that intent, so keys such as rate, insta or url reach
 * MainActivity's routing. It then requests startup data, whose result is handled by
 * SplashSaveCallback.
 */
package com.veltarex.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.SplashSaveCallback;

import api.ApiClient;

import app.storage.WallpaperQueryManager;

public class SplashActivity extends AppCompatActivity {

    public WallpaperQueryManager config;
    public Intent mainIntent;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        // config and mainIntent are public fields that SplashSaveCallback can reach through the
        // activity it is given.
        config = WallpaperQueryManager.getInstance(SplashActivity.this);
        mainIntent = new Intent(SplashActivity.this, MainActivity.class);
        if (getIntent().getExtras() != null) {
            mainIntent.putExtras(getIntent().getExtras());
        }

        ApiClient.getApi().getStartupData()
                .enqueue(new SplashSaveCallback(this));


    }
}
