/*
 * Hosts the main screen: a toolbar with a drawer toggle, a bottom navigation bar, and four tab
 * fragments stacked in one container, where only one is shown at a time. Tab switching goes to
 * NavigationItemListener, and the rating dialog buttons go to MainDialogClickListener and
 * RatingChangeListener. Each of these listeners receives this activity, whose fields are public.
 * On creation the activity acts on intent extras: it opens a store page, an Instagram link, or a
 * wallpaper list. It then counts launches in shared preferences to decide whether to show a bottom
 * rating dialog. Pressing back asks for confirmation before leaving.
 */
package com.veltarex.wallpaper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RatingBar;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import navigation.NavigationItemListener;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.MainDialogClickListener;
import app.listeners.RatingChangeListener;

import util.AppRatingHelper;

import java.util.Objects;

import wallpaper.ui.AnimeFragment;
import wallpaper.ui.FavoriteFragment;
import wallpaper.ui.LiveWallFragment;
import wallpaper.ui.TopAnimeFragment;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public BottomNavigationView bottomNavigation;

    public ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;

    public FragmentManager fragmentManager;
    /**
     * The four fragments are built once with the activity and kept final, so tab switches reuse
     * the same instances instead of recreating them.
     */
    public final AnimeFragment animeFragment = new AnimeFragment();
    public final TopAnimeFragment topAnimeFragment = new TopAnimeFragment();
    public final LiveWallFragment liveWallFragment = new LiveWallFragment();
    public final FavoriteFragment favoriteFragment = new FavoriteFragment();
    public Fragment currentFragment = animeFragment;

    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public Dialog rateDialog;
    /**
     * DEFAULT_FLAG (0) is both the starting rating and the flag given to the close button's
     * listener, while the send button's listener gets 1.
     */
    public static final int DEFAULT_FLAG = 0;
    public float rating = DEFAULT_FLAG;

    /**
     * This is built during construction, before onCreate, so NavigationItemListener holds the
     * activity before any view or fragment exists.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener bottomNavListener = new NavigationItemListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        fragmentManager = getSupportFragmentManager();
        // The dialog is created on every launch but only filled and shown when the rating
        // conditions below pass.
        rateDialog = new Dialog(this);

        bottomNavigation = findViewById(R.id.navigationView);
        drawerLayout = findViewById(R.id.drawer);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
        // The rating counters are kept in the private "apprater" file.
        preferences = getSharedPreferences("apprater", MODE_PRIVATE);
        // Writes are staged in this one editor and reach storage only at the commit at the end of
        // onCreate. Returning early at the dontshowagain check therefore writes nothing.
        preferencesEditor = preferences.edit();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here only because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // register the toggle as a drawer listener
        Objects.requireNonNull(drawerLayout);
        drawerLayout.addDrawerListener(drawerToggle);

        // sync the toggle indicator with the open state of the start drawer
        // The indicator is set to 1.0 when a start drawer exists and is open, and to 0.0
        // otherwise.
        drawerToggle.syncState();

        getSupportActionBar().setHomeButtonEnabled(true);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list draws the drawer icons in their own colours instead of a uniform tint.
        navigationView.setItemIconTintList(null);


        bottomNavigation.setOnNavigationItemSelectedListener(bottomNavListener);
        // The listener must be registered first, so that selecting the ListAnime tab here reaches
        // NavigationItemListener.
        bottomNavigation.setSelectedItemId(R.id.ListAnime);
        bottomNavigation.setItemIconTintList(null);

        addFragments();
        // The extras are checked in a fixed priority: rate or rateApp, then insta, then url. Only
        // the first match runs.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("rate")
                    || getIntent().getExtras().containsKey("rateApp")) {
                // The app id is the value of "rate", or of "rateApp" when only that one is given.
                Object rate = getIntent().getExtras().containsKey("rate") ? getIntent().getExtras().get("rate") : getIntent().getExtras().get("rateApp");
                try {
                    // The store app is pinned by package. If it is not installed, the
                    // ActivityNotFoundException falls back to a web link built from url_store plus
                    // the same app id.
                    Intent intentRate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + rate));
                    intentRate.setPackage("com.android.vending");
                    startActivity(intentRate);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_store) + rate)));
                }

            } else if (getIntent().getExtras().containsKey("insta")) {
                // The insta extra is opened in the Instagram app. If that app is missing, the
                // instaWeb extra is opened as a plain web link instead.
                Intent insta = new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getExtras().get("insta").toString()));
                insta.setPackage("com.instagram.android");
                try {
                    startActivity(insta);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getExtras().get("instaWeb").toString())));
                }
            } else if (getIntent().getExtras().containsKey("url")) {
                // A url extra opens ListWallpActivity directly, forwarding title and url as
                // strings.
                Intent intent = new Intent(MainActivity.this, ListWallpActivity.class);
                intent.putExtra("title", getIntent().getExtras().get("title").toString());
                intent.putExtra("url", getIntent().getExtras().get("url").toString());
                startActivity(intent);
            }
        }

        // Once dontshowagain is true, launches are no longer counted and the prompt never appears.
        boolean dontShow = preferences.getBoolean("dontshowagain", false);
        if (dontShow) return;
        // The stored count starts at 0, so the first launch stores 1, the second 2, and so on.
        long launchCount = preferences.getLong("launch_count", 0) + 1;
        preferencesEditor.putLong("launch_count", launchCount);
        long dateFirstLaunch = preferences.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch has been recorded, so the current time becomes the
        // start of the one-hour wait.
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            preferencesEditor.putLong("date_firstlaunch", dateFirstLaunch);
        }
        // The rating prompt needs at least 3 launches and one hour since the first
        // recorded launch. For example, launches at 0, 10 and 20 minutes reach a count of 3 but
        // show nothing; a fourth launch at 70 minutes shows the dialog.
        if (launchCount >= 3 && System.currentTimeMillis() >= dateFirstLaunch +
                DateUtils.HOUR_IN_MILLIS) {
            rateDialog.setContentView(R.layout.dialog_rate_app);
            ImageButton cancel = rateDialog.findViewById(R.id.btnClose);
            Button done = rateDialog.findViewById(R.id.btnSend);
            RatingBar star = rateDialog.findViewById(R.id.ratingBar);

            cancel.setOnClickListener(new MainDialogClickListener(this, DEFAULT_FLAG));

            // The send button starts disabled and 20% opaque. Only RatingChangeListener is given
            // the button.
            done.setAlpha(.2f);
            done.setEnabled(false);
            done.setOnClickListener(new MainDialogClickListener(this, 1));
            star.setOnRatingBarChangeListener(new RatingChangeListener(this, done));

            // With cancelling disabled, back presses and outside taps do not dismiss the dialog,
            // so it closes only through its buttons' listeners.
            rateDialog.setCancelable(false);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // The window's current attributes are copied first so that only the width changes when
            // they are set back.
            params.copyFrom(rateDialog.getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            rateDialog.getWindow().setAttributes(params);
            // The transparent window background lets the layout's own shape show. Bottom gravity
            // anchors the full-width dialog to the screen edge.
            rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            rateDialog.getWindow().setGravity(Gravity.BOTTOM);
            rateDialog.show();
        }
        // commit writes synchronously, and it runs whether or not the dialog was shown, so the new
        // launch count is kept either way.
        preferencesEditor.commit();
    }


    /**
     * This is called once from onCreate after fragmentManager is set. Each transaction is
     * committed separately.
     */
    private void addFragments() {
        androidx.fragment.app.FragmentTransaction animeTransaction = fragmentManager.beginTransaction();
        // Each fragment is added in its own transaction to the same container, tagged "4" down to
        // "1". animeFragment is the only one added without a hide call, which matches the initial
        // value of currentFragment.
        animeTransaction.add(R.id.fragment_container, animeFragment, "4");
        animeTransaction.commit();
        androidx.fragment.app.FragmentTransaction topAnimeTransaction = fragmentManager.beginTransaction();
        topAnimeTransaction.add(R.id.fragment_container, topAnimeFragment, "3");
        topAnimeTransaction.hide(topAnimeFragment);
        topAnimeTransaction.commit();
        androidx.fragment.app.FragmentTransaction liveWallTransaction = fragmentManager.beginTransaction();
        liveWallTransaction.add(R.id.fragment_container, liveWallFragment, "2");
        liveWallTransaction.hide(liveWallFragment);
        liveWallTransaction.commit();
        androidx.fragment.app.FragmentTransaction favoriteTransaction = fragmentManager.beginTransaction();
        favoriteTransaction.add(R.id.fragment_container, favoriteFragment, "1");
        favoriteTransaction.hide(favoriteFragment);
        favoriteTransaction.commit();
    }

    /**
     * The home button is routed to the drawer toggle. Search opens SearchActivity, the Instagram
     * item goes to AppRatingHelper, and any other item falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // the home button toggles the drawer
        Objects.requireNonNull(drawerToggle);
        if (item != null && item.getItemId() == android.R.id.home) {
            drawerToggle.onOptionsItemSelected(item);
            return true;
        }
        switch (item.getItemId()) {
            case R.id.action_search:
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
                return true;
            case R.id.action_insta:
                AppRatingHelper.openInstagram(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Back never leaves directly: "No" has no listener and just dismisses, while "Yes" runs the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton("No", null)
                .setPositiveButton("Yes", new
                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                MainActivity.super.onBackPressed();
                            }
                        }).create().show();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // There is no drawer menu; any item only closes the drawer.
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated toolbar menu visible.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }
}
