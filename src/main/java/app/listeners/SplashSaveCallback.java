package app.listeners;

import com.veltarex.wallpaper.SplashActivity;

import a9.AppConfig;
import ja.b_2;
import ja.d_2;
import ja.v_2;
import app.storage.DatabaseHelper;

/**
 * Splash screen callback that saves the loaded config
 */

public class SplashSaveCallback implements d_2<AppConfig> {
    public final SplashActivity activity;

    public SplashSaveCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<AppConfig> call, Throwable t) {
        // Startup continues to the next screen even when the config request fails.
        activity.startActivity(activity.nextIntent);
        activity.finish();
    }

    @Override
    public void b(b_2<AppConfig> call, v_2<AppConfig> response) {
        if (response.a()) {
            if (response.b != null) {
                DatabaseHelper database = activity.database;
                AppConfig config = response.b;
                fa.a_2 dao = database.session.appConfigDao;
                ha.e_2 statements = dao.f;
                // the insert-or-replace statement is compiled once and cached
                if (statements.e == null) {
                    // Statement compiled outside the lock; if another thread stored one first,
                    // this copy is closed so only the cached one remains open.
                    String sql = ha.d_2.b("INSERT OR REPLACE INTO ", statements.b, statements.c);
                    org.greenrobot.greendao.database.c_2 statement = statements.a.s(sql);
                    synchronized (statements) {
                        if (statements.e == null) {
                            statements.e = statement;
                        }
                    }
                    if (statements.e != statement) {
                        statement.close();
                    }
                }
                dao.c(config, statements.e, true);
            }
        }
        // Runs whether or not the config was saved, so a bad response never blocks startup.
        activity.startActivity(activity.nextIntent);
        activity.finish();
    }
}
