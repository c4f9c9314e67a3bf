package com.welvaren.sdk.base.social.fb;

import android.app.Activity;

import com.welvaren.sdk.base.social.SocialLog;

import java.util.HashMap;

/** Social log of Facebook shares, in the same form as VkSocialImpl.logSocialEvent (tool "1" = Facebook). */
public class FBSocialLogUtils {
    public static void sendShareDefaultLog(Activity activity) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("social_tool", "1");
        data.put("social_type", "2");
        data.put("social_click", "1");
        data.put("social_sum", "0");
        data.put("social_result", "0");
        SocialLog.getInstance().sendSocialLog(activity, "social_share", data);
    }
}
