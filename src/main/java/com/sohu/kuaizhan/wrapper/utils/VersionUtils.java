/*
 * Checks for a newer app version. The site API call runs asynchronously; ResultCallback passes a
 * good body to onSuccess and anything else to onFailure, where it is only logged. A dialog appears
 * only when the remote version code is higher than the app's own.
 */
package com.sohu.kuaizhan.wrapper.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.sdk.ResultCallback;
import com.sohu.kuaizhan.wrapper.sdk.api.KZApi;
import com.sohu.kuaizhan.wrapper.sdk.model.Version;
import com.sohu.kuaizhan.wrapper.sdk.service.ApplicationService;

public class VersionUtils {

    /**
     * Asks the API for the site's version. Only a version code above this app's shows a dialog,
     * whose button opens the download URL.
     */
    public static void checkVersion(final Activity activity) {
        ApplicationService service = KZApi.getHttpClient().getService(ApplicationService.class);
        service.checkVersion(KZApplication.getInstance().getSiteId())
                .enqueue(new ResultCallback<Version>(activity) {
                    @Override
                    public void onSuccess(final Version version) {
                        // Equal or lower codes stop here: a remote 12 against a local 12 shows
                        // nothing, while 13 against 12 shows the dialog.
                        if (version.versionCode <= KZApplication.getInstance().getVersionCode()) {
                            return;
                        }
                        // The dialog is built on the activity passed in, which must still be able
                        // to show a window when the answer arrives.
                        new AlertDialog.Builder(activity)
                                .setTitle("发现新版本 " + version.versionName)
                                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The positive button opens the download URL with a view
                                        // intent; the negative button only closes the dialog.
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(version.downloadUrl)));
                                    }
                                })
                                .setNegativeButton("以后再说", null)
                                .show();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        LogUtils.d(t.getMessage());
                    }
                });
    }
}
