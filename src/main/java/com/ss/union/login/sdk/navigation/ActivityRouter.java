/*
 * Starts and closes activities. RouterBuilder collects a target class, extras and a request code
 * into one Intent. start then launches it for a result from an activity, or plainly from a
 * context. finishActivity closes an activity, optionally hiding the keyboard and sliding the page
 * out. target must be called before start, since only target gives the intent a component.
 */
package com.ss.union.login.sdk.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.ss.union.gamecommon.util.ResourceHelper;
import com.ss.union.sdk.views.KeyboardUtils;

import java.util.ArrayList;

public class ActivityRouter {
    /**
     * Closes the activity, first hiding the keyboard and then sliding it out, when asked.
     */
    public static void finishActivity(Activity activity, boolean animate, boolean hideKeyboard) {
        // Hides the keyboard before finish, while the focused view still belongs to a live window.
        if (hideKeyboard) {
            KeyboardUtils.hideKeyboard(activity, activity.getCurrentFocus());
        }
        activity.finish();
        // Called right after finish, so it sets this closing's animation: slide_in_left for the
        // activity beneath and slide_out_right for this one.
        if (animate) {
            activity.overridePendingTransition(ResourceHelper.getInstance().getResourceId("anim", "slide_in_left"),
                    ResourceHelper.getInstance().getResourceId("anim", "slide_out_right"));
        }
    }

    /**
     * Builds and starts an intent. An Activity starts it for a result under requestCode; a plain
     * Context starts it in a new task.
     */
    public static class RouterBuilder {
        private final Context context;
        private final Activity activity;
        private final Intent intent = new Intent();
        /**
         * Stays -1 unless requestCode is called. startActivityForResult with a negative code acts
         * like startActivity, and no result comes back.
         */
        private int requestCode = -1;

        private RouterBuilder(Context context, Activity activity) {
            this.context = context;
            this.activity = activity;
        }

        public static RouterBuilder with(Activity activity) {
            return new RouterBuilder(activity, activity);
        }

        public static RouterBuilder with(Context context) {
            // No activity is kept, so start takes the plain-context path even when context is an
            // Activity.
            return new RouterBuilder(context, null);
        }

        public RouterBuilder target(Class<?> target) {
            // Uses the context given to with as the package context for the component.
            intent.setClass(context, target);
            return this;
        }

        public RouterBuilder putExtra(String key, int value) {
            intent.putExtra(key, value);
            return this;
        }

        public RouterBuilder putExtra(String key, String value) {
            intent.putExtra(key, value);
            return this;
        }

        public RouterBuilder putExtra(String key, boolean value) {
            intent.putExtra(key, value);
            return this;
        }

        public RouterBuilder putExtra(String key, Parcelable value) {
            intent.putExtra(key, value);
            return this;
        }

        public RouterBuilder putExtra(String key, ArrayList<? extends Parcelable> value) {
            intent.putParcelableArrayListExtra(key, value);
            return this;
        }

        /**
         * A null bundle is ignored. Keys in extras overwrite the same keys set earlier.
         */
        public RouterBuilder putExtras(Bundle extras) {
            if (extras != null) {
                intent.putExtras(extras);
            }
            return this;
        }

        public RouterBuilder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public void start() {
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                // An Activity passed as a Context starts the target in its own task. Other
                // contexts, such as the application, need FLAG_ACTIVITY_NEW_TASK to start an
                // activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }
}
