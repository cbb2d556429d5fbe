/*
 * Shared helpers for the notice layout used by AnnounceFragment and AntiAddictionFragment: they
 * inflate it unattached and resolve its view IDs by name.
 */
package com.ss.union.login.sdk.captcha;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.union.gamecommon.util.ResourceHelper;

final class NoticeViews {
    static View inflate(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(ResourceHelper.getInstance().getResourceId("layout", "lg_fragment_notice"), container, false);
    }

    static int id(String name) {
        return ResourceHelper.getInstance().getResourceId("id", name);
    }
}
