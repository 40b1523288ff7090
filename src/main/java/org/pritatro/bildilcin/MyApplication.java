package org.pritatro.bildilcin;

import android.app.Application;
import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.pritatro.bildilcin.model.Migration;

/**
 * Holds the application context and the shared Realm that the screens read. The default
 * configuration (schema version 2, Migration) is the one SplashActivity sets again after copying
 * the bundled database.
 */
public class MyApplication extends Application {

    public static Context context;
    public static Realm realm;

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();

        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder().schemaVersion(2)
                .migration(new Migration()).build();
        Realm.setDefaultConfiguration(config);
        realm = Realm.getDefaultInstance();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The SharedPreferences file behind Utils.getPref.
     */
    public String getPrefName() {
        return getPackageName();
    }
}
