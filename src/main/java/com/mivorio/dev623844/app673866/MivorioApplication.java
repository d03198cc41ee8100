/*
 * Application class that installs multidex before startup, then creates an event bus and stores
 * the app resources and context in static fields. onCreate also forces several singletons and the
 * ad loader to start, so they exist before any screen uses them.
 */
package com.mivorio.dev623844.app673866;

import android.content.Context;
import android.content.res.Resources;

public class MivorioApplication extends AirBopApplication {

    private com.squareup.otto.Bus busInstance;

    private static Resources resources;

    private static Context appContext;

    public static Resources getAppResources() {
        // Null until onCreate has run; FileAssetProvider builds its error messages from this.
        return resources;
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);

        // API levels less than 21 need a little nudge here
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        busInstance = new com.squareup.otto.Bus();

        resources = getResources();

        appContext = getApplicationContext();

        // Touching the singletons makes sure they are created at startup
        ServiceLocator serviceLocator = ServiceLocator.InstanceHolder.INSTANCE;

        AdBannerLoader.initialize();

        ConfigManager configManager = ConfigManager.InstanceHolder.INSTANCE;
    }

}
