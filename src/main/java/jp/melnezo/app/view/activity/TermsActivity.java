/*
 * Shows the terms screen: setupContent fires onDetach, runs TermsChecker.check on this activity,
 * then places a new TermsFragment in R.id.container. showInitialFragment does nothing when handed
 * a non-null fragment, so only the null call fills the container.
 */
package jp.melnezo.app.view.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.apiclient.TermsChecker;
import jp.melnezo.app.R;
import app.ui.TermsFragment;

/**
 * 利用規約表示Activity
 */
public class TermsActivity extends Hilt_TermsActivity {

    @Override
    public void setupContent(Bundle savedInstanceState) {
        onDetach();

        TermsChecker.Companion.check(this);
        showInitialFragment(null);
    }

    protected final void showInitialFragment(Fragment fragment) {
        if (fragment != null) {
            return;
        }

        Fragment termsFragment = new TermsFragment();
        getSupportFragmentManager().beginTransaction(). replace(R.id.container, termsFragment).commit();
    }
}
