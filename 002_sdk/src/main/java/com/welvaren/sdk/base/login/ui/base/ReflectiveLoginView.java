package com.welvaren.sdk.base.login.ui.base;

/** Finds the first loadable class among the candidate names, or null. */
public abstract class ReflectiveLoginView {
    protected abstract String[] getCandidateClassNames();

    protected Class findViewClass() {
        for (String name : getCandidateClassNames()) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                // try the next candidate
            }
        }
        return null;
    }
}
