/*
 * Hosts the site in a web view. On create it reads the home URL from manifest meta-data,
 * subscribes to push channels, wires the chrome, download and button handlers, loads a target or
 * home page, and checks for a new version at most once a day. The share and file-picker flows
 * store callbacks and API objects in fields, which onActivityResult, onNewIntent and onResponse
 * read back when the other app or picker returns. Back walks web history first, then needs a
 * second press within two seconds to exit.
 */
package com.sohu.kuaizhan.wrapper.temp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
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
import com.sohu.kuaizhan.wrapper.utils.SharedPreferencesUtils;
import com.sohu.kuaizhan.wrapper.utils.VersionUtils;
import com.tencent.tauth.Tencent;

import java.io.File;

import retrofit.Call;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity
        implements IWeiboHandler.Response {
    private static String TAG = MainActivity.class.getSimpleName();

    /**
     * Request code for the image chooser; only results carrying this code reach the pending upload
     * callback in onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;

    private ObservableWebView mWebView;
    private String homePage;
    private ProgressBar mProgressBar;
    private Tencent mTencentApi;
    /**
     * Pending callback from the older openFileChooser hooks; it receives a single Uri and is
     * cleared after use.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser, which takes an array of Uris; isApi5up selects it
     * over mUploadMessage.
     */
    private ValueCallback<Uri[]> mUploadMessage4api5;
    private boolean isApi5up = false;
    /**
     * File the camera is told to save into; it is used as the result when the chooser returns no
     * data Intent.
     */
    private Uri mCameraUri;
    private IWeiboShareAPI mWeiboShareApi;
    private SsoHandler mSsoHandler;
    private FloatingActionsMenu fam;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_old);

        //取得AndroidManifest.xml中Application节点下的meta-data
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "error for retrieve appinfo!!!!!!!!!!!!!");
        }
        // The homeUrl meta-data value is also the fallback start page and the target of the home
        // button.
        homePage = appInfo.metaData.getString("homeUrl");

        String siteUniqKey = KZApplication.getInstance().getSiteId();
        String masterPushChannel = KZApplication.getInstance().getMasterPushChannel();
        // 设置默认打开的 Activity
        PushService.setDefaultPushCallback(this, MainActivity.class);
        // Subscribes to two channels, the site id and the master channel, each opening this
        // activity; the current installation is then saved in the background.
        PushService.subscribe(this, siteUniqKey, MainActivity.class);
        PushService.subscribe(this, masterPushChannel, MainActivity.class);
        AVInstallation.getCurrentInstallation().saveInBackground();


        mProgressBar = (ProgressBar) findViewById(R.id.processbar);

        fam = (FloatingActionsMenu) findViewById(R.id.multiple_actions);

        mWebView = (ObservableWebView) findViewById(R.id.webview);
        // The floating menu is attached before the web view is configured; each menu button below
        // collapses it before acting.
        fam.attachToWebView(mWebView);
        setUpWebViewDefaults(mWebView);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setWebViewClient(new KZWebViewClient(this));

        // Chrome client covering file upload for both WebView callback styles, the progress bar
        // and geolocation prompts.
        mWebView.setWebChromeClient(new WebChromeClient() {


            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                toChooseFile();
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {
                mUploadMessage = uploadMsg;
                toChooseFile();
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                toChooseFile();
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells the WebView this activity will answer filePathCallback
                // itself; isApi5up routes the later result to the array callback.
                mUploadMessage4api5 = filePathCallback;
                isApi5up = true;
                toChooseFile();
                return true;
            }

            private void toChooseFile() {
                // Each request gets a fresh target Pictures/KuaiZhan/IMG_<millis>.jpg, and the
                // directory is created if missing.
                File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES)
                        , "KuaiZhan");
                if (!imageStorageDir.exists()) {
                    imageStorageDir.mkdirs();
                }
                File file = new File(imageStorageDir + File.separator + "IMG_"
                        + String.valueOf(System.currentTimeMillis())
                        + ".jpg");
                mCameraUri = Uri.fromFile(file);
                Log.d("TAG", imageStorageDir.toString());


                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                Intent chooserIntent = Intent.createChooser(i, "选择图片");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
                startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);

            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows a hidden bar again and sets its
                // progress, so a new load after a finished one brings the bar back.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }


            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants location to the requesting origin for this request only; the false retain
                // flag means the WebView asks again next time.
                callback.invoke(origin, true, false);
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // The web view saves nothing itself; the download URL goes to whichever app
                // handles ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fam.collapse();
                mWebView.loadUrl(homePage);
            }
        });

        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fam.collapse();
                mWebView.reload();
            }
        });

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fam.collapse();
                // Fetches this site's share configuration with the "all" argument. The share
                // starts only on success, with a fixed title and description, the app icon and the
                // home page URL.
                ShareService shareService = KZApi.getHttpClient().getService(ShareService.class);
                Call<ShareConfig> shareCall = shareService.getShareConfig(KZApplication.getInstance().getSiteId(),
                        "all");
                shareCall.enqueue(new ResultCallback<ShareConfig>(MainActivity.this) {
                    @Override
                    public void onSuccess(ShareConfig data) {
                        String url = KZApplication.getInstance().getHomePage();
                        Bitmap image = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.icon);
                        ShareContent sc = new ShareContent.Builder()
                                .setTitle("搜狐快站")
                                .setDescription("搜狐快站，一站式移动建站云平台")
                                .setUrl(url)
                                .setImage(image)
                                .build();
                        // ShareUtils hands back the Weibo API, Tencent API and SSO handler it
                        // uses. Keeping them in fields lets onNewIntent, onResponse and
                        // onActivityResult pass the other app's result back to them.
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
                        // A failed config fetch only logs its message, and no share is shown.
                        LogUtils.d(t.getMessage());
                    }
                });
            }
        });


        Intent intent = getIntent();
        // A caller may pass a start URL in the INTENT_KEY_TARGET_URL extra; without it the home
        // page loads.
        String targetUrl = intent.getStringExtra("INTENT_KEY_TARGET_URL");
        if (targetUrl == null) {
            //加载首页
            targetUrl = homePage;
        }
        mWebView.loadUrl(targetUrl);

        if (savedInstanceState != null && mWeiboShareApi != null) {
            mWeiboShareApi.handleWeiboResponse(getIntent(), this);
        }

        // The stored time defaults to 0, so the first launch always checks. The time is saved
        // before the check starts, so the next check waits a full day whatever the outcome.
        // Example: a check at 1,000,000,000 ms allows the next only after 1,086,400,000 ms.
        long now = System.currentTimeMillis();
        if (now - getCheckTime() > ONE_DAY) {
            setCheckTime();
            VersionUtils.checkVersion(this);
        }
    }


    //==========================版本检测==========================
    private static final String CHECK_SP = "check_time";
    /**
     * 86,400,000 ms.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    private void setCheckTime() {
        SharedPreferencesUtils.putLong(this, CHECK_SP,
                System.currentTimeMillis());
    }

    private long getCheckTime() {
        return SharedPreferencesUtils.getLong(this, CHECK_SP,
                0L);
    }


    //==========================BACK==========================

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        // exitTime starts at 0, so the first press always shows the toast.
                        // Example: a toast at 10,000 ms sets exitTime; a press at 11,500 (gap
                        // 1,500) finishes, but one at 12,500 (gap 2,500) shows the toast again.
                        if ((System.currentTimeMillis() - exitTime) > 2000) {
                            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                                    Toast.LENGTH_SHORT).show();
                            exitTime = System.currentTimeMillis();
                        } else {
                            this.finish();
                        }
                    }
                    // Back is always consumed here, whether it goes back in history, shows the
                    // toast or finishes; other keys and non-down actions fall through to the
                    // default handling.
                    return true;
            }

        }

        return super.onKeyDown(keyCode, event);

    }

    //==========================WEBVIEW==========================
    private void setUpWebViewDefaults(WebView webView) {
        WebSettings settings = webView.getSettings();

        // Enable Javascript
        settings.setJavaScriptEnabled(true);

        // respect screen size
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Enable pinch to zoom without the zoom buttons
        settings.setBuiltInZoomControls(true);

        // The built-in zoom buttons are hidden only above Honeycomb and stay visible on older
        // versions.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            // Hide the zoom controls for HONEYCOMB+
            settings.setDisplayZoomControls(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Allows remote WebView debugging of the pages on KitKat and later.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // DOM storage lets pages use localStorage, and geolocation must be on for the prompt
        // handler in onCreate to be reached.
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        // Every load goes to the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }


    //==========================微博分享回调==========================
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo returns share results through a new Intent to this activity; the API object exists
        // only after a share has started.
        if (mWeiboShareApi != null) {
            mWeiboShareApi.handleWeiboResponse(intent, this);
        }
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // 0: success, 2: failure
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this,
                        "分享失败", Toast.LENGTH_SHORT).show();
                break;
            // Any other code ends without a message.
            default:
                break;
        }
    }


    //==========================QQ、新浪回调==========================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // While mTencentApi is set, every result, whatever its request code, goes to a QQShareUtil
        // listener, and the Tencent resources are then released.
        if (mTencentApi != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new QQShareUtil.BaseUiListener(this));
            mTencentApi.releaseResource();
        }

        // The Weibo SSO handler likewise sees every result once a share has created it.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        if (requestCode == FILECHOOSER_RESULTCODE) {

            Uri result = null;
            // Only the callback for the path that opened the chooser is checked and answered.
            if (isApi5up ? mUploadMessage4api5 != null : mUploadMessage != null) {
                if (resultCode != RESULT_OK) {
                    result = null;
                } else {
                    // Cancel gives null. A success with no data Intent is taken as the camera
                    // photo in mCameraUri; otherwise the picked content Uri is used.
                    result = data == null ? mCameraUri : data.getData();
                }

                // Null is still delivered when nothing was picked, which completes the page's
                // pending chooser. The callback is then cleared so a later result cannot answer it
                // twice.
                if (isApi5up) {
                    Uri[] results = null;
                    if (result != null) {
                        results = new Uri[]{result};
                    }
                    mUploadMessage4api5.onReceiveValue(results);
                    mUploadMessage4api5 = null;
                } else {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }

        }
    }

    //==========================ACTIVITY RELATED==========================
    @Override
    protected void onPause() {
        super.onPause();
        // The web view is paused and resumed together with the activity.
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }
}
