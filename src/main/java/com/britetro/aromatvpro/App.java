package com.britetro.aromatvpro;

import com.britetro.aromatvpro.b.DaggerAppComponent;
import com.britetro.aromatvpro.utils.ApiClient;
import com.britetro.aromatvpro.utils.UrlBuilder;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

/**
 * The application: builds the Dagger component and reads the server addresses from the settings.
 */
public class App extends DaggerApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // RetrofitClient and UrlBuilder read this static field, so it must be set before any
        // portal call is made.
        UrlBuilder.portalUrl = getString(R.string.portal_url);
        ApiClient.init(this, getString(R.string.activation_url));
    }

    @Override
    protected AndroidInjector<App> applicationInjector() {
        return DaggerAppComponent.factory().create(this);
    }
}
