/*
 * Keeps one registry of third-party login and binding items, keyed by button name (Google, FB,
 * Apple, VK), and answers the login screen's questions from it: which buttons to show, how many,
 * and which icon and label lists to build. providers and loginButtons are the same map, so the
 * isAvailable()/visible methods and the canShow()/enabled methods act on the same items.
 * initProviders or initButtons must run first. Until then the map is empty, counts are 0, lookups
 * return false and nothing is collected or toggled.
 */
package com.welvaren.sdk.third;

import android.content.Context;
import android.view.View;

import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.sdk.third.binding.AppleBindingItem;
import com.welvaren.sdk.third.binding.BindingItem;
import com.welvaren.sdk.third.binding.FacebookLoginProvider;
import com.welvaren.sdk.third.binding.GoogleLoginProvider;
import com.welvaren.sdk.third.binding.VkBindingItem;
import com.welvaren.sdk.util.SdkLog;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ThirdUiController {

    public static ThirdUiController getInstance(){
        return ThirdUiControllerHolder.SINGLETON.getInstance();
    }

    /**
     * Insertion order of this LinkedHashMap fixes the order of every loop and collected list:
     * Google, FB, Apple, VK.
     */
    private final Map providers = new LinkedHashMap();

    //key为：button名，例如Google、FB
    private final Map<String, BindingItem> loginButtons = providers;

    /**
     * Running this again puts a fresh item under each existing key. LinkedHashMap keeps the
     * original order for re-inserted keys, but the old items, and any flags set on them, are
     * dropped.
     */
    private void registerProviders(){
        providers.put("Google",   new GoogleLoginProvider());
        providers.put("FB",       new FacebookLoginProvider());
        providers.put("Apple",    new AppleBindingItem());
        providers.put("VK",       new VkBindingItem());
    }

    /**
     * Registers the items, then lets each one load its state from the context. The null check
     * never fires, because registerProviders only stores newly constructed objects.
     */
    public void initProviders(Context context){
        registerProviders();
        Set providerSet = providers.entrySet();

        for(Iterator iterator = providerSet.iterator(); iterator.hasNext();) {
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            BindingItem provider = (BindingItem)entry.getValue();
            if(provider != null) {
                provider.loadEnabled(context);
            }
        }

    }

    /**
     * Keys are exact and case-sensitive, so an unknown name such as "google" gives false instead
     * of throwing.
     */
    public boolean isProviderEnabled(String providername){
        return providers.get(providername) != null ? ((BindingItem)providers.get(providername)).isAvailable() : false;
    }

    /**
     * Unregistered names are ignored. Only the visible field is written; how it feeds
     * isAvailable() is decided inside BindingItem.
     */
    public void setProviderEnabled(String providername, boolean enable){
        if(providers.get(providername) != null)
            ((BindingItem)providers.get(providername)).visible = enable;
    }

    private BindingItem findProvider(String providername){
        return providers.get(providername) != null ? (BindingItem)providers.get(providername) : null;
    }

    /**
     * Appends to the caller's lists without clearing them, one entry per available item, so index
     * i in all three lists describes the same item. For example, if only Google and VK are
     * available, each list grows by two in that order. actions always gets the same image name.
     */
    public void collectLoginItems(List icons, List labels, List actions){
        Set providerSet = providers.entrySet();

        for(Iterator iterator = providerSet.iterator(); iterator.hasNext();) {
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            BindingItem provider = (BindingItem)entry.getValue();
            if(provider != null && provider.isAvailable()) {
                icons.add(provider.getIcon());
                labels.add(provider.getLabel());
                actions.add("icon_go_web_bind.png");
            }
        }

    }

    /**
     * Keys not registered here, and null views, are skipped. Each matched view becomes VISIBLE or
     * GONE, never INVISIBLE, so hidden buttons take no layout space.
     */
    public void updateButtons(Map buttons){
        Set btnSet = buttons.entrySet();
        String type;
        View btnView;
        for(Iterator iterator = btnSet.iterator(); iterator.hasNext();) {
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            type = (String)entry.getKey();
            btnView = (View)entry.getValue();
            BindingItem provider = findProvider(type);
            if(provider != null && btnView != null){
                if(provider.isAvailable()){
                    SdkLog.info("ThirdUIController", "登录界面：" + type + "按钮显示");
                    btnView.setVisibility(View.VISIBLE);
                }else{
                    SdkLog.info("ThirdUIController", "登录界面：" + type + "按钮隐藏");
                    btnView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Counts with isAvailable(), so the result can differ from countVisible(), which uses
     * canShow().
     */
    public int countEnabled(){
        int count = 0;
        for(java.util.Map.Entry entry : (Set<java.util.Map.Entry>) providers.entrySet()) {
            BindingItem provider = (BindingItem)entry.getValue();
            if(provider.isAvailable()) count++;
        }
        return count;
    }

    /**
     * 注册第三方按钮
     */
    public void initButtons(Context context) {
        // Has the same effect as initProviders, and after either one the map holds four items.
        registerProviders();
        for (Map.Entry<String, BindingItem> entry : loginButtons.entrySet()) {
            final BindingItem item = entry.getValue();
            if (item != null) {
                item.loadEnabled(context);
            }
        }
    }

    /**
     * 可显示的第三方按钮数量
     */
    public int countVisible() {
        int visible = 0;
        for (Map.Entry<String, BindingItem> entry : loginButtons.entrySet()) {
            final BindingItem button = entry.getValue();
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

            // Unknown names and null views leave that view untouched. Otherwise the rule matches
            // updateButtons, but it is driven by canShow().
            final BindingItem buttonItem = findButton(buttonName);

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
        // The three lists grow in step, in registration order: names gets the map key (for example
        // "FB"), texts gets the label passed through SdkLocalizer, and icons gets a fixed image
        // name.
        for (Map.Entry<String, BindingItem> entry : loginButtons.entrySet()) {
            final BindingItem item = entry.getValue();
            if (item == null || !item.canShow()) {
                continue;
            }
            names.add(entry.getKey());
            texts.add(SdkLocalizer.getString(item.getLabel()));
            icons.add("icon_go_web_bind.png");
        }
    }

    /**
     * Unknown names are ignored. This writes the item's enabled field, and what canShow() makes of
     * it is decided in BindingItem.
     */
    public void setButtonEnabled(String buttonName, boolean isEnabled) {
        if (loginButtons.get(buttonName) != null) {
            final BindingItem button = loginButtons.get(buttonName);
            if (button != null) {
                button.enabled = isEnabled;
            }
        }
    }

    public boolean isButtonEnabled(String buttonName) {
        boolean isEnable = false;
        // Any exception from canShow() is swallowed and reported as false.
        try {
            if (loginButtons.get(buttonName) != null) {
                isEnable = loginButtons.get(buttonName).canShow();
            }
        } catch (Exception ignored) {
        }
        return isEnable;
    }

    //--------------------------------------------------------------------------------private
    private BindingItem findButton(String buttonName) {
        if (loginButtons.get(buttonName) != null) {
            return loginButtons.get(buttonName);
        }
        return null;
    }
}
