package unnamed;

import com.core.bean.nominate.SortTitleBean;

/**
 * Taps on the 推荐 list's sort titles. Both get the sort chosen in the sort popup (null when none).
 */
public interface OnSortTitleSelectListener {

    /** The selected title was tapped again and is no longer selected. */
    void onUnselected(SortTitleBean.DataBean sortItem);

    /** The title at position became the selected one. */
    void onSelected(SortTitleBean.DataBean sortItem, int position);
}
