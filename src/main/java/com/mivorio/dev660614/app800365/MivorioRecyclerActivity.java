package com.mivorio.dev660614.app800365;

/**
 * Base of screens that find themselves in the app's list of screens.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    protected String[] getActivityClassNames() {
        return getContentClasses();
    }
}
