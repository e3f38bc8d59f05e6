/*
 * Declares the Dagger graph that App builds through the factory: AndroidSupportInjectionModule
 * lets activities and support fragments ask for injection, and Activities binds a subcomponent
 * each for SplashScreen and StreamsActivity. It also provides one AppDatabase for the whole
 * component. Fragments is installed only in the StreamsActivity subcomponent, so MoviesFragment,
 * SeriesFragment and OnDemandFragment can be injected only while StreamsActivity hosts them.
 */
package com.britetro.aromatvpro.b;

import com.britetro.aromatvpro.App;
import com.britetro.aromatvpro.activities.SplashScreen;
import com.britetro.aromatvpro.activities.StreamsActivity;
import com.britetro.aromatvpro.database.AppDatabase;
import com.britetro.aromatvpro.fragment.MoviesFragment;
import com.britetro.aromatvpro.fragment.OnDemandFragment;
import com.britetro.aromatvpro.fragment.SeriesFragment;

import dagger.Component;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.android.ContributesAndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

/**
 * The app's Dagger component: injects the activities, and the fragments through StreamsActivity.
 */
@Singleton
@Component(modules = {AndroidSupportInjectionModule.class, AppComponent.Activities.class})
public interface AppComponent extends AndroidInjector<App> {

    @Component.Factory
    interface Factory extends AndroidInjector.Factory<App> {
    }

    @Module
    abstract class Activities {
        @ContributesAndroidInjector
        abstract SplashScreen splashScreen();

        /**
         * Installing Fragments here is what gives NamesFragment's AndroidSupportInjection.inject a
         * binding to use.
         */
        @ContributesAndroidInjector(modules = Fragments.class)
        abstract StreamsActivity streamsActivity();

        @Provides
        @Singleton
        static AppDatabase database(App app) {
            return AppDatabase.build(app);
        }
    }

    @Module
    abstract class Fragments {
        @ContributesAndroidInjector
        abstract MoviesFragment moviesFragment();

        @ContributesAndroidInjector
        abstract SeriesFragment seriesFragment();

        @ContributesAndroidInjector
        abstract OnDemandFragment onDemandFragment();
    }
}
