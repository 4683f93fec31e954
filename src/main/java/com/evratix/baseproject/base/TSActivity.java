/*
 * Hosts exactly the fragment that getFragment supplies, in a container built in code and given the
 * fl_fragment_container id, and passes the launching intent's extras on as that fragment's
 * arguments.
 */
package com.evratix.baseproject.base;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evratix.thinksnsplus.R;

/** Host activity of one fragment; the intent's extras become the fragment's arguments. */
public abstract class TSActivity extends FragmentActivity {
    protected Fragment mContanierFragment;

    protected abstract Fragment getFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fl_fragment_container);
        setContentView(container);
        // On a restore the fragment manager has already re-created the fragment in the container,
        // so adding a new one here would stack two; the else branch only looks it up again.
        if (savedInstanceState == null) {
            mContanierFragment = getFragment();
            mContanierFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, mContanierFragment).commitNow();
        } else {
            mContanierFragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        }
    }
}
