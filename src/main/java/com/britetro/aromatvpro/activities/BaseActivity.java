package com.britetro.aromatvpro.activities;

import androidx.fragment.app.FragmentActivity;

/**
 * Parent of the app's activities: a FragmentActivity, for the support fragment manager and the
 * lifecycle that view models and LiveData need.
 */
public abstract class BaseActivity extends FragmentActivity {
}
