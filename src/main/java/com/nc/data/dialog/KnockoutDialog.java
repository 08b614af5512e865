/*
 * Shows one knockout tie in a dialog: both teams' logos and names, the aggregate score and a list
 * of its matches, with each team's side opening that team's detail screen. setupContext inflates
 * the layout and finds the views; bindMatch, which reads those views, fills them from a knockout
 * bean and installs the side click handlers, so it must run after setupContext.
 */
package com.nc.data.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.dialog.BaseDialog;
import com.core.bean.data.LeagueTableBean;
import com.nc.data.R;
import com.nc.data.adapter.DataKnockoutDialogAdapter;

import unnamed.ImageLoader;
import unnamed.RouteNavigator;

public class KnockoutDialog extends BaseDialog {
    private ImageView logoLeft;
    private TextView nameLeft, totalScore;
    private ImageView logoRight;
    private TextView nameRight;
    private RecyclerView matchList;
    private View leftClickArea, rightClickArea;

    /**
     * An Activity context becomes the owner activity; any other context leaves it unset.
     */
    public KnockoutDialog(Context context) {
        super(context);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    @Override
    public void setupContext(Context context) {
        super.setupContext(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.data_knockout_dialog, null, false);
        setContentView(rootView);
        // The back key can close the dialog, but a tap outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        logoLeft = rootView.findViewById(R.id.leftLogoImg);
        nameLeft = rootView.findViewById(R.id.leftNameTv);
        totalScore = rootView.findViewById(R.id.totalScoreTv);
        logoRight = rootView.findViewById(R.id.rightLogoImg);
        nameRight = rootView.findViewById(R.id.rightNameTv);
        matchList = rootView.findViewById(R.id.rv);
        matchList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Starts with an adapter given no data; bindMatch casts the adapter back to
        // DataKnockoutDialogAdapter and replaces its data, so the two types must stay in step.
        matchList.setAdapter(new DataKnockoutDialogAdapter(null));
        rootView.findViewById(R.id.closeImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded by isShowing, so a tap while the dialog is hidden does not dismiss it
                // again.
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        leftClickArea = rootView.findViewById(R.id.leftV);
        rightClickArea = rootView.findViewById(R.id.rightV);
    }


    /**
     * A null bean or null team is replaced with an empty bean, so every setter still runs and
     * values from an earlier bind are overwritten by what the empty beans return.
     */
    public void bindMatch(LeagueTableBean.KnockoutListBean knockoutListBean) {
        if (knockoutListBean == null) {
            knockoutListBean = new LeagueTableBean.KnockoutListBean();
        }
        LeagueTableBean.TeamBean homeTeam = knockoutListBean.getHomeTeam();
        if (homeTeam == null) {
            homeTeam = new LeagueTableBean.TeamBean();
        }
        LeagueTableBean.TeamBean guestTeam = knockoutListBean.getGuestTeam();
        if (guestTeam == null) {
            guestTeam = new LeagueTableBean.TeamBean();
        }
        ImageLoader.loadImage(getContext(), logoLeft, homeTeam.getLogo());
        ImageLoader.loadImage(getContext(), logoRight, guestTeam.getLogo());
        nameLeft.setText(homeTeam.getName());
        nameRight.setText(guestTeam.getName());
        totalScore.setText(knockoutListBean.getTotalScore());
        ((DataKnockoutDialogAdapter)matchList.getAdapter()).replaceData(knockoutListBean.getMatch());
        // The ids are captured at bind time; binding again installs new listeners that hold the
        // new ids.
        final String teamId = homeTeam.getId();
        final String guestId = guestTeam.getId();
        leftClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes even when the id is empty and no screen opens.
                dismiss();
                if (!TextUtils.isEmpty(teamId)) {
                    RouteNavigator.openTeamDetail(getContext(), teamId);
                }
            }
        });
        rightClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (!TextUtils.isEmpty(guestId)) {
                    RouteNavigator.openTeamDetail(getContext(), guestId);
                }
            }
        });
    }
}
