/*
 * Drives LaunchActivity through a first launch under Robolectric and checks the fragment in
 * R.id.root at each stage. The main looper is first idled to run the posted start-up work. Its
 * clock is then moved forward so the timed switch from splash to guide fires, and the guide's end
 * button hands over to MainActivity.
 */
package com.sohu.kuaizhan.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;

import com.sohu.kuaizhan.wrapper.activity.LaunchActivity;
import com.sohu.kuaizhan.wrapper.fragment.GuideFragment;
import com.sohu.kuaizhan.wrapper.fragment.SplashAndAdsFragment;
import com.sohu.kuaizhan.wrapper.temp.MainActivity;
import com.sohu.kuaizhan.wrapper.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    @Test
    public void splashThenGuideThenSiteScreen() {
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.getFragmentManager().findFragmentById(R.id.root) instanceof SplashAndAdsFragment);

        // Two seconds of looper time pass the splash delay. The getters' defaults are the opposite
        // of the expected values, so a key that was never written fails the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Fragment guide = launcher.getFragmentManager().findFragmentById(R.id.root);
        assertTrue(guide instanceof GuideFragment);
        assertFalse(SharedPreferencesUtils.getBoolean(launcher, "first_in", true));
        assertEquals(BuildConfig.VERSION_CODE, SharedPreferencesUtils.getInt(launcher, "pre_version", -1));

        // The click is made on the guide fragment's own view. The started Intent is only read from
        // the launcher's shadow and is not run.
        guide.getView().findViewById(R.id.guide_end).performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}
