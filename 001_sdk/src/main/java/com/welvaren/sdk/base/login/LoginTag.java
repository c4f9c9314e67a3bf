/*
 * Mutable request holder, filled field by field before a request and carried into its answer
 * handler, whose action picks how validateAndLogin finishes.
 */
package com.welvaren.sdk.base.login;

/** What a login or register request sends, and the action its answer finishes with. */
class LoginTag {
    final LoginManager loginManager;
    /**
     * For example, 8 for register-and-bind, as QuickLoginHandler sets it.
     */
    int action;
    String name;
    String psw;
    String smsCode;
    String game_user;
    String need_bind;
    String game_bind_suid;
    String captchaId;
    String captcha;

    LoginTag(LoginManager manager) {
        loginManager = manager;
    }

    /**
     * Copies every field from tag but binds the copy to the given manager; strings are shared, not
     * duplicated.
     */
    LoginTag(LoginManager manager, LoginTag tag) {
        loginManager = manager;
        action = tag.action;
        name = tag.name;
        psw = tag.psw;
        smsCode = tag.smsCode;
        game_user = tag.game_user;
        need_bind = tag.need_bind;
        game_bind_suid = tag.game_bind_suid;
        captchaId = tag.captchaId;
        captcha = tag.captcha;
    }
}
