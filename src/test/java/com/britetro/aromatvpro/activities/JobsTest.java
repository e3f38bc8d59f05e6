/*
 * Runs the activation flow from its start under Robolectric against an okhttp MockWebServer opened
 * before each test and shut after it. The dispatcher answers by request kind: a POST gets
 * codeAnswer, a GET with an action parameter gets a body from LISTS, and any other GET gets
 * userInfo wrapped as user_info, each test setting these three fields to pick its answers. Both of
 * the app's static server addresses point at this server. The helpers launch a SplashScreen with
 * permission granted, fill in and submit the form, read a column straight from SQLite and poll the
 * main looper until a condition holds.
 */
package com.britetro.aromatvpro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.ListFragment;
import androidx.lifecycle.LiveData;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.britetro.aromatvpro.R;
import com.britetro.aromatvpro.c.FavoriteItem;
import com.britetro.aromatvpro.database.AppDatabase;
import com.britetro.aromatvpro.database.a.ActivationTypeViewModel;
import com.britetro.aromatvpro.utils.ApiClient;
import com.britetro.aromatvpro.utils.Prefs;
import com.britetro.aromatvpro.utils.UrlBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The jobs, each from its start, against a local server of the test's own. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * One JSON body per action name, in single quotes that the dispatcher turns into double
     * quotes; field names are snake_case to match the client's naming policy.
     */
    private static final Map<String, String> LISTS = Map.of(
            "get_live_streams", "[{'stream_id':1,'name':'News'},{'stream_id':2,'name':'Sport'}]",
            "get_live_categories", "[{'category_id':'5','category_name':'Local'}]",
            "get_vod_streams", "[{'stream_id':3,'name':'Film'}]",
            "get_vod_categories", "[{'category_id':'7','category_name':'Drama'}]",
            "get_series", "[{'series_id':4,'name':'Saga'}]",
            "get_series_categories", "[{'category_id':'8','category_name':'Family'}]");
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * Body of the account check without its user_info wrapper; null makes that check answer 404.
     */
    private String userInfo;
    /**
     * Body for every POST, the code activation; null gives 404.
     */
    private String codeAnswer;
    /**
     * When true, every list download answers 404, so the catalogue step fails.
     */
    private boolean listsDown;

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only list downloads carry an action parameter, which tells them apart from the
                // account check, also a GET.
                String action = request.getRequestUrl().queryParameter("action");
                // For example, player_api.php?username=user&password=pass&action=get_series gets
                // the Saga list, while the same address without action gets {'user_info':...}
                // built from userInfo.
                String body = request.getMethod().equals("POST") ? codeAnswer
                        : action != null ? (listsDown ? null : LISTS.get(action)) : userInfo == null ? null : "{'user_info':" + userInfo + "}";
                // Every single quote becomes a double quote, so no body may hold an apostrophe
                // inside a value.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body.replace('\'', '"'));
            }
        });
        server.start();
        // server.url("/") ends in a slash, which Retrofit's baseUrl needs; the code activation
        // posts to /code on the same server.
        UrlBuilder.portalUrl = server.url("/").toString();
        // Re-initialised each time so Volley posts to this test's server port.
        ApiClient.init(app, server.url("/code").toString());
    }

    @After
    public void stopServer() throws Exception {
        // Frees the port; the next test's server starts on a port of its own.
        server.shutdown();
    }

    @Test
    public void formSwitchesFieldsAndClosesOnDenial() throws Exception {
        SplashScreen a = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The activity asks for its permissions with request code 1 as soon as it is up, and the
        // form opens on position 1, account activation.
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(1, a.mActivationSpinner.getSelectedItemPosition());
        a.mActivationSpinner.setSelection(0);
        // A spinner's selection callback runs through the main looper, so the fields change only
        // after idling.
        idle();
        // Code activation hides the password and its toggle, and the first field's hint becomes
        // Active code.
        assertEquals(View.GONE, a.passwordEditBox.getVisibility());
        assertEquals(View.GONE, a.showPassword.getVisibility());
        assertEquals("Active code", a.usernameEditBox.getHint().toString());
        a.mActivationSpinner.setSelection(1);
        idle();
        assertEquals(View.VISIBLE, a.showPassword.getVisibility());
        // Checking the toggle shows the password as plain text; unchecking masks it again.
        a.showPassword.setChecked(true);
        assertTrue(a.passwordEditBox.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        a.showPassword.setChecked(false);
        assertTrue(a.passwordEditBox.getTransformationMethod() instanceof PasswordTransformationMethod);
        // -1 is PERMISSION_DENIED, which must finish the activity.
        a.onRequestPermissionsResult(1, new String[]{"p"}, new int[]{-1});
        assertTrue(a.isFinishing());
    }

    @Test
    public void accountActivationCachesCatalogueAndOpensMain() throws Exception {
        // Opens the same catalogue.db as the app, so these rows are in place before the activation
        // reads them.
        AppDatabase db = AppDatabase.build(app);
        // Columns in field order id, type, title, icon, extra: a type 1 favorite for stream 1 with
        // icon fav.png and extra 5, and a type 2 favorite for category 7 titled My drama with
        // extra 9.
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO FavoriteItem VALUES"
                + " ('1', 1, NULL, 'fav.png', 5), ('7', 2, 'My drama', NULL, 9)");
        // exp_date 129600 s is 36 hours after the epoch, noon on 2 January in UTC, so it reads
        // 1970/01/02 in any time zone within twelve hours of UTC; trial 1.
        userInfo = user("Active", "129600", "1");
        SplashScreen a = activate(launch(), "user", "pass");
        // Finishing marks a successful activation that started MainActivity.
        waitFor(a::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1970/01/02", Prefs.get("exp_date"));
        assertEquals("yes", Prefs.get("is_trial"));
        // Stream 1 matches the type 1 favorite and takes its icon and extra, giving 1fav.png5;
        // stream 2 has none and keeps a null icon and extra 0, giving 2-0.
        waitFor(() -> column(db, "SELECT streamId || ifnull(icon, '-') || extra FROM LiveStream ORDER BY rowid")
                .equals(List.of("1fav.png5", "2-0")));
        // Each category list gets a Favorite entry saved ahead of the portal's own categories.
        assertEquals(List.of("Favorite", "Local"), column(db, "SELECT categoryName FROM LiveCategory ORDER BY rowid"));
        assertEquals(List.of("Favorite", "Family"), column(db, "SELECT categoryName FROM SeriesCategory ORDER BY rowid"));
        // Category 7 matches the type 2 favorite: Drama becomes My drama with extra 9, after a
        // Favorite entry with extra 0.
        assertEquals(List.of("Favorite0", "My drama9"), column(db, "SELECT categoryName || extra FROM Category ORDER BY rowid"));
        // Movies and series are saved as downloaded.
        assertEquals(List.of("Film"), column(db, "SELECT name FROM Movie"));
        assertEquals(List.of("Saga"), column(db, "SELECT name FROM Series"));
    }

    @Test
    public void refusalsShowTheirMessageWithTheForm() throws Exception {
        // A blank password in account mode is refused before any request, so the server has seen
        // nothing.
        SplashScreen a = activate(launch(), "user", "");
        assertEquals(0, server.getRequestCount());
        // Each answer refused with its own message: three statuses of a known account, and result
        // 0 for an unknown one.
        Object[][] cases = {{user("Expired", "", "0"), R.string.activate_expired},
                {user("Banned", "", "0"), R.string.activate_banned},
                {user("Disabled", "", "0"), R.string.activate_disabled},
                {"{'result':'0'}", R.string.account_notexist}};
        for (Object[] refusal : cases) {
            userInfo = (String) refusal[0];
            activate(a, "user", "pass");
            // The form showing again marks the end of each attempt.
            waitFor(() -> a.act_layout.getVisibility() == View.VISIBLE);
            assertEquals(a.getString((Integer) refusal[1]), a.messageTxtView.getText().toString());
        }
        // From here every list download fails, and each of three account answers must end in the
        // not_online toast: none at all (404), an array instead of an object, and an active
        // account.
        listsDown = true;
        for (String info : new String[]{null, "[]", user("Active", "", "0")}) {
            userInfo = info;
            // Cleared so the check reads this round's toast, not the previous one.
            ShadowToast.reset();
            activate(a, "user", "pass");
            waitFor(() -> a.act_layout.getVisibility() == View.VISIBLE);
            assertEquals(a.getString(R.string.not_online), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void codeActivationShowsTheServersRefusal() throws Exception {
        // Status 0 with a message: the app must show the server's own message.
        codeAnswer = "{'status':0,'message':'Code refused'}";
        SplashScreen a = launch();
        a.mActivationSpinner.setSelection(0);
        idle();
        // In code mode the first field carries the code and the password stays empty.
        activate(a, "1234", "");
        waitFor(() -> a.act_layout.getVisibility() == View.VISIBLE);
        assertEquals("Code refused", a.messageTxtView.getText().toString());
        // Takes the first request the server recorded and expects it to be the POST with a JSON
        // body.
        JSONObject posted = new JSONObject(server.takeRequest().getBody().readUtf8());
        // One check for three fields: mode must be active, code 1234, and sn equal to the posted
        // mac.
        assertEquals("active 1234 " + posted.get("mac"), posted.get("mode") + " " + posted.get("code") + " " + posted.get("sn"));
    }

    @Test
    public void relaunchChecksStoredCredentialsAndCode() throws Exception {
        userInfo = user("Active", "", "0");
        // commit writes at once, so these stored credentials are in place when the next launch
        // reads them.
        app.getSharedPreferences("user_info", 0).edit().putString("username", "user").putString("password", "pw").commit();
        launch();
        // The check carries the stored password as a query parameter; takeRequest waits up to 5 s
        // and returns null after that.
        RecordedRequest check = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("pw", check.getRequestUrl().queryParameter("password"));
        // An empty expiry must be stored as Forever and trial 0 as no.
        waitFor(() -> "Forever".equals(Prefs.get("exp_date")));
        assertEquals("no", Prefs.get("is_trial"));
        // A stored code with activation type 0 turns the next launch into a code activation.
        app.getSharedPreferences("user_info", 0).edit().putString("Active code", "42").putInt("activation_type_id", 0).commit();
        codeAnswer = "{'status':0,'message':'no'}";
        launch();
        RecordedRequest post;
        // Skips the account check's GET until the POST arrives; each take waits up to 5 s.
        do {
            post = server.takeRequest(5, TimeUnit.SECONDS);
        } while (!post.getMethod().equals("POST"));
        assertEquals("42", new JSONObject(post.getBody().readUtf8()).get("code"));
    }

    @Test
    public void mainButtonsOpenTheCachedLists() throws Exception {
        AppDatabase db = AppDatabase.build(app);
        // Rows go straight in through SQLite, not the DAO, in the order each list should show
        // them.
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO Movie (streamId, name, extra) VALUES (3, 'Film', 0)");
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO Series (seriesId, name) VALUES (4, 'Saga')");
        // Favorite with id -1 goes in first, so OnDemandFragment lists it ahead of Drama by rowid.
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO Category (categoryId, categoryName, parentId, locked, extra)"
                + " VALUES ('-1', 'Favorite', 0, 0, 0), ('7', 'Drama', 0, 0, 0)");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The buttons are the children of the layout's root, in the order movies, series, on
        // demand.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        String[][] expected = {{"MoviesFragment", "[Film]"}, {"SeriesFragment", "[Saga]"}, {"OnDemandFragment", "[Favorite, Drama]"}};
        for (int i = 0; i < expected.length; i++) {
            buttons.getChildAt(i).performClick();
            // Each click's intent starts a StreamsActivity, and recreate rebuilds it, so the list
            // checked is the one restored afterwards.
            StreamsActivity s = Robolectric.buildActivity(StreamsActivity.class, shadowOf(main).getNextStartedActivity()).setup().recreate().get();
            ListFragment list = (ListFragment) s.getSupportFragmentManager().findFragmentById(R.id.content);
            assertEquals(expected[i][0], list.getClass().getSimpleName());
            // The adapter only appears once Room's query has delivered to the main thread.
            waitFor(() -> list.getListAdapter() != null);
            List<Object> names = new ArrayList<>();
            for (int n = 0; n < list.getListAdapter().getCount(); n++) {
                names.add(list.getListAdapter().getItem(n));
            }
            // Compared through List.toString, such as [Favorite, Drama].
            assertEquals(expected[i][1], names.toString());
        }
    }

    @Test
    public void rules() throws Exception {
        // A timestamp that is not a number makes formatTimestamp throw NumberFormatException.
        assertThrows(NumberFormatException.class, () -> SplashScreen.formatTimestamp("soon", "yyyy"));

        SplashScreen a = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Unbinder binding = ButterKnife.bind(a);
        // unbind nulls the bound fields, and unbinding the same Unbinder again throws
        // IllegalStateException.
        binding.unbind();
        assertNull(a.activateButton);
        assertThrows(IllegalStateException.class, binding::unbind);

        AppDatabase db = AppDatabase.build(app);
        // One favorite of each type, so every filter must return exactly one item.
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO FavoriteItem VALUES ('1', 1, 'a', '', 0), ('2', 2, 'b', '', 0)");
        ActivationTypeViewModel favorites = new ActivationTypeViewModel(db.catalogueDao());
        LiveData<List<FavoriteItem>> shared = favorites.getFavorites();
        // switchMap only runs while observed, so an empty observer keeps it active.
        shared.observeForever(items -> { });
        // Type 2, then type 1: the same LiveData must switch to the item of the newly picked type.
        for (int type = 2; type > 0; type--) {
            favorites.filterByType(type);
            int picked = type;
            waitFor(() -> shared.getValue() != null && shared.getValue().size() == 1 && shared.getValue().get(0).getType() == picked);
        }
        // getFavorites must hand back the same object across type changes.
        assertSame(shared, favorites.getFavorites());
    }

    /**
     * A user_info body with result 1, the given status, exp_date and is_trial, and created_at 0.
     */
    private static String user(String status, String expDate, String trial) {
        return "{'result':'1','status':'" + status + "','username':'user','password':'pass','message':'hi','exp_date':'"
                + expDate + "','created_at':'0','is_trial':'" + trial + "'}";
    }

    private SplashScreen launch() {
        SplashScreen a = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Request code 1 answered with 0, PERMISSION_GRANTED, which lets the flow go on.
        a.onRequestPermissionsResult(1, new String[]{"p"}, new int[]{0});
        return a;
    }

    /**
     * Types into both fields, clicks activate and idles once; it does not wait for the server's
     * answer.
     */
    private static SplashScreen activate(SplashScreen a, String username, String password) {
        a.usernameEditBox.setText(username);
        a.passwordEditBox.setText(password);
        a.activateButton.performClick();
        idle();
        return a;
    }

    /**
     * Reads the first column of every row as text; try-with-resources closes the cursor even when
     * a read fails.
     */
    private static List<String> column(AppDatabase db, String sql) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = db.query(sql, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    private static void idle() {
        // Moves the main looper's clock on 100 ms, running every task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Polls up to 300 times, 30 s of looper time plus 6 s of real sleep, then checks once more so
     * a timeout fails with the condition still false.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
