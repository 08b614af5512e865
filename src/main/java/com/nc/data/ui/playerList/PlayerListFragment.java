/*
 * Shows a season's player statistics as two vertical lists: a list of types on the left (typeRv)
 * and the rows of the chosen type (infoRv). loadData opens the refresh header, and its listener
 * calls requestData, which asks the presenter for the list for getSeasonId(). The result arrives
 * through showPlayerList, which keeps it in dataList and hands it to the type adapter together
 * with a selection listener; picking a type fills the detail adapter. finishRefreshing closes the
 * header, and resetPresenter empties both lists.
 */
package com.nc.data.ui.playerList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.bean.data.PlayerListBean;
import com.nc.data.R;
import com.nc.data.adapter.DataPlayerListAdapter;
import com.nc.data.adapter.DataResultListTypeAdapter;
import com.nc.data.ui.competitionDetail.CompetitionBaseFragment;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.ListUtils;
import unnamed.PlayerListPresenter;
import unnamed.PlayerListView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class PlayerListFragment extends CompetitionBaseFragment<PlayerListPresenter> implements PlayerListView{
    /**
     * typeRecyclerView lists the entries returned by the presenter; infoRecyclerView shows only
     * the rows of the entry last selected there.
     */
    private RecyclerView typeRecyclerView,infoRecyclerView;
    /**
     * Last list given to showPlayerList, kept on this instance so onViewCreated can refill a
     * recreated view without a new request; it is not written to the Bundle.
     */
    private List<PlayerListBean.DataBean> dataList;
    private SmartRefreshLayout refreshLayout;


    /**
     * Must run before any callback touches the lists or refreshLayout, because these fields are
     * assigned here; onViewCreated calls it right after super.
     */
    private void initViews(View rootView){
        typeRecyclerView = rootView.findViewById(R.id.typeRv);
        infoRecyclerView = rootView.findViewById(R.id.infoRv);
        typeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        typeRecyclerView.setAdapter(new DataResultListTypeAdapter());

        infoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        infoRecyclerView.setAdapter(new DataPlayerListAdapter());

        refreshLayout = rootView.findViewById(R.id.refresh_layout);

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setHeaderHeight(60.0F);
        // Both a user pull and autoRefresh in loadData end here, so this listener is the usual
        // path to the presenter.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData();
            }
        });
    }

    /**
     * A null initData passes null rows and columns, which resetPresenter uses to empty the detail
     * list; needTitle is true when a user picks a type and false on reset. Any exception,
     * including a failed adapter cast, is printed and not rethrown.
     */
    private void updateInfoAdapter(PlayerListBean.DataBean initData,boolean needTitle){
        try {
            ((DataPlayerListAdapter)infoRecyclerView.getAdapter()).setData(
                    null != initData ? initData.getData() : null,
                    null != initData ? initData.getColumn() : null,needTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The listener passed in is the only link from a type selection to the detail list;
     * resetPresenter passes null for both arguments.
     */
    private void updateTypeAdapter(List<PlayerListBean.DataBean> playerListBean, DataResultListTypeAdapter.OnItemSelectListener<PlayerListBean.DataBean> onItemSelectListener){
        try {
            ((DataResultListTypeAdapter<PlayerListBean.DataBean>)typeRecyclerView.getAdapter()).setData(playerListBean,onItemSelectListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestData(){
        getPresenter().showPlayerList(getSeasonId());
    }

    @Override
    public void loadData() {
        super.loadData();
        // The layout refuses to refresh while it is still busy (finishing an earlier refresh): the
        // load then goes without the header.
        if (!refreshLayout.autoRefresh()) {
            requestData();
        }
    }

    @Override
    public void resetPresenter() {
        super.resetPresenter();
        // All four steps share one try, so an exception in an earlier step skips the later ones.
        try {
            getPresenter().reset();
            refreshLayout.finishRefresh();
            updateTypeAdapter(null,null);
            updateInfoAdapter(null,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public PlayerListPresenter createPresenter() {
        return new PlayerListPresenter();
    }

    /**
     * An empty result is handled in showPlayerList, which hides the type list when the list size
     * is 0.
     */
    @Override
    public void onEmpty() {

    }

    @Override
    public void finishRefreshing() {
        // Closes the header opened by autoRefresh or by a pull, so a load that ends without data
        // still stops the spinner.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showPlayerList(List<PlayerListBean.DataBean> playerListBean) {
        // Clearing needLoad records that data is held, which onViewCreated checks before refilling
        // from dataList.
        needLoad = false;
        dataList = playerListBean;
        // For example, a list of 3 entries shows the type column and a list of 0 hides it.
        if(ListUtils.size(playerListBean)>0){
            typeRecyclerView.setVisibility(View.VISIBLE);
        }else{
            typeRecyclerView.setVisibility(View.GONE);
        }
        // The detail list is not touched here; it changes only when an item is selected, and then
        // with its title row.
        updateTypeAdapter(playerListBean, new DataResultListTypeAdapter.OnItemSelectListener<PlayerListBean.DataBean>() {
            @Override
            public void onItemSelected(PlayerListBean.DataBean item) {
                updateInfoAdapter(item,true);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain typeRv, infoRv and refresh_layout, which initViews looks up
        // without null checks.
        return inflater.inflate(R.layout.data_player_list_frag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Refills only when a saved state exists and data was already delivered; otherwise the
        // lists stay empty until loadData requests them.
        if(null!=savedInstanceState&&!needLoad) showPlayerList(dataList);
    }

}
