/*
 * Creates a fragment by class and hands it a Bundle built up by chained putString and putArguments
 * calls.
 */
package com.ss.union.login.sdk.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FragmentBuilder {
    private final Class<? extends Fragment> fragmentClass;
    private final Bundle arguments = new Bundle();

    private FragmentBuilder(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public static FragmentBuilder create(Class<? extends Fragment> fragmentClass) {
        return new FragmentBuilder(fragmentClass);
    }

    public FragmentBuilder putString(String key, String value) {
        arguments.putString(key, value);
        return this;
    }

    /**
     * putAll copies every entry and replaces keys already set, such as an earlier putString with
     * the same key.
     */
    public FragmentBuilder putArguments(Bundle bundle) {
        if (bundle != null) {
            arguments.putAll(bundle);
        }
        return this;
    }

    public Fragment build() {
        try {
            // Needs a public no-argument constructor. Without one, or for an abstract class, the
            // reflective error is rethrown as IllegalArgumentException.
            Fragment fragment = fragmentClass.newInstance();
            fragment.setArguments(arguments);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + fragmentClass.getName(), e);
        }
    }
}
