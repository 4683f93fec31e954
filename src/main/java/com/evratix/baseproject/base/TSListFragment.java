/*
 * Turns the body into a vertical list: initView wires rv_list, the subclass's adapter and an
 * end-of-list scroll trigger, and initData asks the presenter for cached data, then fresh data.
 * Presenter answers land in mListDatas, replaced on a refresh and extended on a load-more, after
 * which refreshData notifies the adapter, so the adapter must read from mListDatas.
 */
package com.evratix.baseproject.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evratix.common.mvp.i.ITSListPresenter;
import com.evratix.common.mvp.i.ITSListView;
import com.evratix.thinksnsplus.R;

import java.util.ArrayList;
import java.util.List;

/** List fragment base: a RecyclerView (rv_list) over mListDatas, filled by the presenter's cache then net requests. */
public abstract class TSListFragment<P extends ITSListPresenter<T>, T> extends TSFragment<P> implements ITSListView<T, P> {
    protected RecyclerView mRvList;
    protected List<T> mListDatas = new ArrayList<>();
    protected RecyclerView.Adapter mAdapter;

    protected abstract RecyclerView.Adapter getAdapter();

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_ts_list;
    }

    @Override
    protected void initView(View rootView) {
        mRvList = rootView.findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = getAdapter();
        mRvList.setAdapter(mAdapter);
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy above 0 is a downward scroll; canScrollVertically(1) false means the list can
                // move no further down, so reaching the end loads the next page.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Needs a presenter set before onViewCreated. The cache is asked first so stored items can
        // show while the network request is out; both ask for the first page with no max id.
        mPresenter.requestCacheData(null, false);
        mPresenter.requestNetData(null, false);
    }

    public void refresh() {
        mPresenter.requestNetData(null, false);
    }

    public void loadMore() {
        mPresenter.requestNetData(null, true);
    }

    @Override
    public void onNetResponseSuccess(List<T> data, boolean isLoadMore) {
        if (!isLoadMore) {
            // Example: with 10 items shown, a refresh returning 5 leaves 5, and a load-more
            // returning 5 then gives 10. A null refresh result still empties the list.
            mListDatas.clear();
        }
        if (data != null) {
            mListDatas.addAll(data);
        }
        refreshData();
    }

    @Override
    public void onCacheResponseSuccess(List<T> data, boolean isLoadMore) {
        // A null cache result leaves the list as it is, where a null network refresh would clear
        // it.
        if (data != null) {
            onNetResponseSuccess(data, isLoadMore);
        }
    }

    @Override
    public void onResponseError(Throwable throwable, boolean isLoadMore) {
        // The same message for a refresh or a load-more failure; the list keeps what it had.
        showSnackErrorMessage(getString(R.string.err_net_not_work));
    }

    @Override
    public List<T> getListDatas() {
        // The live list, not a copy; changes made through it show after refreshData.
        return mListDatas;
    }

    @Override
    public void refreshData() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshData(int position) {
        mAdapter.notifyItemChanged(position);
    }
}
