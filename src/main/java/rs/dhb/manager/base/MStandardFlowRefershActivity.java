package rs.dhb.manager.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rs.dhb.view.StatusLayout;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import rs.dhb.manager.basemodel.BaseData;

/** Paged list screen: a refresh starts from an empty list; getBaseData() tells whether more pages exist. */
public abstract class MStandardFlowRefershActivity extends MBaseRefershActivity {

    public StatusLayout getStatusLayout() {
        return null;
    }

    public BaseData getBaseData() {
        return null;
    }

    public void setNavTitle(String title) {
        setTitleText(title);
    }

    public void dismissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void refreshData() {
        BaseQuickAdapter<?, ?> adapter = getBaseAdapter();
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        super.refreshData();
    }

    public void onLoadComplete() {
        BaseData data = getBaseData();
        boolean noMore = data != null && !data.hasMore(pageId, getPageStep());
        SmartRefreshLayout refresh = getRefershView();
        // finishRefresh alone would reset the no-more-data state after its delay
        refresh.finishRefresh(0, true, noMore);
        refresh.finishLoadMore(0, true, noMore);
        refresh.setNoMoreData(noMore);
        if (getStatusLayout() != null) getStatusLayout().showContent();
    }

    public void onLoadFail() {
        onLoadDataFail();
        if (getStatusLayout() != null) getStatusLayout().showError(null);
    }
}
