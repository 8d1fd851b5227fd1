/*
 * Tests the site API layer against the SiteApiServer that startServer returns: the version check
 * and its dialog, answers and errors of the Retrofit services KZApi makes, and the headers sent.
 * server.sites holds the answers by key and server.lastHeaders the headers of the latest request,
 * so tests change one and read the other. A plain Activity gives the calls a context, a place to
 * start activities and a place to show dialogs.
 */
package com.sohu.kuaizhan.wrapper.sdk;

import static com.sohu.kuaizhan.wrapper.AppTestSupport.startServer;
import static com.sohu.kuaizhan.wrapper.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.sohu.kuaizhan.wrapper.sdk.api.KZApi;
import com.sohu.kuaizhan.wrapper.sdk.core.OkHttpService;
import com.sohu.kuaizhan.wrapper.sdk.model.Version;
import com.sohu.kuaizhan.wrapper.sdk.service.ApplicationService;
import com.sohu.kuaizhan.wrapper.utils.VersionUtils;
import com.sun.net.httpserver.Headers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;
import stubserver.SiteApiServer;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    /**
     * This is the key in server.sites whose answer the version check gets; its JSON carries the
     * offered version_code.
     */
    private static final String VERSION_KEY = "7295065780.check-site-version";

    private SiteApiServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Adds the user id of an answer, or the failure, to results. */
    private static Callback<ApplicationService.User> collect(final List<Object> results) {
        // Both outcomes land in the same list, so a test can wait on its size and then tell an id
        // from a failure by its type.
        return new Callback<ApplicationService.User>() {
            @Override
            public void onResponse(Response<ApplicationService.User> response, Retrofit retrofit) {
                results.add(response.body().userId);
            }

            @Override
            public void onFailure(Throwable t) {
                results.add(t);
            }
        };
    }

    @Test
    public void updateCheckOffersANewerVersionWithTheAppHeaders() throws Exception {
        VersionUtils.checkVersion(activity);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Pressing the positive button is expected to open the apk link with ACTION_VIEW.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://m.site.example/app/7295065780.apk", download.getDataString());

        // These are the headers of the version request, the latest one the server saw in this
        // test.
        Headers headers = server.lastHeaders;
        assertEquals("api.site.example", headers.getFirst("Host"));
        assertTrue(headers.getFirst("User-Agent").endsWith(" ExampleSite/1.0.0"));
        assertEquals("YOUR_APP_REQUEST_TOKEN", headers.getFirst("X-APP-Request-Token"));
    }

    @Test
    public void updateCheckShowsNothingForTheSameVersion() throws Exception {
        String newer = server.sites.getProperty(VERSION_KEY);
        // Lowering the offered version_code from 5 to 4 is the case this test treats as the same
        // version. The finally block puts the answer back so later tests see 5 again.
        server.sites.setProperty(VERSION_KEY, newer.replace("\"version_code\":5", "\"version_code\":4"));
        try {
            VersionUtils.checkVersion(activity);
            // Once no call is left running, idling the main looper runs any callback already
            // posted. A dialog that would appear is therefore shown before the null check.
            waitFor(() -> OkHttpService.getClient().getDispatcher().getRunningCallCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            server.sites.setProperty(VERSION_KEY, newer);
        }
    }

    @Test
    public void successfulAnswersReachOnSuccessAndErrorsOnFailure() throws Exception {
        final List<Object> results = new ArrayList<>();
        ApplicationService service = KZApi.getHttpClient().getService(ApplicationService.class);
        service.getUserInfo().enqueue(collect(results));
        // The server has no answer for 404404, so the call must reach onFailure with the HTTP
        // status text and never onSuccess.
        service.checkVersion("404404").enqueue(new ResultCallback<Version>(activity) {
            @Override
            public void onSuccess(Version data) {
                fail("an unknown site has no version");
            }

            @Override
            public void onFailure(Throwable t) {
                results.add(t.getMessage());
            }
        });
        // The two calls run at the same time, so the test checks membership only, not order.
        waitFor(() -> results.size() == 2);
        assertTrue(results.contains("569937"));
        assertTrue(results.contains("HTTP 404 Not Found"));
    }

    @Test
    public void httpsAndHttpClientsKeepTheirOwnProtocolAndSendEachHeaderOnce() throws Exception {
        final List<Object> results = new ArrayList<>();
        // Clearing lastHeaders lets the null check below prove that the https call sent nothing to
        // the server.
        server.lastHeaders = null;
        // The stand-in server speaks plain http only, so the https call must not reach it.
        KZApi.getHttpsClient().getService(ApplicationService.class).getUserInfo().enqueue(collect(results));
        waitFor(() -> results.size() == 1);
        assertTrue(results.get(0) instanceof Throwable);
        assertNull(server.lastHeaders);

        KZApi.getHttpClient().getService(ApplicationService.class).getUserInfo().enqueue(collect(results));
        waitFor(() -> results.size() == 2);
        assertEquals("569937", results.get(1));
        // A header added twice would show here as a list of two values.
        assertEquals(1, server.lastHeaders.get("X-APP-Request-Token").size());
    }
}
