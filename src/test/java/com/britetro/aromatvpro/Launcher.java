/*
 * Drives the app under Robolectric as one scripted session rather than checking anything. launch
 * does each step in turn, and settle does all of the waiting, advancing the main looper and
 * switching to each activity that gets started. shown and collect walk the visible view tree that
 * both the click search and the final dump use.
 */
package com.britetro.aromatvpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: the host's part. Starts the launcher activity, grants what it asks for,
 * optionally fills in and submits the form (-Dusername= -Dpassword=, or -Dcode=) and taps a button
 * by its text (-Dopen=), then prints the screen it ends on.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the app's own MAIN/LAUNCHER activity through the package manager, so the run
        // starts wherever the manifest says.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Activity activity = start(intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name));
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the last permission request is answered; the new int array is all zeros, and 0 is
        // PackageManager.PERMISSION_GRANTED, so every permission reads as granted.
        if (request != null) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
        activity = settle(activity);
        String code = System.getProperty("code");
        String username = System.getProperty("username");
        // With neither code nor username set, the form is left alone; code wins when both are
        // given, and an absent -Dpassword types an empty password.
        if (code != null || username != null) {
            ((Spinner) activity.findViewById(R.id.spinner_activation)).setSelection(code != null ? 0 : 1);
            activity = settle(activity);
            ((EditText) activity.findViewById(R.id.username_editText)).setText(code != null ? code : username);
            ((EditText) activity.findViewById(R.id.password_editText)).setText(System.getProperty("password", ""));
            activity.findViewById(R.id.activate_btn).performClick();
            activity = settle(activity);
        }
        // Clicks the first visible text view, depth first, whose text equals -Dopen; with the
        // property absent equals(null) is false, so nothing is clicked.
        for (View view : shown(activity)) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(System.getProperty("open"))) {
                view.performClick();
                activity = settle(activity);
                break;
            }
        }
        // Prints the final activity's simple class name, then each visible TextView subclass with
        // its text, or its hint when the text is empty.
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        for (View view : shown(activity)) {
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                System.out.println("  " + text.getClass().getSimpleName() + ": "
                        + (text.getText().length() > 0 ? text.getText() : "(hint) " + text.getHint()));
            }
        }
        // The latest toast stays recorded after it disappears, so this reports the last one shown
        // at any point in the run.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * setup takes the activity through create, start, postCreate, resume and visible; the intent
     * must name an explicit component.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Runs the main looper until no progress bar shows, following each activity that is started. */
    private static Activity settle(Activity activity) throws Exception {
        // At most 300 rounds of 100 ms looper time plus 20 ms of real sleep: 30 s of looper time,
        // as the message below reports.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity consumes the intent, so each started activity is followed
            // once; an intent without a component is passed over.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // The new activity becomes the one checked next; the previous one is left as it
                // is, not destroyed.
                activity = start(next);
            } else if (shown(activity).stream().noneMatch(view -> view instanceof ProgressBar)) {
                // Settled only when no visible view is a ProgressBar; a progress bar that never
                // hides keeps the loop running to its limit.
                return activity;
            }
            // Real sleep gives network and database threads time to post their results to the
            // looper.
            Thread.sleep(20);
        }
        System.out.println("(still loading after 30 s)");
        return activity;
    }

    private static List<View> shown(Activity activity) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        return views;
    }

    /**
     * Parent before children; a view that is not VISIBLE is skipped with its whole subtree, so
     * hidden fields are neither clicked nor printed.
     */
    private static void collect(View view, List<View> views) {
        if (view.getVisibility() == View.VISIBLE) {
            views.add(view);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), views);
                }
            }
        }
    }
}
