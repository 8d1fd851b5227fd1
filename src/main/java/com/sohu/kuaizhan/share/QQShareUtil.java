/*
 * Shares a ShareContent to QQ or Qzone through the Tencent SDK. register must run first, because
 * it creates the Tencent instance kept in mTencentApi, which both share methods call. Each share
 * method packs the title, description, url and a local image path into a Bundle and passes it to
 * the SDK with a null listener. getImagePath supplies that path by saving the content's bitmap as
 * a PNG in the app cache directory. BaseUiListener shows a toast when a share completes or fails.
 */
package com.sohu.kuaizhan.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class QQShareUtil {

    /**
     * Null until register is called; both share methods dereference it.
     */
    Tencent mTencentApi;

    public Tencent register(Context context, ShareConfig shareConfig) {
        mTencentApi = Tencent.createInstance(shareConfig.qqId, context);
        return mTencentApi;
    }

    public void shareToQQ(Activity context, ShareContent shareContent) {

        Bundle params = new Bundle();
        // The default type is a link share, so the title, summary and target url below all take
        // part.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
                QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareContent.title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent.description);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareContent.url);
        // The SDK receives a path to a local file, not the Bitmap itself.
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,
                getImagePath(context, shareContent.image));

        mTencentApi.shareToQQ(context, params, null);
    }

    public void shareToQZone(Activity context, ShareContent shareContent) {

        Bundle params = new Bundle();
        params.putString(QzoneShare.SHARE_TO_QZONE_TITLE, shareContent.title);
        params.putString(QzoneShare.SHARE_TO_QZONE_SUMMARY,
                shareContent.description);
        params.putString(QzoneShare.SHARE_TO_QZONE_TARGET_URL, shareContent.url);
        ArrayList<String> imageUrls = new ArrayList<String>();
        // Qzone takes a list of images, so the single cached path is wrapped in a one-element
        // list.
        imageUrls.add(getImagePath(context, shareContent.image));
        params.putStringArrayList(QzoneShare.SHARE_TO_QZONE_IMAGE_URL,
                imageUrls);

        mTencentApi.shareToQzone(context, params, null);
    }

    // Writes the bitmap once to the cache directory and returns the file's path
    private String getImagePath(Context context, Bitmap bitmap) {

        File appDir = context.getCacheDir();
        // The name is fixed, so one file serves every content and every call.
        String fileName = "logo.png";
        File file = new File(appDir, fileName);
        // An existing file is returned as is, so a later call with a different bitmap still gets
        // the first image.
        if (!file.exists()) {
            try (FileOutputStream fos = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    throw new IOException("PNG not written");
                }
                fos.flush();
                // The bitmap is recycled only after a successful write, so the caller's Bitmap can
                // no longer be drawn after the first share.
                bitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
                // A half-written file would be reused by every later share.
                file.delete();
            }
        }
        // The path is returned even when writing failed and the file was deleted.
        return file.getAbsolutePath();
    }

    /**
     * Each toast uses the Context passed in, so it must stay valid until the SDK reports back.
     */
    public static class BaseUiListener implements IUiListener {

        Context mContext;

        public BaseUiListener(Context context) {
            mContext = context;
        }

        /**
         * A cancelled share shows nothing.
         */
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(UiError error) {
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }
}
