/*
 * Basic-info tab hosted by PlayerDetailActivity, with its own PlayerDetailPresenter. On each
 * resume, until showBaseInfo sets the inherited isLoaded flag, it requests the base info for the
 * host's player id. The result goes straight to a DataPlayerDetailBaseInfoAdapter. The other view
 * callbacks do nothing here.
 */
package com.nc.data.ui.playerDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.BaseMvpFragment;
import com.core.bean.data.PlayerBaseInfoBean;
import com.core.bean.data.PlayerDetailBean;
import com.core.bean.data.PlayerTechnologyBean;
import com.core.bean.data.PlayerTechnologyDetailBean;
import com.nc.data.R;
import com.nc.data.adapter.DataPlayerDetailBaseInfoAdapter;

import java.util.List;

import unnamed.PlayerDetailPresenter;
import unnamed.PlayerDetailView;

public class PlayerDetailBaseInfoFragment extends BaseMvpFragment<PlayerDetailPresenter> implements PlayerDetailView {

    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_player_detail_baseinfo_frag, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to be PlayerDetailActivity, or it throws ClassCastException.
        // A request goes out on every resume until the first answer arrives.
        if (!isLoaded) getPresenter().requestPlayerBaseInfo(((PlayerDetailActivity) getActivity()).getPlayerId());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.playerBaseInfoRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter set here is the one cast back in showBaseInfo.
        recyclerView.setAdapter(new DataPlayerDetailBaseInfoAdapter());
    }

    @Override
    public void showBaseInfo(PlayerBaseInfoBean.DataBean baseInfoDataBean) {
        // The flag is set before the data is bound, so even a null result stops further requests
        // on resume.
        isLoaded = true;
        ((DataPlayerDetailBaseInfoAdapter)recyclerView.getAdapter()).setData(baseInfoDataBean);
    }

    @Override
    public void showPlayerDetail(PlayerDetailBean.DataBean dataBean) {

    }

    @Override
    public void showTechnology(int[][] naMiAbility, List<PlayerTechnologyBean.SessionBean> sessionBeans, PlayerTechnologyBean.SessionBean selectedSession, PlayerTechnologyDetailBean.DataBean technologyData) {

    }

    @Override
    public void showTechnologyDetail(PlayerTechnologyDetailBean.DataBean dataBean) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void stopRefreshing() {

    }

    @Override
    public PlayerDetailPresenter createPresenter() {
        // This presenter is separate from the host activity's instance, so its requests and
        // callbacks reach only this fragment.
        return new PlayerDetailPresenter();
    }
}
