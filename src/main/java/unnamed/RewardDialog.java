/*
 * Builds the dialog content in setupContext: a layout with a four-column grid of amounts from
 * GiveMoneyAdapter and a confirm button that hides the keyboard and hands the adapter's selected
 * amount to the listener. setReward writes into the title and count views found in setupContext,
 * so it has to run after that.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.dialog.BaseDialog;
import com.nc.nominate.adapter.GiveMoneyAdapter;
import com.nc.xrsport.R;

/**
 * Rewarding a recommendation's author: the amounts of {@link GiveMoneyAdapter} (or one typed in) and a
 * confirm button that hands the chosen amount to the listener. A hit tip (won "4"/"5") is 打赏, any
 * other 鼓励.
 */
public class RewardDialog extends BaseDialog {

    public interface OnRewardClickListener {
        void onRewardClick(String money);
    }

    private TextView titleText;
    private TextView countText;
    private GiveMoneyAdapter adapter;
    private OnRewardClickListener listener;

    public RewardDialog(Context context) {
        super(context);
        // The owner activity is only set for an Activity context; any other context leaves it
        // unset.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    @Override
    public void setupContext(Context context) {
        super.setupContext(context);
        // The layout is inflated without a parent and becomes the whole dialog content.
        View root = LayoutInflater.from(context).inflate(R.layout.nominate_dialog_reward, null, false);
        setContentView(root);
        titleText = root.findViewById(R.id.reward_title);
        countText = root.findViewById(R.id.reward_count);
        RecyclerView moneyList = root.findViewById(R.id.reward_money_list);
        moneyList.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new GiveMoneyAdapter();
        moneyList.setAdapter(adapter);
        root.findViewById(R.id.reward_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first because an amount may have been typed in.
                adapter.hideKeyboard(v);
                if (listener != null) {
                    // Whatever getSelectedMoney returns is passed on unchecked. Without a listener
                    // the click does nothing.
                    listener.onRewardClick(adapter.getSelectedMoney());
                }
            }
        });
    }

    public void setReward(String won, String count) {
        // For example, won "4" with count "5" gives the title "打赏作者" and "已有5人打赏过". A null count
        // is shown as 0.
        String action = "4".equals(won) || "5".equals(won) ? "打赏" : "鼓励";
        titleText.setText(action + "作者");
        countText.setText("已有" + (count == null ? "0" : count) + "人" + action + "过");
    }

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    public void setOnClickListener(OnRewardClickListener listener) {
        this.listener = listener;
    }
}
