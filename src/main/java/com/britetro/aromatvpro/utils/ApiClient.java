package com.britetro.aromatvpro.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * Posts JSON to the activation server with Volley; answers come back on the main thread.
 */
public class ApiClient {

    /**
     * Null until init runs, so getInstance returns null before then; each init replaces the queue
     * and the address.
     */
    private static ApiClient instance;
    private final RequestQueue queue;
    private final String url;

    private ApiClient(RequestQueue queue, String url) {
        this.queue = queue;
        this.url = url;
    }

    /** Called by the application at start with the activation server's address. */
    public static void init(Context context, String url) {
        instance = new ApiClient(Volley.newRequestQueue(context), url);
    }

    public static ApiClient getInstance() {
        return instance;
    }

    public void post(JSONObject body, JsonCallback callback) {
        // Volley delivers both callbacks on the main thread; an answer that is not a JSON object
        // arrives as onError.
        queue.add(new JsonObjectRequest(Request.Method.POST, url, body, callback::onSuccess, callback::onError));
    }

    public interface JsonCallback {
        void onSuccess(JSONObject json);

        void onError(VolleyError error);
    }
}
