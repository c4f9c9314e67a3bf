// Stand-in for the Facebook Android SDK (com.facebook.share.model): what a share dialog posts.
package com.facebook.share.model;

public abstract class ShareContent {
    /** The text the stand-in dialog shows for this content. */
    public abstract String describe();
}
