/*
 * Runs the app's launch sequence: onCreate posts a splash command to a main-looper Handler, which
 * swaps the splash-and-ads fragment into the root container. When that fragment reports its end, a
 * guide command swaps in the guide fragment, and the guide's end opens the main screen and
 * finishes this activity. Both fragments call back through listener interfaces this activity
 * implements. shouldShowGuidePage also writes the first-launch flag and the current version code
 * to shared preferences each time it runs.
 */
package com.sohu.kuaizhan.wrapper.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.R;
import com.sohu.kuaizhan.wrapper.fragment.GuideFragment;
import com.sohu.kuaizhan.wrapper.fragment.SplashAndAdsFragment;
import com.sohu.kuaizhan.wrapper.utils.SharedPreferencesUtils;

public class LaunchActivity extends BaseActivity implements
        SplashAndAdsFragment.OnSplashListener, GuideFragment.OnGuideListener {

    // 启动页及广告命令
    private static final int CMD_SHOW_SPLASH = 10;
    // 引导页命令
    private static final int CMD_SHOW_GUIDE = 12;
    /**
     * Created in startLaunch and nulled in onDestroy; onSplashAndAdsEnd checks it so no guide
     * message is posted once the activity is destroyed.
     */
    private LaunchHandler mMainHandler;

    private static final String KEY_FIRST_IN = "first_in";
    private static final String KEY_PRE_VERSION = "pre_version";

    /**
     * Wraps a fragment so doShowPage can take either page type through one parameter.
     */
    private static class Page<T extends Fragment> {
        T page;

        public Page(T page) {
            this.page = page;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        startLaunch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMainHandler = null;
    }

    private void startLaunch() {
        // Bound to the main looper, so page switches run on the UI thread.
        mMainHandler = new LaunchHandler(Looper.getMainLooper());
        // 开始播放启动页及广告
        mMainHandler.sendEmptyMessage(CMD_SHOW_SPLASH);
    }

    /**
     * 启动流程 Handler
     */
    private class LaunchHandler extends Handler {
        public LaunchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 显示启动页及广告
                case CMD_SHOW_SPLASH:
                    doShowPage(new Page<>(SplashAndAdsFragment.newInstance()));
                    break;

                // 显示引导页
                case CMD_SHOW_GUIDE:
                    doShowPage(new Page<>(GuideFragment.newInstance()));
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * 启动页及广告回调函数
     */
    @Override
    public void onSplashAndAdsStart() {
    }

    @Override
    public void onSplashAndAdsEnd() {
        if (shouldShowGuidePage()) {
            if (mMainHandler != null) {
                mMainHandler.sendEmptyMessage(CMD_SHOW_GUIDE);
            }
        } else {
            jumpToMain();
        }
    }

    /**
     * 引导页回调函数
     */
    @Override
    public void onGuideStart() {
    }

    @Override
    public void onGuideEnd() {
        jumpToMain();
    }

    private void jumpToMain() {
        goActivityAndFinish(com.sohu.kuaizhan.wrapper.temp.MainActivity.class);
    }

    /**
     * 加载页面
     */
    private void doShowPage(Page<?> page) {
        // replace removes whatever fragment was in R.id.root, so the splash page is torn down when
        // the guide arrives; commit() schedules the transaction rather than applying it at once.
        getFragmentManager().beginTransaction()
                .replace(R.id.root, page.page).commit();
    }

    /**
     * 判断是否需要显示引导页
     */
    private boolean shouldShowGuidePage() {
        // Defaults of true and -1 apply when these keys were never written.
        boolean firstIn = SharedPreferencesUtils.getBoolean(LaunchActivity.this, KEY_FIRST_IN, true);
        int preVersionCode = SharedPreferencesUtils.getInt(LaunchActivity.this, KEY_PRE_VERSION, -1);

        if (!firstIn && preVersionCode >= 0
                && preVersionCode == KZApplication.getInstance().getVersionCode()) {
        }
        // Records that the app has been opened and the version seen, then returns true whatever
        // the stored values were.
        SharedPreferencesUtils.putBoolean(LaunchActivity.this, KEY_FIRST_IN, false);
        SharedPreferencesUtils.putInt(LaunchActivity.this, KEY_PRE_VERSION,
                KZApplication.getInstance().getVersionCode());
        // 每次都 Show Guide
        return true;
    }
}
