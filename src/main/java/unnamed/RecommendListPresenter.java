package unnamed;

import com.core.bean.app.BannerBean;
import com.core.bean.expert.ExpertListBean;
import com.core.bean.nominate.NominateListBean;
import com.core.bean.nominate.SortTitleBean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter of the 推荐 list (NominateFragment). A load without sort titles (the first one, and a
 * pull-to-refresh) also loads the banners, the hot experts and the sort titles; a load with them
 * reloads only the list, filtered by a sort title and ordered by the popup's sort. Pages after the
 * first keep the last filter and order.
 */
public class RecommendListPresenter extends BasePresenter<NominateModel, RecommendListView> {
    private static final int PAGE_SIZE = 10;

    private final CompositeDisposable headerRequests = new CompositeDisposable();
    private Disposable listRequest;
    private Disposable pageRequest;
    private String sortTitle;
    private String sort;
    private boolean dataLoaded;

    @Override
    public NominateModel createModel() {
        return new NominateModel();
    }

    @Override
    public void onDestroy() {
        headerRequests.clear();
        cancelList();
        cancelPage();
    }

    /** True once a first page has arrived. */
    public boolean isDataLoaded() {
        return dataLoaded;
    }

    /**
     * Loads the first page for sortTitle and sort; a load in flight, or paging, is dropped for it.
     * Without sortTitleBean the banners, hot experts and sort titles are loaded as well.
     */
    public void loadNominates(SortTitleBean sortTitleBean, String sortTitle, String sort) {
        this.sortTitle = sortTitle;
        this.sort = sort;
        if (sortTitleBean == null) {
            loadHeader();
        }
        cancelList();
        cancelPage();
        model.getRecommendList(UserSession.getInstance().getUserId(), sortTitle, sort, 1, PAGE_SIZE)
                .subscribe(new BaseObserver<NominateListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        listRequest = d;
                    }

                    @Override
                    public void onSuccess(NominateListBean value) {
                        dataLoaded = true;
                        if (view != null) {
                            view.showNominates(value.data);
                        }
                    }

                    @Override
                    public void onFinish() {
                        listRequest = null;
                        if (view != null) {
                            view.onRefreshFinished();
                        }
                    }
                });
    }

    /** Loads a page after the first; ignored while another list request runs. */
    public void loadNominatePage(int page) {
        if (listRequest != null || pageRequest != null) {
            return;
        }
        model.getRecommendList(UserSession.getInstance().getUserId(), sortTitle, sort, page, PAGE_SIZE)
                .subscribe(new BaseObserver<NominateListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        pageRequest = d;
                    }

                    @Override
                    public void onSuccess(NominateListBean value) {
                        if (view != null) {
                            view.appendNominates(value.data);
                        }
                    }

                    @Override
                    public void onFinish() {
                        pageRequest = null;
                        if (view != null) {
                            view.onLoadMoreFinished();
                        }
                    }
                });
    }

    private void loadHeader() {
        headerRequests.clear();
        model.getBanner("nominate_top").subscribe(new BaseObserver<BannerBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                headerRequests.add(d);
            }

            @Override
            public void onSuccess(BannerBean value) {
                if (view != null) {
                    view.showTopBanner(value);
                }
            }
        });
        model.getBanner("nominate_mid").subscribe(new BaseObserver<BannerBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                headerRequests.add(d);
            }

            @Override
            public void onSuccess(BannerBean value) {
                if (view != null) {
                    view.showMidBanner(value);
                }
            }
        });
        model.getHotExperts().subscribe(new BaseObserver<ExpertListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                headerRequests.add(d);
            }

            @Override
            public void onSuccess(ExpertListBean value) {
                if (view != null) {
                    view.showHotExperts(value);
                }
            }
        });
        model.getSortTitles().subscribe(new BaseObserver<SortTitleBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                headerRequests.add(d);
            }

            @Override
            public void onSuccess(SortTitleBean value) {
                if (view != null) {
                    view.showSortTitles(value);
                }
            }
        });
    }

    private void cancelList() {
        if (listRequest != null) {
            listRequest.dispose();
            listRequest = null;
        }
    }

    private void cancelPage() {
        if (pageRequest != null) {
            pageRequest.dispose();
            pageRequest = null;
        }
    }
}
