/*
 * Robolectric tests of the share window. open() builds a bare activity, a config with the three
 * given ids and fixed content, calls ShareUtils.share and returns the showing window, while its
 * callback keeps the Weibo and Tencent API objects it is handed. click() edits the title, presses
 * a target, checks that the window closed and returns the next started activity, or null. Each
 * test reads that intent, the latest toast or the clipboard to see what data left the window and
 * how an empty id or a missing client stops a share.
 */
package com.sohu.kuaizhan.share;

import static com.sohu.kuaizhan.wrapper.AppTestSupport.shownShareWindow;
import static com.sohu.kuaizhan.wrapper.AppTestSupport.startServer;
import static com.sohu.kuaizhan.wrapper.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sohu.kuaizhan.wrapper.temp.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final String URL = "http://m.site.example/";

    private Activity activity;
    private IWeiboShareAPI weiboApi;
    private Tencent tencentApi;

    /**
     * Each call builds a new activity and overwrites the fields, so later checks see only the
     * latest window.
     */
    private ShareWindow open(String qqId, String weiXinId, String weiboId) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareConfig config = new ShareConfig();
        config.qqId = qqId;
        config.weiXinId = weiXinId;
        config.weiboId = weiboId;
        // The content is fixed, so an edited title in a sent request proves that the window's text
        // went out, not the content's.
        ShareContent content = new ShareContent.Builder().setTitle("title").setDescription("description")
                .setUrl(URL).setImage(BitmapFactory.decodeResource(activity.getResources(),
                        com.sohu.kuaizhan.wrapper.R.drawable.icon)).build();
        ShareUtils.share(activity, config, content, new ShareUtils.ShareCallback() {
            @Override
            public void setWeiboApi(IWeiboShareAPI api) {
                weiboApi = api;
            }

            @Override
            public void setTencentApi(Tencent api) {
                tencentApi = api;
            }

            @Override
            public void setSsoHandler(SsoHandler handler) {
            }
        });
        // Null when no ShareWindow is showing.
        return shownShareWindow();
    }

    /** Types a new title into the window and clicks the target. */
    private Intent click(ShareWindow window, int target) {
        ((EditText) window.findViewById(R.id.et_share_title)).setText("edited title");
        window.findViewById(target).performClick();
        // Every target the tests press closes the window, whether the share goes on or stops.
        assertFalse(window.isShowing());
        // Null when the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareButtonShowsTheWindowWithTheSiteConfig() throws Exception {
        // The test site server sits behind the HTTP proxy properties, so the site screen's API
        // calls reach it.
        startServer();
        MainActivity site = Robolectric.buildActivity(MainActivity.class).setup().get();
        site.findViewById(com.sohu.kuaizhan.wrapper.R.id.share).performClick();
        // The config answer arrives on another thread, so the main looper is pumped until the
        // window shows.
        waitFor(() -> shownShareWindow() != null);
        ShareWindow window = shownShareWindow();
        assertEquals("搜狐快站", ((EditText) window.findViewById(R.id.et_share_title)).getText().toString());
        assertEquals("搜狐快站，一站式移动建站云平台",
                ((EditText) window.findViewById(R.id.et_share_content_text)).getText().toString());
        assertTrue(((ImageView) window.findViewById(R.id.iv_site_icon)).getDrawable() instanceof BitmapDrawable);

        // The site's config holds a Weibo id, so the click gets as far as the missing client.
        window.findViewById(R.id.tv_weibo).performClick();
        assertEquals("微博客户端未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weixinSendsTheEditedPageToChatOrMomentsAndNeedsAnId() {
        // Each pair is a button and the WeChat scene its request must carry.
        int[][] targets = {{R.id.tv_weixin, SendMessageToWX.Req.WXSceneSession},
                {R.id.tv_friend_circle, SendMessageToWX.Req.WXSceneTimeline}};
        for (int[] target : targets) {
            Intent sent = click(open("", "wx0123456789abcdef", ""), target[0]);
            assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
            // The request is rebuilt from the sent intent's extras to check what the SDK sent.
            SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
            assertEquals(target[1], req.scene);
            assertEquals("edited title", req.message.title);
            assertEquals("description", req.message.description);
            assertEquals(URL, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            // The icon must reach WeChat as thumbnail bytes.
            assertNotNull(req.message.thumbData);
        }
        // An empty WeChat id starts nothing, and only a toast appears.
        assertNull(click(open("", "", ""), R.id.tv_weixin));
        assertEquals("没有设置微信分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboNeedsAnIdAndItsClient() {
        // An empty Weibo id starts nothing; the toast tells this case apart from the missing
        // client below.
        assertNull(click(open("", "", ""), R.id.tv_weibo));
        assertEquals("没有设置微博分享", ShadowToast.getTextOfLatestToast());
        assertNull(click(open("", "", "2045436852"), R.id.tv_weibo));
        assertEquals("微博客户端未安装", ShadowToast.getTextOfLatestToast());
        // No API object reached the callback while the client is absent.
        assertNull(weiboApi);

        // Listing a package under the Weibo name in the shadow package manager makes the client
        // count as installed.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = WeiboShareSDK.WEIBO_PACKAGE;
        shadowOf(activity.getPackageManager()).installPackage(weibo);
        Intent sent = click(open("", "", "2045436852"), R.id.tv_weibo);
        assertNotNull(weiboApi);
        assertEquals(WeiboShareSDK.WEIBO_PACKAGE, sent.getPackage());
        // The configured Weibo id travels as the app key.
        assertEquals("2045436852", sent.getStringExtra(WeiboShareSDK.EXTRA_APP_KEY));
        assertEquals("edited title", sent.getStringExtra(WeiboShareSDK.EXTRA_TITLE));
        assertEquals("description", sent.getStringExtra(WeiboShareSDK.EXTRA_DESCRIPTION));
        assertEquals(URL, sent.getStringExtra(WeiboShareSDK.EXTRA_URL));
        assertNotNull(sent.getByteArrayExtra(WeiboShareSDK.EXTRA_THUMB));
    }

    @Test
    public void qqAndQzoneSendTheEditedPageWithTheDefaultIdWhenNoneIsSet() {
        // An empty QQ id does not stop the share; DEFAULT_QQID is used instead.
        Intent sent = click(open("", "", ""), R.id.tv_qq);
        assertNotNull(tencentApi);
        assertEquals(Tencent.QQ_PACKAGE, sent.getPackage());
        assertEquals(ShareConfig.DEFAULT_QQID, sent.getStringExtra(Tencent.EXTRA_APP_ID));
        assertEquals("qq", sent.getStringExtra(Tencent.EXTRA_TARGET));
        assertEquals("edited title", sent.getStringExtra("title"));
        assertEquals("description", sent.getStringExtra("summary"));
        assertEquals(URL, sent.getStringExtra("targetUrl"));
        // The image goes to QQ as a path to a local file, which must exist.
        assertTrue(new File(sent.getStringExtra("imageLocalUrl")).isFile());

        // A set QQ id replaces the default, and the Qzone button targets qzone.
        sent = click(open("100424468", "", ""), R.id.tv_qq_space);
        assertEquals("100424468", sent.getStringExtra(Tencent.EXTRA_APP_ID));
        assertEquals("qzone", sent.getStringExtra(Tencent.EXTRA_TARGET));
        assertEquals("edited title", sent.getStringExtra("title"));
    }

    @Test
    public void copyLinkPutsTheUrlOnTheClipboard() {
        // Copying starts no activity; the URL lands on the clipboard and a toast confirms it.
        assertNull(click(open("", "", ""), R.id.tv_copy_link));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
    }
}
