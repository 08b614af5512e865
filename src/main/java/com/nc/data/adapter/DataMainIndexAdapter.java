/*
 * Lists countries as expandable rows, each holding a nested five-column grid of its competitions;
 * a null or empty list gives one placeholder row. The adapter tracks at most one unfolded country
 * in expandedCountry, and a row click folds the tracked one before toggling the clicked one. Fold
 * state is stored on the beans through setHasUnfold, so rebinding a row restores it. An optional
 * listener receives the clicked position and the new state after each toggle.
 */
package com.nc.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.component.viewHolder.EmptyOrNetworkErrorViewHolder;
import com.core.bean.data.CompetitionPageBean;
import com.nc.data.R;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.ListUtils;

public class DataMainIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<CompetitionPageBean.CountryBean> countries;
    /**
     * The country bean currently unfolded, or null; it is read and written only by row click
     * handlers.
     */
    private CompetitionPageBean.CountryBean expandedCountry;
    private OnUnfoldListener unfoldListener;

    public DataMainIndexAdapter(List<CompetitionPageBean.CountryBean> dataBeanList) {
        this.countries = dataBeanList;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public DataMainIndexAdapter setUnfoldListener(OnUnfoldListener unfoldListener) {
        this.unfoldListener = unfoldListener;
        return this;
    }

    @Override
    public int getItemCount() {
        // The count and getItemViewType share one emptiness test, where type 0 is the placeholder
        // and type 1 is a country row.
        return countries == null || countries.size() <= 0 ? 1 : countries.size();
    }

    @Override
    public int getItemViewType(int position) {
        return countries == null || countries.size() <= 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CountryViewHolder)
            ((CountryViewHolder) holder).bind(position, countries.get(position), this);
        else if(holder instanceof EmptyOrNetworkErrorViewHolder)
            ((EmptyOrNetworkErrorViewHolder) holder).bind();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == 1 ? new CountryViewHolder(parent) : new EmptyOrNetworkErrorViewHolder(parent);
    }

    public static class CountryViewHolder extends RecyclerView.ViewHolder{

        private final View itemLayout;
        private final ImageView logoImg;
        private final ImageView labelImg;
        private final TextView nameText;
        private final RecyclerView competitionRv;
        private final View bottomLine;
        private final TextView countText;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.countryV);
            logoImg = itemView.findViewById(R.id.countryLogoImg);
            labelImg = itemView.findViewById(R.id.countryLabelImg);
            nameText = itemView.findViewById(R.id.countryNameTv);
            competitionRv = itemView.findViewById(R.id.countryCompetitionRv);
            bottomLine = itemView.findViewById(R.id.countryBottomLine);
            countText = itemView.findViewById(R.id.countTv);
        }

        public static void refreshCountry(CountryViewHolder holder, CompetitionPageBean.CountryBean data){
            holder.updateExpansionViews(data);
        }

        /**
         * The grid and the bottom line are mutually exclusive. An unfolded country with at least
         * one competition shows the grid and hides the line. Every other case, including an
         * unfolded country with an empty list, hides the grid and shows the line. The label
         * image's enabled state follows the fold state.
         */
        private void updateExpansionViews(CompetitionPageBean.CountryBean data) {
            labelImg.setEnabled(data.isHasUnfold());
            competitionRv.setVisibility(data.isHasUnfold() && ListUtils.size(data.getList()) > 0 ? View.VISIBLE : View.GONE);
            bottomLine.setVisibility(data.isHasUnfold() && ListUtils.size(data.getList()) > 0 ? View.GONE : View.VISIBLE);
        }

        public void bind(int pos, CompetitionPageBean.CountryBean data, DataMainIndexAdapter adapter){
            if (data == null)
                return;

            ImageLoader.loadImage(itemView.getContext(), logoImg, data.getLogo(), 0, 0, false);
            nameText.setText(data.getName());
            updateExpansionViews(data);

            // The competition count is followed by a fixed suffix.
            countText.setText(ListUtils.size(data.getList()) + "个赛事");
            // A new grid manager and adapter are built on every bind, so a recycled holder never
            // keeps the previous country's competitions.
            competitionRv.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5, RecyclerView.VERTICAL, false));
            competitionRv.setAdapter(new DataCountryCompetitionAdapter(data.getList()));

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapse the previously expanded country before toggling this one
                    if (adapter != null && adapter.expandedCountry != null && adapter.expandedCountry != data){
                        // notifyDataSetChanged rebinds all rows, so the previously open country's
                        // row redraws folded wherever it sits.
                        adapter.expandedCountry.setHasUnfold(false);
                        adapter.notifyDataSetChanged();
                    }
                    data.setHasUnfold(!data.isHasUnfold());
                    // The clicked row is refreshed directly instead of through the adapter, so its
                    // change shows at once.
                    CountryViewHolder.refreshCountry(CountryViewHolder.this, data);
                    if (adapter != null){
                        // For example, with nothing open, clicking A unfolds it and stores A.
                        // Clicking B then folds A, unfolds B and stores B. Clicking B again folds
                        // it and stores null.
                        adapter.expandedCountry = data.isHasUnfold() ? data : null;
                        if (adapter.unfoldListener != null){
                            // pos is the position captured when the row was bound.
                            adapter.unfoldListener.onUnfoldChanged(pos, data.isHasUnfold());
                        }
                    }
                }
            });
        }

        public CountryViewHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_main_index_item, parent, false));
        }
    }

    /**
     * Called after every toggle with the row position and whether that country is now unfolded.
     */
    public interface OnUnfoldListener{
        void onUnfoldChanged(int pos, boolean hasUnfold);
    }
}
