/*
 * Hosts the site's web page inside a web activity with a toolbar popup menu of share,
 * personal-center, refresh and go-home items, and loads the application's home page at start.
 * Choosing share fetches the site's share configuration over HTTP, builds share content from the
 * home page URL and the app icon, and hands both to ShareUtils. ShareUtils passes back the Weibo,
 * Tencent and SSO objects through a callback. They are kept in fields so onNewIntent and
 * onActivityResult can later forward platform results to them. A version check runs at the end of
 * onCreate.
 */
package com.sohu.kuaizhan.wrapper.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sohu.kuaizhan.share.QQShareUtil;
import com.sohu.kuaizhan.share.ShareConfig;
import com.sohu.kuaizhan.share.ShareContent;
import com.sohu.kuaizhan.share.ShareUtils;
import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.R;
import com.sohu.kuaizhan.wrapper.sdk.ResultCallback;
import com.sohu.kuaizhan.wrapper.sdk.api.KZApi;
import com.sohu.kuaizhan.wrapper.sdk.service.ShareService;
import com.sohu.kuaizhan.wrapper.utils.LogUtils;
import com.sohu.kuaizhan.wrapper.utils.NetworkUtils;
import com.sohu.kuaizhan.wrapper.utils.VersionUtils;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import org.apache.cordova.plugins.actionbar.KZToolBar;
import org.apache.cordova.plugins.actionbar.KZWebActivity;
import org.apache.cordova.plugins.actionbar.module.KZWebMenu;
import org.apache.cordova.plugins.actionbar.module.KZWebMenuItem;

import retrofit.Call;

public class MainActivity extends KZWebActivity
        implements KZToolBar.KZToolbarListener, IWeiboHandler.Response {

    private SsoHandler mSsoHandler;
    private IWeiboShareAPI mWeiboShareApi;
    private Tencent mTencentApi;

    private static String ID_MENU_SHARE = "menu_share";
    private static String ID_MENU_PERSONAL_CENTER = "menu_personal_center";
    private static String ID_MENU_REFRESH = "menu_refresh";
    private static String ID_MENU_GO_HOME = "menu_go_home";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configMenuEnable(false);
        loadHomePage();
        initMenu();
        // 从微博分享回调之后必须handleWeiboResponse
        if (savedInstanceState != null && mWeiboShareApi != null) {
            mWeiboShareApi.handleWeiboResponse(getIntent(), this);
        }
        VersionUtils.checkVersion(this);
    }

    /**
     * Leaves the current page unchanged when the application has no home page configured.
     */
    private void loadHomePage() {
        String homePage = KZApplication.getInstance().getHomePage();
        if (homePage != null) {
            loadUrl(homePage);
        }
    }

    /**
     * Builds the four menu items in list order and passes them to configActionbar; each id must
     * match a constant tested in onKZPopupMenuItemClicked.
     */
    private void initMenu() {
        KZWebMenu menu = new KZWebMenu();
        menu.menus = new ArrayList<>();

        KZWebMenuItem share = new KZWebMenuItem();
        share.id = ID_MENU_SHARE;
        share.name = "分享";
        share.iconRes = R.drawable.menu_item_share;

        KZWebMenuItem personalCenter = new KZWebMenuItem();
        personalCenter.id = ID_MENU_PERSONAL_CENTER;
        personalCenter.name = "个人中心";
        personalCenter.iconRes = R.drawable.menu_item_personal_center;

        KZWebMenuItem refresh = new KZWebMenuItem();
        refresh.id = ID_MENU_REFRESH;
        refresh.name = "刷新页面";
        refresh.iconRes = R.drawable.menu_item_refresh;

        KZWebMenuItem goHome = new KZWebMenuItem();
        goHome.id = ID_MENU_GO_HOME;
        goHome.name = "回到首页";
        goHome.iconRes = R.drawable.menu_item_home;

        menu.menus.add(share);
        menu.menus.add(personalCenter);
        menu.menus.add(refresh);
        menu.menus.add(goHome);
        configActionbar(menu, true);
    }

    @Override
    public void onKZPopupMenuItemClicked(KZWebMenuItem item) {
        // Ids are compared with separate ifs, not else-if, and item.id must be non-null or equals
        // throws. Personal center and refresh only log, and go home reloads the home page URL.
        if (item.id.equals(ID_MENU_SHARE)) {
            LogUtils.d(ID_MENU_SHARE + " clicked");
            doShare();
        }
        if (item.id.equals(ID_MENU_PERSONAL_CENTER)) {
            LogUtils.d(ID_MENU_PERSONAL_CENTER + " clicked");
        }
        if (item.id.equals(ID_MENU_REFRESH)) {
            LogUtils.d(ID_MENU_REFRESH + " clicked");
        }
        if (item.id.equals(ID_MENU_GO_HOME)) {
            loadHomePage();
        }
    }

    private void doShare() {
        // Requests the share config for the application's site id over the plain-http client;
        // enqueue sends it without blocking the UI thread.
        ShareService shareService = KZApi.getHttpClient().getService(ShareService.class);
        Call<ShareConfig> shareCall = shareService
                .getShareConfig(KZApplication.getInstance().getSiteId(), "all");
        shareCall.enqueue(new ResultCallback<ShareConfig>(this) {
            @Override
            public void onSuccess(ShareConfig data) {
                // Title and description are fixed strings; only the URL comes from the
                // application, and the image is decoded from the app icon on each share.
                String url = KZApplication.getInstance().getHomePage();
                Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                ShareContent sc = new ShareContent.Builder()
                        .setTitle("示例站点")
                        .setDescription("示例站点，一站式移动建站云平台")
                        .setUrl(url)
                        .setImage(image)
                        .build();
                // The callback stores the platform API objects ShareUtils creates; without them
                // onNewIntent and onActivityResult have nothing to forward results to and skip
                // their handling.
                ShareUtils.share(MainActivity.this, data, sc, new ShareUtils.ShareCallback() {
                    @Override
                    public void setWeiboApi(IWeiboShareAPI api) {
                        mWeiboShareApi = api;
                    }

                    @Override
                    public void setTencentApi(Tencent api) {
                        mTencentApi = api;
                    }

                    @Override
                    public void setSsoHandler(SsoHandler handler) {
                        mSsoHandler = handler;
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
                // Failures only log the message; the user gets no feedback.
                LogUtils.d(t.getMessage());
            }
        });

    }

    /**
     * Web自定义UA
     *
     * @return 自定义UA
     */
    @Override
    public String generateUserAgent() {
        // This is the same user-agent string the KZApi interceptor sends on API requests, so web
        // and API traffic identify alike.
        return NetworkUtils.getUserAgent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 从微博分享回调之后必须handleWeiboResponse
        if (mWeiboShareApi != null) {
            mWeiboShareApi.handleWeiboResponse(intent, this);
        }
    }

    // 微博分享成功、取消、失败后回调
    @Override
    public void onResponse(BaseResponse baseResp) {
        // Error codes 0, 1 and 2 show success, cancel and failure toasts; any other code shows
        // nothing.
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    // 授权登录后回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tencent results are handled only after a share has set mTencentApi, and its resources
        // are released right after the result is forwarded.
        if (mTencentApi != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new QQShareUtil.BaseUiListener(this));
            mTencentApi.releaseResource();
        }

        // SSO 授权，必须将onActivityResult传递给SsoHandler
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
