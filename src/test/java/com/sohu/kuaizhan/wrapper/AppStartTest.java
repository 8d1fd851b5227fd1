/*
 * Checks the application's start under Robolectric. The first test compares the site settings
 * KZApplication exposes with the test build's values and checks that the push library got the
 * application as its context; the second checks that the receiver is declared and that a boot
 * broadcast starts nothing.
 */
package com.sohu.kuaizhan.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.avos.avoscloud.AVOSCloud;
import com.sohu.kuaizhan.wrapper.receiver.KuaizhanReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void readsTheSiteFromTheManifestAndStartsPush() {
        KZApplication app = KZApplication.getInstance();
        // getInstance must return the very application object Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertEquals("http://m.site.example/", app.getHomePage());
        assertEquals("7295065780", app.getSiteId());
        assertEquals("kuaizhan_master", app.getMasterPushChannel());
        assertEquals("example_aes_pwd", app.getAespwd());
        assertEquals("EXAMPLE_TOKEN", app.getRequestToken());
        assertEquals("ExampleSite", app.getAppname());
        // Version code and name come from BuildConfig, so they follow the build.
        assertEquals(BuildConfig.VERSION_CODE, app.getVersionCode());
        assertEquals(BuildConfig.VERSION_NAME, app.getVersionName());
        assertSame(app, AVOSCloud.applicationContext);
    }

    @Test
    public void receiverIsRegisteredAndIgnoresWhatItGets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getReceiverInfo throws NameNotFoundException when the receiver is not declared, which
        // fails the test.
        app.getPackageManager().getReceiverInfo(new ComponentName(app, KuaizhanReceiver.class), 0);
        new KuaizhanReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Both null means nothing was started from the broadcast.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
