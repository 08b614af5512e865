package unnamed;

import com.component.refreshlayout.MyRefreshLayout;

/**
 * Header of {@link MyRefreshLayout}. Distances are the layout's scroll offset: 0 at rest and
 * negative while the content is pulled down; type 0 is a pull at the top.
 */
public interface RefreshHeader {

    /**
     * Places the header for the given scroll offset and target bounds. False lets the layout place
     * it directly above the target.
     */
    boolean layoutInParent(MyRefreshLayout parent, int scrollY, int targetLeft, int targetTop, int targetRight,
                           int targetBottom, int targetWidth, int targetHeight);

    /**
     * Measures the header once the parent knows its own size. False lets the layout measure it.
     */
    boolean measureInParent(MyRefreshLayout parent, int parentWidthMeasureSpec, int parentHeightMeasureSpec);

    /**
     * Called on every change of the offset; deltaY is the change. backScrolling is true while the
     * layout animates the content back.
     */
    void onScroll(MyRefreshLayout parent, int distance, int deltaY, boolean visible, boolean backScrolling);

    /**
     * Asked on release: whether this pull starts a refresh. overScrollRange is the offset at which
     * the header is fully shown.
     */
    boolean canStartRefresh(RefreshComponent scrollTarget, int distance, int overScrollRange, int type);

    void onRelease(int distance, int overScrollRange, int type);

    /**
     * Called when the refresh ends. True means the header moves the content back itself.
     */
    boolean onRefreshFinish(RefreshComponent scrollTarget, int distance);

    void onRefreshStart(int distance, int overScrollRange, int type);

    /**
     * The pull distance that shows the whole header; the layout holds the content there while
     * refreshing.
     */
    int getOverScrollDistance();
}
