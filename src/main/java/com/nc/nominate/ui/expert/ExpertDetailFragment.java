/*
 * Shows an expert's profile header and scheme list for the author id in its arguments, loading
 * both through ExpertDetailPresenter. The presenter reports back through the view methods:
 * onDetailLoaded fills the header and adapter, onRefreshFinished ends the pull-to-refresh and the
 * loading state, onFocusToggled updates the follow button after a change, and onOperationFailed
 * shows a toast. The follow state and fan count are cached in fields, so a toggle updates the
 * screen without reloading.
 */
package com.nc.nominate.ui.expert;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.BaseMvpFragment;
import com.common.data.LoginResult;
import com.core.bean.expert.ExpertDetailBean;
import com.core.bean.expert.ExpertSchemeListBean;
import com.nc.nominate.R;
import com.nc.nominate.adapter.ExpertDetailAdapter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import unnamed.ExpertDetailPresenter;
import unnamed.ExpertDetailView;
import unnamed.ImageLoader;
import unnamed.LoadingHelper;
import unnamed.LoginCallback;
import unnamed.RouteNavigator;
import unnamed.ToastUtil;

public class ExpertDetailFragment extends BaseMvpFragment<ExpertDetailPresenter>
        implements ExpertDetailView {

    private static final String TAG = ExpertDetailFragment.class.getName();

    /**
     * Prefixing the key with the class name keeps it from clashing with other argument keys.
     */
    private static final String ARG_AUTHOR_ID = TAG + ".args_author_id";

    private String authorId;

    private ImageView headImage;
    private TextView nicknameView;
    private TextView fansNumView;
    private TextView concernButton;
    private TextView introView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Set from the server by bindDetail and flipped by onFocusToggled; it decides which action the
     * follow button sends.
     */
    private boolean isFocused;
    /**
     * Parsed from detail.fansum and then adjusted locally on each toggle, so the count changes
     * without a reload.
     */
    private int fansCount;

    public static Bundle newArguments(String authorId) {
        Bundle arguments = new Bundle(1);
        arguments.putString(ARG_AUTHOR_ID, authorId);
        return arguments;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A retained instance keeps fields such as authorId, isFocused and fansCount across
        // configuration changes, and the hasLoaded check in initViews then skips a second load.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Arguments must be built with newArguments; without them getArguments() returns null and
        // this line throws.
        authorId = getArguments().getString(ARG_AUTHOR_ID);
        return inflater.inflate(R.layout.nominate_frag_expert_detail, container,
                false);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(view);
        initViews(view);
    }

    private void setupToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar =
                ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.title_back_light);
    }

    private void initViews(View view) {
        headImage = view.findViewById(R.id.head_portrait);
        nicknameView = view.findViewById(R.id.nickname);
        fansNumView = view.findViewById(R.id.fans_num);
        concernButton = view.findViewById(R.id.concern);
        // Activated marks the "not followed" look; bindDetail and onFocusToggled keep it equal to
        // !isFocused.
        concernButton.setActivated(true);
        concernButton.setText("+ 关注");
        concernButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(authorId)) {
                    return;
                }
                if (!getPresenter().isLogin()) {
                    requireLoginThenFocus();
                    return;
                }
                // Sends "0" to unfollow when already followed and "1" to follow; the screen
                // changes only when onFocusToggled is called back.
                getPresenter().changeFocus(authorId, isFocused ? "0" : "1");
            }
        });
        introView = view.findViewById(R.id.intro);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recyclerview);
        ExpertDetailAdapter.AdviceListener adviceListener = new ExpertDetailAdapter.AdviceListener() {
            @Override
            public void onSaleItemClick(String adviceId) {
                RouteNavigator.openRecommendDetail(getContext(), adviceId);
            }

            @Override
            public void onHistoryItemClick(String adviceId) {
                RouteNavigator.openRecommendDetail(getContext(), adviceId);
            }
        };
        ExpertDetailAdapter adapter = new ExpertDetailAdapter(adviceListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ExpertDetailAdapter.ExpertDetailDivider(getContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadDetail();
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setHeaderHeight(60.0F);
        // Loading is skipped when the presenter reports data was already loaded, for example when
        // the view is recreated.
        if (!getPresenter().hasLoaded()) {
            showLoading();
            loadDetail();
        }
    }

    private void loadDetail() {
        getPresenter().loadExpertDetail(authorId);
    }

    private void bindDetail(ExpertDetailBean.DataBean detail, boolean isFocused) {
        this.isFocused = isFocused;
        // Integer.parseInt throws NumberFormatException if fansum is null or not numeric.
        this.fansCount = Integer.parseInt(detail.fansum);
        ImageLoader.loadImage(getContext(), headImage, detail.authheadimg, R.drawable.default_mine_head);
        nicknameView.setText(detail.authname);
        fansNumView.setText(detail.fansum + "粉丝");
        introView.setText(detail.authdescription);
        concernButton.setText(isFocused ? "已关注" : "+ 关注");
        concernButton.setActivated(!isFocused);
    }

    private void updateFansNum(int fansCount) {
        fansNumView.setText(fansCount + "粉丝");
    }

    @Override
    public ExpertDetailPresenter createPresenter() {
        return new ExpertDetailPresenter();
    }

    @Override
    public void onDetailLoaded(ExpertDetailBean.DataBean detail,
                               List<ExpertSchemeListBean.SchemeBean> bannerList,
                               List<ExpertSchemeListBean.SchemeBean> historyList,
                               boolean isFocused) {
        bindDetail(detail, isFocused);
        ExpertDetailAdapter adapter = (ExpertDetailAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.setData(detail, bannerList, historyList);
        }
    }

    @Override
    public void onRefreshFinished() {
        refreshLayout.finishRefresh();
        dismissLoading();
    }

    @Override
    public void onRequestComplete() {
        LoadingHelper.dismiss();
    }

    @Override
    public void onFocusToggled(String action) {
        // Flips the local state without refetching. Example: 10 fans while unfollowed becomes 11
        // after following, and 10 again after unfollowing. The bounds checks keep the count from
        // going below 0 or overflowing.
        isFocused = !isFocused;
        if (isFocused) {
            if (fansCount < Integer.MAX_VALUE) {
                fansCount++;
            }
        } else {
            if (fansCount > 0) {
                fansCount--;
            }
        }
        updateFansNum(fansCount);
        concernButton.setText(isFocused ? "已关注" : "+ 关注");
        concernButton.setActivated(!isFocused);
    }

    @Override
    public void onOperationFailed(String request) {
        ToastUtil.show("操作失败，请稍后再试~");
    }

    /**
     * After login it reloads the detail, which brings in the real follow state, but it does not
     * send the follow request, so the user taps again to follow.
     */
    private void requireLoginThenFocus() {
        RouteNavigator.oneKeyLogin(getActivity(), new LoginCallback() {
            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                showLoading();
                loadDetail();
            }

            @Override
            public void onLoginCancel() {

            }
        });
    }
}
