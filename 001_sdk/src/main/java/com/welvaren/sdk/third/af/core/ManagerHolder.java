/*
 * Enum singleton holding one AppsFlyerManager, built with the enum constant and shared.
 */
package com.welvaren.sdk.third.af.core;

enum ManagerHolder {
    INSTANCE;

    private final AppsFlyerManager manager = new AppsFlyerManager();

    AppsFlyerManager getManager() {
        return manager;
    }
}
