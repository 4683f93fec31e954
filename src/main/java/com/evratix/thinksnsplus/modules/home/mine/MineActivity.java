package com.evratix.thinksnsplus.modules.home.mine;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;

/** The launcher: hosts the Mine page. */
public class MineActivity extends TSActivity {
    @Override
    protected Fragment getFragment() {
        return new MineFragment();
    }
}
