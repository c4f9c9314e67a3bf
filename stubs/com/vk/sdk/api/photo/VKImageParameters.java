// Stand-in for the VK Android SDK (com.vk.sdk.api.photo): upload image format.
package com.vk.sdk.api.photo;

public class VKImageParameters {
    public final String format;

    private VKImageParameters(String format) {
        this.format = format;
    }

    public static VKImageParameters pngImage() {
        return new VKImageParameters("png");
    }
}
