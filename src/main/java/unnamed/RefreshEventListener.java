/*
 * Declares callbacks for a refresh layout that pass header and footer components, drag deltas,
 * rates, heights and state values. Half of the methods return a boolean, and one reports an
 * over-scroll distance.
 */
package unnamed;

import com.component.refreshlayout.MyRefreshLayout;

/**
 * 刷新事件监听
 */
public interface RefreshEventListener {
    boolean onHeaderFinished(RefreshComponent header, int postDelay);

    boolean onHeaderMoving(MyRefreshLayout layout, int delta, int rate, int charZoneStart, int charZoneEnd, int bannerScroll, int charBannerScroll, int moveBeyond);

    boolean onFooterMoving(RefreshComponent footer, int delta, int rate, int charZoneStart);

    int getOverScrollDistance();

    /**
     * Receives both the old and the new state, along with whether a drag is in progress and a
     * direction flag.
     */
    void onRefreshStateChanged(MyRefreshLayout layout, int oldState, int newState, boolean isDragging,
                               boolean isToLeft);

    void onHeaderHeightChanged(int newHeight, int headerMaxDragHeight, int overScrollHeight);

    void onFooterHeightChanged(int newHeight, int footerMaxDragHeight, int overScrollHeight);

    boolean onHeaderReleased(MyRefreshLayout layout, int baseHeight, int currentState);
}
