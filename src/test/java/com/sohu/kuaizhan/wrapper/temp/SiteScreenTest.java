/*
 * Tests MainActivity of the temp package, which shows the site in an ObservableWebView, against
 * the server AppTestSupport starts. start builds a fresh activity, sets the activity and webView
 * fields and returns the WebView's shadow. Tests that call it twice work on the second screen from
 * then on. The tests drive the WebView's clients, its download listener and the floating menu
 * directly, and read started Intents and results through the activity's shadow.
 */
package com.sohu.kuaizhan.wrapper.temp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.sohu.kuaizhan.wrapper.AppTestSupport;
import com.sohu.kuaizhan.wrapper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SiteScreenTest {
    private static final String HOME = "http://m.site.example/";

    private MainActivity activity;
    private ObservableWebView webView;

    /**
     * Each call runs startServer before building the activity. A null intent gives the screen no
     * target URL.
     */
    private ShadowWebView start(Intent intent) throws IOException {
        AppTestSupport.startServer();
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.webview);
        return shadowOf(webView);
    }

    @Test
    public void loadsTheSiteKeepsLinksAndSubscribesPush() throws Exception {
        // An INTENT_KEY_TARGET_URL extra replaces the home page as the first URL loaded.
        assertEquals("http://m.site.example/news",
                start(new Intent().putExtra("INTENT_KEY_TARGET_URL", "http://m.site.example/news")).getLastLoadedUrl());
        ShadowWebView web = start(null);
        assertEquals(HOME, web.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        // Push set-up subscribes two channels and makes MainActivity the default push target. The
        // installation is one shared static object, so the test uses containsAll and not equality.
        assertTrue(AVInstallation.getCurrentInstallation().channels.containsAll(
                Arrays.asList("7295065780", "kuaizhan_master")));
        assertEquals(MainActivity.class, PushService.defaultPushCallback);

        ProgressBar bar = activity.findViewById(R.id.processbar);
        // Progress below 100 is copied to the bar; at 100 the bar is hidden.
        web.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, bar.getProgress());
        web.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());

        WebViewClient client = web.getWebViewClient();
        // Returning true means the WebView loads the https link itself. A tel: link is handed to
        // the system as a VIEW Intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://m.site.example/a"));
        assertEquals("https://m.site.example/a", web.getLastLoadedUrl());
        client.shouldOverrideUrlLoading(webView, "tel:10086");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void homeLoadsTheHomePageRefreshReloadsAndBothFoldTheMenu() throws Exception {
        ShadowWebView web = start(null);
        FloatingActionsMenu menu = activity.findViewById(R.id.multiple_actions);
        View home = activity.findViewById(R.id.home);
        assertEquals(View.GONE, home.getVisibility());
        // Clicking the menu's last child unfolds the menu and makes home visible. After home the
        // last URL is HOME; after refresh it stays /other, since a reload does not change it.
        for (int id : new int[]{R.id.home, R.id.refresh}) {
            menu.getChildAt(menu.getChildCount() - 1).performClick();
            assertEquals(View.VISIBLE, home.getVisibility());
            webView.loadUrl("http://m.site.example/other");
            activity.findViewById(id).performClick();
            assertEquals(id == R.id.home ? HOME : "http://m.site.example/other", web.getLastLoadedUrl());
            assertEquals(View.GONE, home.getVisibility());
        }
        // Only the refresh pass reloads, so exactly one reload is counted.
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void backGoesBackInHistoryThenToastsThenFinishes() throws Exception {
        ShadowWebView web = start(null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With history, back goes back in the WebView and shows no toast. Without history, the
        // first press only shows a toast and the second finishes the activity.
        web.setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, web.getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());

        web.setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileChooserHandsBackThePickedFileTheCameraFileOrNothing() throws Exception {
        WebChromeClient chrome = start(null).getWebChromeClient();
        final AtomicReference<Uri[]> picked = new AtomicReference<>();
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked.set(value);
            }
        };
        Uri gallery = Uri.parse("content://media/external/images/1");
        // No file chooser params are passed. Each pass starts an activity for result, and that
        // result decides what reaches the callback.
        chrome.onShowFileChooser(webView, callback, null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(gallery));
        assertArrayEquals(new Uri[]{gallery}, picked.get());

        chrome.onShowFileChooser(webView, callback, null);
        // RESULT_OK with no data gives the callback a file URI named IMG_ plus digits under a
        // KuaiZhan folder.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, null);
        assertTrue(picked.get()[0].toString().matches("file:.*/KuaiZhan/IMG_\\d+\\.jpg"));

        chrome.onShowFileChooser(webView, callback, null);
        // A cancel must still call back, with null, and the test checks this after an earlier
        // value has been set.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertNull(picked.get());

        // The older callback form, on a new screen.
        chrome = start(null).getWebChromeClient();
        final AtomicReference<Uri> single = new AtomicReference<>();
        // openFileChooser is called by reflection on the client's class, because the test holds
        // the client only as a WebChromeClient. It hands back a single Uri.
        Method open = chrome.getClass().getMethod("openFileChooser", ValueCallback.class, String.class);
        open.setAccessible(true);
        open.invoke(chrome, new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                single.set(value);
            }
        }, "image/*");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(gallery));
        assertEquals(gallery, single.get());
    }

    @Test
    public void downloadsOpenTheLinkAndGeolocationIsGranted() throws Exception {
        ShadowWebView web = start(null);
        // A download is expected to leave as a VIEW Intent of its URL.
        web.getDownloadListener().onDownloadStart("http://m.site.example/a.pdf", "agent", "", "application/pdf", 10);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://m.site.example/a.pdf", view.getDataString());

        final boolean[] granted = new boolean[1];
        web.getWebChromeClient().onGeolocationPermissionsShowPrompt("http://m.site.example",
                (origin, allow, retain) -> granted[0] = allow && HOME.startsWith(origin));
        assertTrue(granted[0]);
    }
}
