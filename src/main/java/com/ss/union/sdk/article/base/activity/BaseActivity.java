/*
 * Base for fragment activities: subclasses give the layout id, and onCreate sets it before calling
 * initViews.
 */
package com.ss.union.sdk.article.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ss.union.login.sdk.captcha.BaseFragment;

import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
    public abstract int getLayoutId();

    public void initViews() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setContentView must come before initViews, so that lookups inside initViews find the
        // layout's views.
        setContentView(getLayoutId());
        initViews();
    }

    /**
     * The page on top may keep itself on back; otherwise the back stack pops.
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Asks the last fragment in the manager's list. An empty list gives null, which fails the
        // instanceof test and falls through to the default back handling.
        Fragment top = fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
        if (top instanceof BaseFragment && ((BaseFragment) top).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
