package com.sohu.kuaizhan.wrapper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.sohu.kuaizhan.share.ShareWindow;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.concurrent.Callable;

import stubserver.SiteApiServer;

/**
 * What the tests and the start share: the site API stand-in behind the proxy setting, and waiting
 * on the main looper for answers that OkHttp brings on its own thread.
 */
public final class AppTestSupport {
    public static SiteApiServer server;

    public static SiteApiServer startServer() throws IOException {
        if (server == null) {
            server = new SiteApiServer(0, "stubs/sites.properties");
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        }
        return server;
    }

    public static ShareWindow shownShareWindow() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ShareWindow && dialog.isShowing()) {
                return (ShareWindow) dialog;
            }
        }
        return null;
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }
}
