/*
 * Activates the app at startup and loads its catalogue before opening MainActivity. onCreate binds
 * views, builds the view models, opens the Prefs store and requests permissions. Once permission
 * is granted, setupActivation settles the MAC address and chooseActivationPath either posts a
 * stored active code (requestActivation) or reuses stored credentials (restoreCredentials); either
 * route can reach checkActivation. When the account is active, loadStreams fetches six lists in
 * parallel and stores most of them. handleActivation then saves VOD categories and, one second
 * later, saves live streams and starts MainActivity. Prefs holds the shared state: the username,
 * password, active code and activation_type_id written by one step are read by the next.
 */
package com.britetro.aromatvpro.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.britetro.aromatvpro.R;
import com.britetro.aromatvpro.b.ViewModelFactory;
import com.britetro.aromatvpro.c.Category;
import com.britetro.aromatvpro.c.FavoriteItem;
import com.britetro.aromatvpro.c.LiveCategory;
import com.britetro.aromatvpro.c.LiveStream;
import com.britetro.aromatvpro.c.SeriesCategory;
import com.britetro.aromatvpro.d.ActivationResult;
import com.britetro.aromatvpro.d.ApiService;
import com.britetro.aromatvpro.d.RetrofitClient;
import com.britetro.aromatvpro.database.a.ActivationTypeViewModel;
import com.britetro.aromatvpro.database.b.LiveStreamViewModel;
import com.britetro.aromatvpro.database.c.FavoriteViewModel;
import com.britetro.aromatvpro.database.d.MovieViewModel;
import com.britetro.aromatvpro.database.e.CategoryViewModel;
import com.britetro.aromatvpro.database.f.SeriesViewModel;
import com.britetro.aromatvpro.database.g.SeriesCategoryViewModel;
import com.britetro.aromatvpro.e.ActivationResponse;
import com.britetro.aromatvpro.utils.ApiClient;
import com.britetro.aromatvpro.utils.Prefs;
import com.britetro.aromatvpro.utils.UrlBuilder;

import dagger.android.AndroidInjection;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen extends BaseActivity {

    static {
        // The static initializer runs when the class is loaded, so the native library is in place
        // before setTimeZone is first called from checkActivation.
        System.loadLibrary("native-lib");
    }

    /**
     * Returned by getWifiMac and getEthernetMac when the interface is absent or the lookup throws;
     * getDeviceMac compares against it to mean "no address found".
     */
    public static String DEFAULT_MAC = "02:00:00:00:00:00";

    /**
     * Filled by AndroidInjection.inject in onCreate, and used by every ViewModelProviders call
     * there.
     */
    @Inject
    ViewModelFactory viewModelFactory;
    LiveStreamViewModel liveStreamViewModel;
    FavoriteViewModel favoriteViewModel;
    MovieViewModel movieViewModel;
    CategoryViewModel categoryViewModel;
    SeriesViewModel seriesViewModel;
    SeriesCategoryViewModel seriesCategoryViewModel;
    ActivationTypeViewModel activationTypeViewModel;
    private ApiService apiService;
    /**
     * Entries for the spinner; their order fixes position 0 as active code and position 1 as
     * account, which is what activation_type_id stores and what the switch statements test.
     */
    private List<String> activationTypes = new ArrayList<>();

    @BindView(R.id.activate_btn)
    Button activateButton;
    @BindView(R.id.username_editText)
    EditText usernameEditBox;
    @BindView(R.id.password_editText)
    EditText passwordEditBox;
    @BindView(R.id.activation_message)
    TextView messageTxtView;
    @BindView(R.id.activation_layout)
    ConstraintLayout act_layout;
    @BindView(R.id.loading)
    ProgressBar mLoading;
    @BindView(R.id.showPassword)
    CheckBox showPassword;
    @BindView(R.id.spinner_activation)
    Spinner mActivationSpinner;
    /**
     * Set by setupActivation, either from Prefs or from the device, and sent by requestActivation
     * as both "mac" and "sn".
     */
    private String macAddress;

    /**
     * timeStamp is a decimal count of seconds since the epoch; it is multiplied by 1000 because
     * Calendar takes milliseconds, so "86400" becomes 86,400,000 ms. Long.parseLong throws on an
     * empty or non-numeric string, which is why checkActivation handles an empty expiry date
     * before calling this. Locale.ENGLISH keeps the output independent of the device language,
     * while Calendar uses the device's default time zone.
     */
    public static String formatTimestamp(String timeStamp, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.parseLong(timeStamp) * 1000L);
        return formatter.format(cal.getTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(this);
        // Injection must come before the ViewModelProviders calls below, because they read
        // viewModelFactory.
        AndroidInjection.inject(this);

        // checkActivation and loadStreams share this one Retrofit service.
        apiService = RetrofitClient.getClient().create(ApiService.class);

        liveStreamViewModel = ViewModelProviders.of(this, viewModelFactory).get(LiveStreamViewModel.class);
        favoriteViewModel = ViewModelProviders.of(this, viewModelFactory).get(FavoriteViewModel.class);
        movieViewModel = ViewModelProviders.of(this, viewModelFactory).get(MovieViewModel.class);
        categoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(CategoryViewModel.class);
        seriesCategoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(SeriesCategoryViewModel.class);
        seriesViewModel = ViewModelProviders.of(this, viewModelFactory).get(SeriesViewModel.class);
        activationTypeViewModel = ViewModelProviders.of(this, viewModelFactory).get(ActivationTypeViewModel.class);

        // Prefs keeps the preferences and editor in static fields; every later Prefs.get and
        // Prefs.put in this class depends on these two assignments.
        Prefs.preferences = getSharedPreferences("user_info", MODE_PRIVATE);
        Prefs.editor = Prefs.preferences.edit();

        activationTypes.add("Active code");
        activationTypes.add("Account");
        ArrayAdapter<String> activationTypeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, activationTypes);
        mActivationSpinner.setAdapter(activationTypeAdapter);
        // Restores the last chosen activation type; when none is stored, this defaults to 1, the
        // account form.
        mActivationSpinner.setSelection(Prefs.preferences.getInt("activation_type_id", 1));
        mActivationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 shows only the code field, reusing the username box with a different
                // hint. Position 1 shows the username box, the password box and the show-password
                // toggle. Any other position returns early and skips the focus request.
                switch (position) {
                    case 0:
                        usernameEditBox.setVisibility(View.VISIBLE);
                        usernameEditBox.setHint(getResources().getString(R.string.active_code));
                        passwordEditBox.setVisibility(View.GONE);
                        showPassword.setVisibility(View.GONE);
                        break;
                    case 1:
                        usernameEditBox.setVisibility(View.VISIBLE);
                        passwordEditBox.setVisibility(View.VISIBLE);
                        showPassword.setVisibility(View.VISIBLE);
                        usernameEditBox.setHint(getResources().getString(R.string.username));
                        break;
                    default:
                        return;
                }
                usernameEditBox.requestFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Checked shows the password as plain text; unchecked masks it again.
        showPassword.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                passwordEditBox.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordEditBox.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        // On Android M and above, setupActivation waits for onRequestPermissionsResult; on older
        // versions it runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else {
            setupActivation();

        }

    }

    @OnClick(R.id.password_editText)
    public void onPasswordClicked(View view) {
        showKeyboard(view);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Request code 1 is the one passed in requestPermissions. Only the first result is
        // checked, and an empty result array, such as from a cancelled request, closes the
        // activity just as a denial does.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setupActivation();
                } else {
                    finish();
                }
                return;
            }
            default:
                break;
        }

    }

    @OnClick(R.id.username_editText)
    public void onUsernameClicked(View view) {
        showKeyboard(view);
    }

    /**
     * The null check covers getSystemService returning no input method service; flag 0 asks for
     * the keyboard without extra options.
     */
    private void showKeyboard(View v) {

        InputMethodManager keyboard = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.showSoftInput(v, 0);
        }
    }

    @OnClick(R.id.activate_btn)
    public void startActivate() {
        // Input that is empty after trimming is ignored without any message. Position 0 stores the
        // code and type 0, then posts it via requestActivation. Position 1 stores the trimmed
        // username and password before calling checkActivation, because its request URL is built
        // from the values in Prefs. Both positions store runOnStartUp as false.
        switch (mActivationSpinner.getSelectedItemPosition()) {
            case 0:
                if (!usernameEditBox.getText().toString().trim().isEmpty()) {
                    showLoading();
                    showMessage(getResources().getString(R.string.loading));
                    Prefs.put("activation_type_id", 0);
                    // The key "Active code" is the same string as the spinner label;
                    // chooseActivationPath and requestActivation read it back.
                    Prefs.put("Active code", usernameEditBox.getText().toString().trim());
                    Prefs.put("runOnStartUp", false);
                    requestActivation();
                }
                break;
            case 1:
                if (!usernameEditBox.getText().toString().trim().isEmpty() && !passwordEditBox.getText().toString().trim().isEmpty()) {
                    Prefs.put("username", usernameEditBox.getText().toString().trim());
                    Prefs.put("password", passwordEditBox.getText().toString().trim());
                    Prefs.put("activation_type_id", 1);
                    Prefs.put("activation_type", true);
                    Prefs.put("runOnStartUp", false);
                    showLoading();
                    showMessage(getResources().getString(R.string.loading));
                    checkActivation();
                }
                break;
            default:
                break;

        }

    }

    /**
     * The query is built by UrlBuilder from the username and password already in
     * Prefs, so those must be stored before this call. Only the status "Active" goes on to load
     * streams. Any other status that is not listed leaves the loading indicator showing.
     */
    private void checkActivation() {

        apiService.activate(UrlBuilder.buildUrl())
                .enqueue(new Callback<ActivationResponse>() {
                    @Override
                    public void onResponse(Call<ActivationResponse> call, Response<ActivationResponse> response) {
                        // A null body, which Retrofit gives for an unsuccessful HTTP status or an
                        // empty response, is reported as being offline.
                        if (response.body() != null) {
                            // Any result other than "1" is reported as a missing account.
                            if (response.body().getUserInfo().getResult().equals("1")) {
                                switch (response.body().getUserInfo().getStatus()) {
                                    case "Active":
                                        // The server's username and password replace the stored
                                        // ones before loadStreams runs, so the catalogue URLs
                                        // built by UrlBuilder use them.
                                        Prefs.put("status", response.body().getUserInfo().getStatus());
                                        Prefs.put("username", response.body().getUserInfo().getUsername());
                                        Prefs.put("password", response.body().getUserInfo().getPassword());
                                        // The full URL of the request that produced this response
                                        // is passed to the native method.
                                        setTimeZone(response.raw().request().url().toString());
                                        Prefs.put("message", response.body().getUserInfo().getMessage());
                                        // An empty expiry is stored as "Forever", and
                                        // exp_date_long is not written in that case; otherwise
                                        // both the formatted date and the raw seconds are stored.
                                        if (response.body().getUserInfo().getExpDate().equals("")) {
                                            Prefs.put("exp_date", "Forever");
                                        } else {
                                            Prefs.put("exp_date", formatTimestamp(response.body().getUserInfo().getExpDate(), "yyyy/MM/dd"));
                                            Prefs.put("exp_date_long", response.body().getUserInfo().getExpDate());
                                        }
                                        Prefs.put("created_at", formatTimestamp(response.body().getUserInfo().getCreatedAt(), "yyyy/MM/dd"));
                                        Prefs.put("created_at_long", response.body().getUserInfo().getCreatedAt());
                                        // "0" is stored as "no"; any other value, including an
                                        // empty string, is stored as "yes".
                                        Prefs.put("is_trial", response.body().getUserInfo().getIsTrial().equals("0") ? "no" : "yes");
                                        loadStreams();
                                        break;
                                    case "Expired":
                                        showMessage(getResources().getString(R.string.activate_expired));
                                        hideLoading();
                                        break;
                                    case "Banned":
                                        showMessage(getResources().getString(R.string.activate_banned));
                                        hideLoading();
                                        break;
                                    case "Disabled":
                                        showMessage(getResources().getString(R.string.activate_disabled));
                                        hideLoading();
                                        break;
                                }
                            } else {
                                showMessage(getResources().getString(R.string.account_notexist));
                                hideLoading();
                            }
                        } else {
                            showToast(getString(R.string.not_online));
                            hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(Call<ActivationResponse> call, Throwable t) {


                        t.getLocalizedMessage();
                        showToast(getString(R.string.not_online));
                        hideLoading();

                    }
                });

    }

    /**
     * zip waits for all six catalogue requests to finish and emits a single ActivationResult. If
     * any request fails, onError runs, nothing is saved and the form is shown again.
     */
    public void loadStreams() {
        // zip passes the six results, in argument order, to the ActivationResult constructor.
        Observable.zip(
                apiService.getLiveStreams(UrlBuilder.buildUrl("get_live_streams")),
                apiService.getLiveCategories(UrlBuilder.buildUrl("get_live_categories")),
                apiService.getVodStreams(UrlBuilder.buildUrl("get_vod_streams")),
                apiService.getVodCategories(UrlBuilder.buildUrl("get_vod_categories")),
                apiService.getSeries(UrlBuilder.buildUrl("get_series")),
                apiService.getSeriesCategories(UrlBuilder.buildUrl("get_series_categories")),
                ActivationResult::new
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.Observer<ActivationResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ActivationResult activationResult) {
                        // Movies, live categories, series and series categories are saved here;
                        // VOD categories and live streams are left to handleActivation.
                        movieViewModel.saveMovies(activationResult.getMovies());

                        // A "Favorite" category with id "-1" is inserted at index 0 of both the
                        // live and the series category lists before saving. This changes the lists
                        // held by activationResult.
                        LiveCategory favoriteCategory = new LiveCategory("-1", "Favorite", 0);
                        SeriesCategory favoriteSeriesCategory = new SeriesCategory("-1", "Favorite", 0);
                        activationResult.getLiveCategories().add(0, favoriteCategory);
                        categoryViewModel.saveCategories(activationResult.getLiveCategories());

                        seriesViewModel.saveSeries(activationResult.getSeries());

                        activationResult.getSeriesCategories().add(0, favoriteSeriesCategory);
                        seriesCategoryViewModel.saveSeriesCategories(activationResult.getSeriesCategories());
                        handleActivation(activationResult);
                    }

                    @Override
                    public void onError(Throwable e) {

                        e.getLocalizedMessage();
                        showToast(getString(R.string.not_online));
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Runs on the main thread from onNext, so the no-argument Handler posts to the main looper.
     * The task runs 1000 ms later, so filterByType(2) and the observer in saveCategories are set
     * up before saveStreamsAndOpenMain switches the filter to 1.
     */
    private void handleActivation(ActivationResult activationResult) {
        saveCategories(activationResult.getVodCategories());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                saveStreamsAndOpenMain(activationResult.getLiveStreams());
            }
        }, 1000);
    }

    /**
     * Inserts a "Favorite" category with id "-1" at index 0. It then observes type-2 favourites
     * and, for each favourite whose id matches a category, copies that favourite's title and extra
     * onto the category. The observer is tied to this activity's lifecycle and saves the whole
     * list through favoriteViewModel on every emission. A null list saves the categories
     * unchanged. The nested loops cost favourites × categories comparisons.
     */
    private void saveCategories(List<Category> categories) {
        categories.add(0, new Category("-1", "Favorite", 0, false, 0));
        activationTypeViewModel.filterByType(2);
        activationTypeViewModel.getFavorites().observe(this, new Observer<List<FavoriteItem>>() {
            @Override
            public void onChanged(List<FavoriteItem> favoriteItems) {
                if (favoriteItems != null) {
                    for (FavoriteItem favoriteItem : favoriteItems) {

                        for (Category category : categories) {

                            if (favoriteItem.getId().equals(category.getId()) && favoriteItem.getType() == 2) {
                                category.setTitle(favoriteItem.getTitle());
                                category.setExtra(favoriteItem.getExtra());
                            }
                        }
                    }
                }
                favoriteViewModel.saveCategories(categories);

            }
        });

    }

    private void showToast(String message) {
        Toast.makeText(SplashScreen.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Observes type-1 favourites and copies the icon and extra of each match onto the stream whose
     * id, turned into a string, equals the favourite id. The first emission, even a null one,
     * saves all streams, starts MainActivity and finishes this activity.
     */
    private void saveStreamsAndOpenMain(List<LiveStream> streams) {
        activationTypeViewModel.filterByType(1);
        activationTypeViewModel.getFavorites().observe(this, new Observer<List<FavoriteItem>>() {
            @Override
            public void onChanged(List<FavoriteItem> favoriteItems) {
                if (favoriteItems != null) {
                    for (FavoriteItem favoriteItem : favoriteItems) {

                        for (LiveStream stream : streams) {

                            if (favoriteItem.getId().equals(stream.getStreamId().toString()) && favoriteItem.getType() == 1) {
                                stream.setIcon(favoriteItem.getIcon());
                                stream.setExtra(favoriteItem.getExtra());
                            }
                        }
                    }
                }
                liveStreamViewModel.saveLiveStreams(streams);
                Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });


    }

    private void showMessage(String message) {
        messageTxtView.setText(message);
        messageTxtView.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the stored code with macAddress as both "mac" and "sn", Build.DEVICE as "model" and
     * group 0. A status of 100 or 101 stores the returned username and password, and
     * restoreCredentials then goes on to checkActivation. Any other status shows the server's
     * message with the form. A missing key in the reply throws a JSONException, which is caught
     * and printed, and the loading state stays as it was.
     */
    private void requestActivation() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", "active");
            jsonObject.put("code", Prefs.get("Active code"));
            jsonObject.put("mac", macAddress);
            jsonObject.put("sn", macAddress);
            jsonObject.put("model", Build.DEVICE);
            jsonObject.put("group", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().post(jsonObject, new ApiClient.JsonCallback() {
            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
            }

            @Override
            public void onSuccess(JSONObject json) {

                try {
                    int status = json.getInt("status");
                    String message = "" + json.getString("message");
                    if (status == 100 || status == 101) {

                        Prefs.put("username", json.getString("username"));
                        Prefs.put("password", json.getString("password"));

                        restoreCredentials();
                    } else {
                        hideLoading();
                        showMessage(message);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Implemented in the library loaded by the static initializer; checkActivation passes it the
     * URL of the activation request.
     */
    public static native void setTimeZone(String url);

    /**
     * On the first run the MAC is read from the device and cached in Prefs. Later runs reuse the
     * cached value even if the interfaces change. An empty stored value counts as not cached.
     */
    private void setupActivation() {
        if (Prefs.get("mac_address").length() == 0) {
            macAddress = getDeviceMac();
            Prefs.put("mac_address", macAddress);
        } else {
            macAddress = Prefs.get("mac_address");
        }
        mActivationSpinner.setSelection(Prefs.preferences.getInt("activation_type_id", 1));
        chooseActivationPath();
    }

    /**
     * Looks for an interface named wlan0, ignoring case. Each byte becomes two lowercase hex
     * digits joined by colons, so bytes {0x0A, 0xFF} give "0a:ff". A null hardware address returns
     * "" rather than DEFAULT_MAC, so getDeviceMac takes "" as a found address. No match, or an
     * exception, returns DEFAULT_MAC.
     */
    public static String getWifiMac() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Masking with 0xFF stops sign extension: byte -1 becomes 255 and prints
                        // "ff" instead of "ffffffff".
                        String hex = Integer.toHexString(b & 0xFF);
                        if (hex.length() == 1) {
                            hex = '0' + hex;
                        }
                        res1.append(hex).append(":");
                    }

                    // Removes the trailing colon; an empty address array leaves "".
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return DEFAULT_MAC;
    }

    /**
     * Same formatting and return rules as getWifiMac, applied to the interface named eth0.
     */
    public static String getEthernetMac() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase("eth0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        String hex = Integer.toHexString(b & 0xFF);
                        if (hex.length() == 1) {
                            hex = '0' + hex;
                        }
                        res1.append(hex).append(":");
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return DEFAULT_MAC;
    }

    /**
     * @return MAC address of the device
     */
    public static String getDeviceMac() {
        // Both lookups always run; Wi-Fi is preferred, then Ethernet, then DEFAULT_MAC.
        String wifiMac = getWifiMac();
        String ethMac = getEthernetMac();
        if (!wifiMac.equals(DEFAULT_MAC)) {
            return wifiMac;
        } else if (!ethMac.equals(DEFAULT_MAC)) {
            return ethMac;
        } else {
            return DEFAULT_MAC;
        }
    }

    private void chooseActivationPath() {
        // The default here is 0, while elsewhere it is 1. So with a stored code and no stored type
        // id, getInt returns 0 and the code route is taken.
        if ((Prefs.get("Active code").length() != 0) && (Prefs.preferences.getInt("activation_type_id", 0) == 0)) {
            requestActivation();
        } else {
            restoreCredentials();
        }
    }

    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 1 ties this request to the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(SplashScreen.this,
                    new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.RECEIVE_BOOT_COMPLETED},
                    1);
        } else {
            ActivityCompat.requestPermissions(SplashScreen.this,
                    new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.RECEIVE_BOOT_COMPLETED},
                    1);
        }
    }

    /**
     * Hides the whole activation form while a request runs, and moves focus to the progress bar.
     */
    private void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
        mLoading.requestFocus();
        act_layout.setVisibility(View.GONE);
    }

    /**
     * Brings back the form and puts focus on the first field.
     */
    private void hideLoading() {
        mLoading.setVisibility(View.GONE);
        act_layout.setVisibility(View.VISIBLE);
        usernameEditBox.requestFocus();
    }

    /**
     * A stored username, whether from the account form or returned by requestActivation, fills
     * both fields and goes straight to checkActivation. Otherwise the form is shown for manual
     * entry.
     */
    private void restoreCredentials() {
        if (Prefs.get("username").length() != 0) {
            usernameEditBox.setText(Prefs.get("username"));
            passwordEditBox.setText(Prefs.get("password"));
            showLoading();
            checkActivation();
        } else {
            hideLoading();
        }
    }


}
