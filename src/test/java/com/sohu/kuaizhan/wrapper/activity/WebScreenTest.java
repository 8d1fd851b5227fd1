/*
 * Tests MainActivity of the activity package, a tool bar above a WebView, against the server
 * AppTestSupport starts. Each test begins after setUp has waited for and dismissed the update
 * dialog. The tests reach parts of the screen by child position: child 0 is the tool bar, whose
 * child 1 opens a popup menu, and child 1 is the WebView. Share clicks go through the Weibo and QQ
 * SDK classes, and their answers are fed back to check the toasts.
 */
package com.sohu.kuaizhan.wrapper.activity;

import static com.sohu.kuaizhan.wrapper.AppTestSupport.shownShareWindow;
import static com.sohu.kuaizhan.wrapper.AppTestSupport.startServer;
import static com.sohu.kuaizhan.wrapper.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sohu.kuaizhan.share.R;
import com.sohu.kuaizhan.wrapper.utils.NetworkUtils;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ViewGroup screen;

    @Before
    public void setUp() throws Exception {
        startServer();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The first child of the content view is the screen root, and the tests index into it
        // instead of looking views up by id.
        screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The update check of the screen's start answers first.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog is dismissed so each test starts on the bare screen.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    /** Opens the tool bar's menu and returns its items. */
    private ViewGroup openMenu() {
        ((ViewGroup) screen.getChildAt(0)).getChildAt(1).performClick();
        // The popup is read from the application's shadow as the latest one shown, so this returns
        // the menu the click just opened.
        return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void loadsTheHomePageWithItsAgentUnderTheMenuBar() {
        WebView webView = (WebView) screen.getChildAt(1);
        assertEquals("http://m.site.example/", shadowOf(webView).getLastLoadedUrl());
        assertEquals(NetworkUtils.getUserAgent(), webView.getSettings().getUserAgentString());
        ViewGroup items = openMenu();
        // Order matters: item 0 opens the share window and item 3 loads the home page, which the
        // next test relies on.
        String[] names = {"分享", "个人中心", "刷新页面", "回到首页"};
        assertEquals(names.length, items.getChildCount());
        for (int i = 0; i < names.length; i++) {
            TextView item = (TextView) items.getChildAt(i);
            assertEquals(names[i], item.getText().toString());
            // Index 0 of getCompoundDrawables is the left drawable, so each item must carry an
            // icon before its text.
            assertNotNull(item.getCompoundDrawables()[0]);
        }
    }

    @Test
    public void menuItemsReachTheActivity() throws Exception {
        openMenu().getChildAt(0).performClick();
        waitFor(() -> shownShareWindow() != null);
        shownShareWindow().dismiss();

        WebView webView = (WebView) screen.getChildAt(1);
        webView.loadUrl("http://m.site.example/other");
        openMenu().getChildAt(3).performClick();
        assertEquals("http://m.site.example/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void shareResultsComeBackAsToasts() throws Exception {
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = WeiboShareSDK.WEIBO_PACKAGE;
        // createWeiboAPI counts Weibo as installed only when the package manager knows
        // WEIBO_PACKAGE, so the package is installed before sharing.
        shadowOf(activity.getPackageManager()).installPackage(weibo);
        openMenu().getChildAt(0).performClick();
        waitFor(() -> shownShareWindow() != null);
        shownShareWindow().findViewById(R.id.tv_weibo).performClick();
        String[] toasts = {"分享成功", "分享取消", "分享失败"};
        for (int code = 0; code < toasts.length; code++) {
            // handleWeiboResponse reads EXTRA_ERR_CODE from the new Intent. Codes 0, 1 and 2 must
            // give the success, cancel and failure toasts in turn.
            controller.newIntent(new Intent().putExtra(WeiboShareSDK.EXTRA_ERR_CODE, code));
            assertEquals(toasts[code], ShadowToast.getTextOfLatestToast());
        }

        openMenu().getChildAt(0).performClick();
        waitFor(() -> shownShareWindow() != null);
        shownShareWindow().findViewById(R.id.tv_qq).performClick();
        Intent qq = shadowOf(activity).getNextStartedActivityForResult().intent;
        // onActivityResultData turns a non-zero error code such as -6 into onError. An answer with
        // only a response, whose code defaults to 0, goes to onComplete.
        shadowOf(activity).receiveResult(qq, Activity.RESULT_OK, new Intent().putExtra(Tencent.EXTRA_ERROR_CODE, -6));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).receiveResult(qq, Activity.RESULT_OK, new Intent().putExtra(Tencent.EXTRA_RESPONSE, "{}"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
