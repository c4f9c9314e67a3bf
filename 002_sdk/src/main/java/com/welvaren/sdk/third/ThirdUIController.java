package com.welvaren.sdk.third;

import android.content.Context;
import android.view.View;

import com.welvaren.sdk.SdkStrings;
import com.welvaren.sdk.third.login.AppleLoginItem;
import com.welvaren.sdk.third.login.FacebookLoginItem;
import com.welvaren.sdk.third.login.GoogleLoginItem;
import com.welvaren.sdk.third.login.ThirdLoginItem;
import com.welvaren.sdk.third.login.VkLoginItem;
import com.welvaren.sdk.util.SdkLog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ThirdUIController {

    //key为：button名，例如Google、FB
    private final Map<String, ThirdLoginItem> loginButtons = new LinkedHashMap<>();

    public static ThirdUIController getInstance() {
        return ControllerSingleton.SINGLETON.getInstance();
    }

    /**
     * 注册第三方按钮
     */
    public void initButtons(Context context) {
        // Each call puts fresh items. Keys already present keep their first position in the
        // LinkedHashMap, so the order stays Google, FB, Apple, VK.
        registerButtons();
        for (Map.Entry<String, ThirdLoginItem> entry : loginButtons.entrySet()) {
            final ThirdLoginItem item = entry.getValue();
            if (item != null) {
                item.init(context);
            }
        }
    }

    /**
     * 可显示的第三方按钮数量
     */
    public int countVisible() {
        // Returns zero before initButtons() has run, because the map is empty until then.
        int visible = 0;
        for (Map.Entry<String, ThirdLoginItem> entry : loginButtons.entrySet()) {
            final ThirdLoginItem button = entry.getValue();
            if (button.canShow()) {
                visible++;
            }
        }
        return visible;
    }

    public void setButtonsVisibility(Map<String, View> views) {
        for (Map.Entry<String, View> viewEntry : views.entrySet()) {
            final String buttonName = viewEntry.getKey();
            final View button = viewEntry.getValue();

            // Keys in views must match the registered names (Google, FB, Apple, VK). Unknown names
            // and null views are skipped, and their visibility is left unchanged.
            final ThirdLoginItem buttonItem = findButton(buttonName);

            if (buttonItem == null || button == null) {
                continue;
            }

            if (buttonItem.canShow()) {
                SdkLog.log("ThirdUIController", "登录界面：" + buttonName + "按钮显示");
                button.setVisibility(View.VISIBLE);
            } else {
                SdkLog.log("ThirdUIController", "登录界面：" + buttonName + "按钮隐藏");
                button.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param names sdk名称集合
     * @param icons 需要显示的sdk图标
     */
    public void collectBoundButtons(List<String> names, List<String> texts, List<String> icons) {
        // The three lists grow in step, one element each per showable item, in registration order.
        // Every item gets the same icon.
        for (Map.Entry<String, ThirdLoginItem> entry : loginButtons.entrySet()) {
            final ThirdLoginItem item = entry.getValue();
            if (item == null || !item.canShow()) {
                continue;
            }
            names.add(item.getName());
            texts.add(SdkStrings.getString(item.getTextKey()));
            icons.add("icon_go_web_bind.png");
        }
    }

    public void setButtonEnabled(String buttonName, boolean isEnabled) {
        // Unknown names are ignored.
        if (loginButtons.get(buttonName) != null) {
            final ThirdLoginItem button = loginButtons.get(buttonName);
            if (button != null) {
                button.enabled = isEnabled;
            }
        }
    }

    /**
     * Reports canShow() rather than the enabled field. Returns false for unknown names or if
     * canShow() throws.
     */
    public boolean isButtonEnabled(String buttonName) {
        boolean isEnable = false;
        try {
            if (loginButtons.get(buttonName) != null) {
                isEnable = loginButtons.get(buttonName).canShow();
            }
        } catch (Exception ignored) {
        }
        return isEnable;
    }

    //--------------------------------------------------------------------------------private
    private ThirdLoginItem findButton(String buttonName) {
        if (loginButtons.get(buttonName) != null) {
            return loginButtons.get(buttonName);
        }
        // Returns null when the name was never registered.
        return null;
    }

    private void registerButtons() {
        loginButtons.put("Google", new GoogleLoginItem());
        loginButtons.put("FB", new FacebookLoginItem());
        loginButtons.put("Apple", new AppleLoginItem());
        loginButtons.put("VK", new VkLoginItem());
    }

}
