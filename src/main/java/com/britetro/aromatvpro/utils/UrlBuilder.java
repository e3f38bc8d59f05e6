package com.britetro.aromatvpro.utils;

import android.net.Uri;

/**
 * The portal's addresses, with the stored username and password.
 */
public class UrlBuilder {

    /** The portal's base address, a setting that the application reads at start. */
    public static String portalUrl;

    public static String buildUrl() {
        // Values are percent-encoded; a base ending in /api gives
        // /api/player_api.php?username=u&password=p, and a missing stored value gives an empty
        // parameter.
        return Uri.parse(portalUrl).buildUpon().appendPath("player_api.php")
                .appendQueryParameter("username", Prefs.get("username"))
                .appendQueryParameter("password", Prefs.get("password")).toString();
    }

    public static String buildUrl(String action) {
        // The action goes after the credentials, as in &action=get_series.
        return Uri.parse(buildUrl()).buildUpon().appendQueryParameter("action", action).toString();
    }
}
