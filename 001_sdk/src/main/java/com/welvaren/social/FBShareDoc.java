package com.welvaren.social;

/** What to share on Facebook: a link, and/or a local image file (paths with "http" are not read). */
public class FBShareDoc {
    public String link;
    public String imageUrl;
}
