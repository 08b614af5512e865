package com.common.base;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.R;

import unnamed.WebJsBridge;

@Route(path = "/com/common/base/BaseH5Activity")
public class BaseH5Activity extends BaseNoActionBarActivity {

    private BaseWebViewFragment webViewFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_h5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webViewFragment = BaseWebViewFragment.newInstance();
        // createPresenter reads getWebViewFragment(), so the fragment has to be assigned before
        // this call.
        webViewFragment.addJavaInterface(createPresenter());
        // The URL comes from key_h5_url; the caller's extra data (key_h5_extra_data, holding the
        // auth token params) is handed over as well, and it may be null.
        webViewFragment.setUrlAndExtraData(getIntent().getStringExtra("key_h5_url"), getIntent().getBundleExtra("key_h5_extra_data"));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container,webViewFragment,BaseWebViewFragment.class.getName())
                .commit();
    }

    @Override
    public String getTitleText() {
        return getIntent().getStringExtra("key_h5_title_text");
    }

    @Override
    public boolean isToolbarVisible() {
        // The toolbar stays visible unless the caller passes false.
        return getIntent().getBooleanExtra("key_h5_title_visible",true);
    }

    @Override
    public void onBackPressed() {
        // Back goes back through the page history first.
        if (!webViewFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    public WebJsBridge createPresenter() {
        return new WebJsBridge(getWebViewFragment());
    }

    public BaseWebViewFragment getWebViewFragment() {
        return webViewFragment;
    }

}
