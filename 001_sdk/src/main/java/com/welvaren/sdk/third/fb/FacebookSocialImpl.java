/*
 * Shares links or local images to Facebook. share logs a default share event, then ensures an
 * AccessToken, starting a Facebook login through FacebookShareLoginCallback when none exists;
 * either path ends in showShareDialog. That method builds link and photo content, prefers the
 * photo, and wires the result to FacebookShareDialogCallback on FacebookEntry's CallbackManager.
 */
package com.welvaren.sdk.third.fb;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.social.fb.FBSocialLogUtils;
import com.welvaren.sdk.third.api.ThirdAdSdk;
import com.welvaren.sdk.util.SdkLog;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.WelvarenSocialCallback;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * FB Social sdk的交互实现
 *
 */
class FacebookSocialImpl implements ThirdAdSdk {

    private SharePhotoContent buildPhotoContent(Activity activity, FBShareDoc facebookShareDoc) {
        SharePhotoContent.Builder builder = new SharePhotoContent.Builder();
        // No image path means no photo content; the caller then falls back to link content.
        if (facebookShareDoc.imageUrl == null) {
            return null;
        }
        try (FileInputStream fileInputStream = new FileInputStream(facebookShareDoc.imageUrl)) {
            Bitmap image = BitmapFactory.decodeStream(fileInputStream);
            SharePhoto photo = new SharePhoto.Builder().setBitmap(image).build();
            List<SharePhoto> photos = new ArrayList<>();
            photos.add(photo);
            builder.setPhotos(photos);
        } catch (Exception e) {
            // A read or decode failure shows a toast and returns null, so the link, if any, is
            // shared instead.
            Toast.makeText(activity, "invalid imageUrl!", Toast.LENGTH_SHORT).show();
            return null;
        }
        return builder.build();
    }

    private ShareLinkContent buildLinkContent(Activity activity, FBShareDoc facebookShareDoc) {
        ShareLinkContent.Builder linkBuilder = new ShareLinkContent.Builder();
        // A null link shows a toast and returns null; showShareDialog calls this only with a
        // non-null link.
        if (facebookShareDoc.link == null) {
            Toast.makeText(activity, "link couldn't be null!", Toast.LENGTH_SHORT).show();
            return null;
        }
        if (facebookShareDoc.link != null) {
            linkBuilder.setContentUrl(Uri.parse(facebookShareDoc.link));
        }
        return linkBuilder.build();
    }

    /**
     * 调起分享对话框（需已有FB Token）
     */
    void showShareDialog(Activity activity, FBShareDoc facebookShareDoc, WelvarenSocialCallback callback) {
        // Both early returns happen without telling the callback, so the game sees no result in
        // those cases.
        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }
        if (!ShareDialog.canShow(ShareLinkContent.class)) {
            return;
        }

        SharePhotoContent photoContent = null;
        ShareLinkContent linkContent = null;

        // 分享链接
        if (facebookShareDoc.link != null) {
            linkContent = buildLinkContent(activity, facebookShareDoc);
        }
        // Only non-empty paths not containing http count as local images: /sdcard/shot.png builds
        // photo content, while a value with http in it is skipped.
        try {
            // 不是http的链接，是本地的图片
            if (!SdkLog.isEmpty(facebookShareDoc.imageUrl)
                    && !facebookShareDoc.imageUrl.contains("http")) {
                photoContent = buildPhotoContent(activity, facebookShareDoc);
            }
        } catch (NoSuchFieldError e) {
            // Catching this leaves photoContent null, so the link path still runs.
            e.printStackTrace();
        }

        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(FacebookEntry.getInstance().getCallbackManager(),
                new FacebookShareDialogCallback(this, callback, activity));
        // Photo wins over link. The photo dialog needs the Facebook app, detected by the
        // com.facebook.katana package; without it a toast shows and the link is not tried.
        if (photoContent != null) {
            try {
                PackageManager pm = activity.getPackageManager();
                pm.getApplicationInfo("com.facebook.katana", PackageManager.GET_UNINSTALLED_PACKAGES);
                shareDialog.show(photoContent);
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(activity, "you need install facebook client!", Toast.LENGTH_SHORT).show();
            }
        } else if (linkContent != null) {
            // If neither content could be built, no dialog opens and the callback is never called.
            shareDialog.show(linkContent);
        }
    }

    /**
     * 分享
     */
    public void share(final Activity activity, final FBShareDoc shareDoc, final WelvarenSocialCallback callback) {
        FBSocialLogUtils.sendShareDefaultLog(activity);
        /*先检查登录授权，要得到FbToken才能分享*/
        if (AccessToken.getCurrentAccessToken() == null) {
            // The callback is registered before login starts so the result reaches
            // FacebookShareLoginCallback, which resumes the share.
            LoginManager.getInstance().registerCallback(FacebookEntry.getInstance().getCallbackManager(),
                    new FacebookShareLoginCallback(this, activity, shareDoc, callback));
            LoginManager.getInstance().logInWithReadPermissions(activity, null);
        } else {
            showShareDialog(activity, shareDoc, callback);
        }

    }

    @Override
    public boolean hasLib() {
        boolean b = true;
        try {
            // Checks the share library by class name; FacebookEntry keeps the result for its
            // social gate.
            Class.forName("com.facebook.share.model.ShareLinkContent");
            SdkLog.info("FacebookSocialImpl", "has facebook social libs");
        } catch (ClassNotFoundException e) {
            b = false;
            SdkLog.warn("FacebookSocialImpl", "facebook social libs is empty!");
        }
        return b;
    }

    @Override
    public boolean init(Context mContext, SsjjHaiWaiParams params) {
        // init does nothing and reports false; the share path needs no setup here.
        return false;
    }
}
