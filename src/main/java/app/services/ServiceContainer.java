/*
 * Builds one shared set of app-wide service objects and exposes them as final fields on a
 * singleton created when the class is initialized. The constructor first creates every service
 * into a local and only then assigns the fields, so if any constructor throws, no field is set,
 * and for INSTANCE class initialization fails. The one runtime choice is the ClientConfig, picked
 * by platform level; every other service is a new object except viewerFactory. The constructor is
 * public, so extra containers with their own new services can exist beside INSTANCE.
 */
package app.services;

import android.os.Build;

import androidx.appcompat.widget.d0_2;

import com.google.android.gms.internal.ads.a2_2;
import com.google.android.gms.internal.ads.j2_2;
import com.google.android.gms.internal.ads.l0_2;
import com.google.android.gms.internal.ads.n0_2;
import com.google.android.gms.internal.ads.q1_2;
import com.google.android.gms.internal.ads.q_2;
import com.google.android.gms.internal.ads.v1_2;
import com.google.android.gms.internal.ads.x_2;
import com.google.android.gms.internal.ads.y0_2;

import adcore.AppSettings;
import adcore.NetworkInfo;
import adcore.Storage;
import adcore.UserSettings;

import adutil.ClientConfig;
import adutil.DeviceInfo;
import adutil.LegacyClientConfig;
import adutil.NougatClientConfig;
import adutil.OreoClientConfig;

import ads.mediation.CookieStore;
import ads.mediation.Permissions;
import ads.mediation.Reporter;
import ads.mediation.Scheduler;
import ads.mediation.Tracker;
import ads.mediation.UserAgent;

import commonutil.DefaultViewerFactory;
import commonutil.ViewerFactory;

import i18n.LocaleInfo;

/** A container for all shared services used by the app. */
public final class ServiceContainer {
    /** The singleton instance. */
    public static final ServiceContainer INSTANCE = new ServiceContainer();

    public final AppSettings appSettings;
    public final UserSettings userSettings;
    public final com.google.android.gms.ads.internal.util.g_2 utilHandler;

    public final j2_2 jsonParser;
    public final ClientConfig clientConfig;
    public final q_2 requestFactory;
    public final v1_2 mediaProcessor;
    public final DeviceInfo deviceInfo;
    public final x_2 eventLogger;
    public final ViewerFactory viewerFactory;
    public final com.google.android.gms.ads.internal.b_2 adManager;
    public final l0_2 cacheStore;
    public final com.google.android.gms.ads.internal.util.b_2 taskRunner;
    public final Scheduler scheduler;
    public final a2_2 timer;

    public final y0_2 metrics;
    public final LocaleInfo locale;
    public final NetworkInfo networkInfo;
    public final Storage storage;
    public final Permissions permissions;
    public final d0_2 prefs;
    public final CookieStore cookieStore;
    public final UserAgent userAgent;
    public final q1_2 clock;
    public final com.google.android.gms.ads.internal.util.e_2 idProvider;

    public final Reporter reporter;
    public final Tracker tracker;

    public ServiceContainer() {
        AppSettings appSettings = new AppSettings(0);
        UserSettings userSettings = new UserSettings(0);
        com.google.android.gms.ads.internal.util.g_2 utilHandler =
                new com.google.android.gms.ads.internal.util.g_2();
        j2_2 jsonParser = new j2_2();
        ClientConfig clientConfig;
        // Levels are tested from newest down and the first match wins: 28 and up gets a_2, 26 to
        // 27 OreoClientConfig, 24 to 25 NougatClientConfig, and anything lower LegacyClientConfig.
        // For example, a device at level 27 fails the first test and takes OreoClientConfig.
        if (Build.VERSION.SDK_INT >= 28) {
            // a_2 is stored as a ClientConfig, so it must be assignable to that type.
            clientConfig = new com.google.android.gms.ads.internal.util.a_2();
        } else if (Build.VERSION.SDK_INT >= 26) {
            clientConfig = new OreoClientConfig();
        } else if (Build.VERSION.SDK_INT >= 24) {
            clientConfig = new NougatClientConfig();
        } else {
            clientConfig = new LegacyClientConfig();
        }
        q_2 requestFactory = new q_2();
        v1_2 mediaProcessor = new v1_2();
        DeviceInfo deviceInfo = new DeviceInfo();
        x_2 eventLogger = new x_2();
        // The one service that is not built here: every container refers to the same
        // DefaultViewerFactory.INSTANCE.
        ViewerFactory viewerFactory = DefaultViewerFactory.INSTANCE;
        com.google.android.gms.ads.internal.b_2 adManager =
                new com.google.android.gms.ads.internal.b_2();
        l0_2 cacheStore = new l0_2(0);
        com.google.android.gms.ads.internal.util.b_2 taskRunner =
                new com.google.android.gms.ads.internal.util.b_2();
        Scheduler scheduler = new Scheduler();
        a2_2 timer = new a2_2(0);
        y0_2 metrics = new y0_2();
        LocaleInfo locale = new LocaleInfo();
        // This NetworkInfo is the one exposed as networkInfo; cookieStore below gets a separate
        // instance built with a different argument.
        NetworkInfo networkInfo = new NetworkInfo(0);
        Storage storage = new Storage();
        Permissions permissions = new Permissions(0);
        d0_2 prefs = new d0_2(2);
        // The cookie store's type is n0_2, held through the CookieStore type, and it owns its own
        // NetworkInfo and d1_2 objects, which no field exposes.
        CookieStore cookieStore = new n0_2(new NetworkInfo(2), new com.google.android.gms.internal.ads.d1_2());
        UserAgent userAgent = new UserAgent(1);
        q1_2 clock = new q1_2();
        com.google.android.gms.ads.internal.util.e_2 idProvider =
                new com.google.android.gms.ads.internal.util.e_2();
        Reporter reporter = new Reporter();
        Tracker tracker = new Tracker();

        // The assignments run only after every service above has been built, and since none reads
        // a field, their order does not matter.
        this.appSettings = appSettings;
        this.userSettings = userSettings;
        this.utilHandler = utilHandler;
        this.jsonParser = jsonParser;
        this.clientConfig = clientConfig;
        this.requestFactory = requestFactory;
        this.mediaProcessor = mediaProcessor;
        this.deviceInfo = deviceInfo;
        this.eventLogger = eventLogger;
        this.viewerFactory = viewerFactory;
        this.adManager = adManager;
        this.cacheStore = cacheStore;
        this.taskRunner = taskRunner;
        this.scheduler = scheduler;
        this.timer = timer;
        this.metrics = metrics;
        this.locale = locale;
        this.networkInfo = networkInfo;
        this.storage = storage;
        this.permissions = permissions;
        this.prefs = prefs;
        this.cookieStore = cookieStore;
        this.userAgent = userAgent;
        this.clock = clock;
        this.idProvider = idProvider;
        this.reporter = reporter;
        this.tracker = tracker;
    }
}
