package com.welvaren.sdk.third.sdkinfo;

import com.welvaren.sdk.util.SdkLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class SdkInfo {

    private final List<String> aliases;

    public String name;
    public String className;
    /**
     * Volatile so that a change made on one thread is seen by readers on other threads.
     */
    public volatile boolean enabled;
    public Object instance;

    public SdkInfo(String name, String className, boolean enabled) {
        this.name = name;
        this.className = className;
        this.enabled = enabled;
        this.aliases = new ArrayList<>();
    }

    public abstract void prepare();

    /**
     * Duplicates are kept. Calling with no arguments adds nothing.
     */
    public void addAliases(String... alias) {
        if (aliases != null) {
            aliases.addAll(Arrays.asList(alias));
        }
    }

    /**
     * Matches case-insensitively. A null alias gives false, and empty stored aliases never match.
     */
    public boolean hasAlias(String alias) {
        if (alias != null) {
            for (String tmp : aliases) {
                if (SdkLog.isEmpty(tmp)) {
                    continue;
                }
                if (tmp.equalsIgnoreCase(alias)) {
                    return true;
                }
            }
        }

        return false;
    }

}
