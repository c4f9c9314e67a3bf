package com.welvaren.sdk.third.api;

import android.content.Context;

/*
 * 第三方事件追踪
 */
public interface ThirdEventTracker extends ThirdAdSdk {

    /**
     * sdk 启动
     *
     * @param context
     */
    void startup(Context context);

    /**
     * 选服
     *
     * @param context
     */
    void selectServer(Context context, String serverId);

    /**
     * 登录角色
     *
     * @param context
     * @param roleId
     * @param roleName
     */
    void logRoleLogin(Context context, String roleId, String roleName);

    /**
     * sdk 安装
     *
     * @param context
     */
    void install(Context context);

    /**
     * 创建角色
     *
     * @param context
     * @param roleName
     */
    void createRole(Context context, String roleName);

    /**
     * 注册
     *
     * @param context
     */
    void register(Context context);

    /**
     * 角色升级
     *
     * @param context
     * @param level
     */
    void roleLevel(Context context, String level);

    /**
     * sdk 登录
     *
     * @param context
     */
    void login(Context context);

    /**
     * sdk 完成新手
     *
     * @param context
     * @param guideName
     */
    void finishGuide(Context context, String guideName);

    /**
     * sdk 加入 帮派
     *
     * @param context
     */
    void joinGangs(Context context);

    /**
     * 充值
     *
     * @param context
     * @param value
     */
    void purchase(Context context, String value);

    /**
     * 发言
     *
     * @param context
     */
    void speakWorld(Context context);

    /**
     * 自定义事件
     */
    void logCustomEvent(Context context, String logName);

    /**
     * sdk 结婚
     *
     * @param context
     */
    void marry(Context context);

}
