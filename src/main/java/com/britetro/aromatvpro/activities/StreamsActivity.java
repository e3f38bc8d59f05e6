/*
 * Shows one of three fragments, chosen by the "id" extra of the launching intent, and gives Dagger
 * the injector those fragments use. onCreate injects the activity, inflates the layout and calls
 * initFragment, which reads the extra and fills the content container. "movie" shows
 * MoviesFragment, "series" shows SeriesFragment, and any other value shows OnDemandFragment.
 */
package com.britetro.aromatvpro.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.britetro.aromatvpro.R;
import com.britetro.aromatvpro.fragment.MoviesFragment;
import com.britetro.aromatvpro.fragment.OnDemandFragment;
import com.britetro.aromatvpro.fragment.SeriesFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.AndroidInjection;
import dagger.android.support.HasSupportFragmentInjector;

import javax.inject.Inject;

public class StreamsActivity extends BaseActivity implements HasSupportFragmentInjector {

    /**
     * Read only from the intent's "id" extra; initFragment calls equals on it, so the launching
     * intent must supply that extra.
     */
    private String streamType;

    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;

    /**
     * replace removes any fragment already in R.id.content; commit schedules the transaction
     * rather than running it immediately.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, fragment);
        ft.commit();
    }

    private void initFragment() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                streamType = bundle.getString("id");
            }
        }
        if (streamType.equals("movie")) {
            showFragment(new MoviesFragment());
        } else if (streamType.equals("series")) {
            showFragment(new SeriesFragment());
        } else {
            showFragment(new OnDemandFragment());
        }
    }

    @Override
    public DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so fragmentInjector is ready when fragments are
        // created or restored.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streams);
        initFragment();
    }
}
