/*
 * Shows a bottom-sheet dialog for sharing one ShareContent. The title and description appear in
 * editable fields, and each button routes to WeChat, Weibo, QQ, Qzone or the clipboard. Before a
 * platform share, getCurrentShareContent writes the edited text back into the same ShareContent
 * object. QQ and Weibo API handles go to the ShareCallback, and the dialog closes after any click.
 * When the dialog leaves the window, it recycles the content's image.
 */
package com.sohu.kuaizhan.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.tauth.Tencent;

public class ShareWindow extends Dialog implements View.OnClickListener {

    public static final String TAG = "CustomSharePopupWindow";
    /**
     * The QQ/Qzone flags and the WeChat flags are separate numbering spaces that reuse 0 and 1.
     * Only performQQShare reads the first pair, and only WeixinShareUtil.share gets the second.
     */
    static final int SHARE_TO_QQ = 0;
    static final int SHARE_TO_QZONE = 1;
    static final int WEIXIN = 0;
    static final int FRIEND_CIRCLE = 1;

    private EditText mShareTitleEditText;
    private EditText mShareContentEditText;

    private ShareUtils.ShareCallback mShareCallback;
    private Activity mActivity;
    private ShareContent mShareContent;
    private ShareConfig mShareConfig;

    public ShareWindow(Activity activity, ShareConfig config,
                       ShareContent shareContent, final ShareUtils.ShareCallback shareCallback) {
        // The dialog theme comes from the ShareDialog style.
        super(activity, R.style.ShareDialog);
        this.mActivity = activity;
        this.mShareConfig = config;
        this.mShareContent = shareContent;
        this.mShareCallback = shareCallback;
        // The view is built in the constructor, so the dialog's fields are set before show is
        // called.
        initView(mActivity, mShareContent);
    }

    private void initView(Context context, ShareContent shareContent) {

        View view = LayoutInflater.from(context).inflate(R.layout.share, null);

        view.findViewById(R.id.tv_friend_circle).setOnClickListener(this);
        view.findViewById(R.id.tv_weixin).setOnClickListener(this);
        view.findViewById(R.id.tv_weibo).setOnClickListener(this);
        view.findViewById(R.id.tv_qq).setOnClickListener(this);
        view.findViewById(R.id.tv_qq_space).setOnClickListener(this);
        view.findViewById(R.id.tv_copy_link).setOnClickListener(this);

        mShareTitleEditText = (EditText) view.findViewById(R.id.et_share_title);
        mShareContentEditText = (EditText) view.findViewById(R.id.et_share_content_text);
        ImageView siteIconImageView = (ImageView) view.findViewById(R.id.iv_site_icon);

        mShareTitleEditText.setText(shareContent.title);
        mShareContentEditText.setText(shareContent.description);
        siteIconImageView.setImageBitmap(shareContent.image);

        // The layout is inflated without a parent and becomes the dialog's whole content.
        setContentView(view);
    }

    @Override
    public void show() {
        // Show as a full-width panel at the bottom of the screen
        Window window = getWindow();
        // These window attributes are changed before super.show(), so the first layout pass
        // already uses them.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        super.show();
    }

    @Override
    public void onClick(View v) {
        int clickViewId = v.getId();
        if (clickViewId == R.id.tv_friend_circle) {
            performWeixinShare(FRIEND_CIRCLE);

        } else if (clickViewId == R.id.tv_weixin) {
            performWeixinShare(WEIXIN);

        } else if (clickViewId == R.id.tv_weibo) {
            performSinaShare();

        } else if (clickViewId == R.id.tv_qq) {
            performQQShare(SHARE_TO_QQ);

        } else if (clickViewId == R.id.tv_qq_space) {
            performQQShare(SHARE_TO_QZONE);

        } else if (clickViewId == R.id.tv_copy_link) {
            copyToClipboard();

        }
        // Every click closes the dialog, even one on a view that no branch above handles.
        this.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        // The shared bitmap is freed here, after QQ sharing may already have recycled it, which
        // recycle tolerates.
        mShareContent.recycle();
    }

    private void copyToClipboard() {
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the url is copied, not the edited title or description.
        ClipData clip = ClipData.newPlainText("text", mShareContent.url);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(mActivity, "复制链接成功", Toast.LENGTH_SHORT).show();
    }

    private void performWeixinShare(int flag) {
        // WeChat needs its own id in ShareConfig; without one only a toast appears.
        if (TextUtils.isEmpty(mShareConfig.weiXinId)) {
            Toast.makeText(mActivity, "没有设置微信分享", Toast.LENGTH_SHORT).show();
        } else {
            WeixinShareUtil mWeixinShareUtil = new WeixinShareUtil();
            // Each click makes and registers a new helper instead of reusing one.
            mWeixinShareUtil.register(mActivity, mShareConfig);
            mWeixinShareUtil.share(getCurrentShareContent(), flag);
        }
    }

    private void performSinaShare() {
        if (TextUtils.isEmpty(mShareConfig.weiboId)) {
            Toast.makeText(mActivity, "没有设置微博分享", Toast.LENGTH_SHORT).show();
        } else {
            WeiboShareUtil mWeiboShareUtil = new WeiboShareUtil();
            IWeiboShareAPI weiboShareAPI = mWeiboShareUtil
                    .register(mActivity, mShareConfig);

            // A null API is treated as no Weibo client being installed.
            if (weiboShareAPI != null) {
                // The callback needs this handle before sharing so it can process Weibo's reply.
                mShareCallback.setWeiboApi(weiboShareAPI);
                mWeiboShareUtil.share(mActivity, mShareConfig, getCurrentShareContent());
            } else {
                Toast.makeText(mActivity, "微博客户端未安装", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void performQQShare(int flag) {
        if (TextUtils.isEmpty(mShareConfig.qqId)) {
            // An empty QQ id is replaced by the default inside the shared ShareConfig, so the
            // change outlasts this dialog.
            mShareConfig.qqId = ShareConfig.DEFAULT_QQID;
        }
        QQShareUtil qqShareUtil = new QQShareUtil();
        Tencent tencentApi = qqShareUtil.register(
                mActivity, mShareConfig);
        // The callback gets the Tencent instance to deliver the SDK's results.
        mShareCallback.setTencentApi(tencentApi);

        // Any flag other than the two constants registers the API but shares nothing.
        if (flag == SHARE_TO_QQ) {
            qqShareUtil.shareToQQ(mActivity, getCurrentShareContent());

        } else if (flag == SHARE_TO_QZONE) {
            qqShareUtil.shareToQZone(mActivity, getCurrentShareContent());

        }
    }

    /**
     * This mutates the caller's ShareContent rather than copying it, so edits persist in that
     * object.
     */
    private ShareContent getCurrentShareContent() {
        mShareContent.title = mShareTitleEditText.getText().toString();
        mShareContent.description = mShareContentEditText.getText().toString();
        return mShareContent;
    }
}
