/*
 * Opens RecommendDetailFragment in the container for the recommendation id read from the intent,
 * under the title 推荐详情.
 */
package com.nc.nominate.ui.recommend;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseNoActionBarActivity;
import com.nc.nominate.R;

import unnamed.FragmentLauncher;

/**
 * Hosts RecommendDetailFragment for the recommendation id passed in "extra_advice_id"
 * (RouteNavigator.openRecommendDetail).
 */
@Route(path = "/nominate/RecommendDetail")
public class RecommendDetailActivity extends BaseNoActionBarActivity {

    @Override
    public String getTitleText() {
        return "推荐详情";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is null when the extra is absent, and it is passed through unchanged.
        String adviceId = getIntent().getStringExtra("extra_advice_id");
        FragmentLauncher.showFragment(getSupportFragmentManager(), RecommendDetailFragment.class,
                R.id.container, false, null, RecommendDetailFragment.createArguments(adviceId));
    }
}
