/*
 * Enum singleton that creates one ThirdUiController and always returns that same instance.
 */
package com.welvaren.sdk.third;

enum ThirdUiControllerHolder {
    SINGLETON;

    private final ThirdUiController controller = new ThirdUiController();

    ThirdUiController getInstance() {
        return controller;
    }
}
