package rs.dhb.manager.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rs.dhb.R;
import com.rs.dhb.daggerbase.CommonConponent;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import rs.dhb.manager.business.common.utils.DebugTestViewHelper;

/** Title bar over the content, paged loading through getRefershView(), results of started screens. */
public abstract class MBaseRefershActivity extends FragmentActivity {
    public interface ResultCallback {
        void onResult(int code, Intent data);
    }

    public View backBtn;
    private TextView titleTv;
    private View titleParent;
    protected int pageId = 1;
    private int lastCode;
    private final SparseArray<ResultCallback> callbacks = new SparseArray<>();

    /** The title bar over the content, in a vertical layout. */
    public static LinearLayout titled(Activity a, int titleBar, int content) {
        LinearLayout root = new LinearLayout(a);
        root.setOrientation(LinearLayout.VERTICAL);
        a.getLayoutInflater().inflate(titleBar, root);
        root.addView(a.getLayoutInflater().inflate(content, root, false), new LinearLayout.LayoutParams(-1, 0, 1));
        return root;
    }

    public static int getPageStep() {
        return 10;
    }

    public Context getContext() {
        return this;
    }

    public int getReplaceTitleBarResId() {
        return R.layout.common_base_title_view_single;
    }

    public SmartRefreshLayout getRefershView() {
        return null;
    }

    public boolean enableLoadMore() {
        return true;
    }

    public BaseQuickAdapter<?, ?> getBaseAdapter() {
        return null;
    }

    public abstract void getServerDataByRefreshView(int pageId);

    public void InjectActivity(CommonConponent conponent) {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = titled(this, getReplaceTitleBarResId(), layoutResID);
        super.setContentView(root);
        backBtn = findViewById(R.id.backBtn);
        titleTv = findViewById(R.id.titleTv);
        titleParent = findViewById(R.id.titleParent);
        backBtn.setOnClickListener(v -> onBackPressed());
        InjectActivity(new CommonConponent());
        initView();
        SmartRefreshLayout refresh = getRefershView();
        if (refresh != null) {
            refresh.setOnRefreshListener(l -> refreshData());
            refresh.setOnLoadMoreListener(l -> getServerDataByRefreshView(++pageId));
            refresh.setEnableLoadMore(enableLoadMore());
        }
        initData();
        DebugTestViewHelper.addDragView(this, root.getChildAt(1));
    }

    public void setTitleText(String text) {
        titleTv.setText(text);
    }

    public TextView getTitleTextView() {
        return titleTv;
    }

    public View getTitleParentView() {
        return titleParent;
    }

    /** Loads page 1 again. */
    public void refreshData() {
        pageId = 1;
        getServerDataByRefreshView(pageId);
    }

    public void hideLoading() {
        LoadingDialog.dismiss();
        finishRefresh(true);
    }

    public void onLoadDataFail() {
        LoadingDialog.dismiss();
        finishRefresh(false);
    }

    void finishRefresh(boolean success) {
        SmartRefreshLayout refresh = getRefershView();
        if (refresh != null) {
            refresh.finishRefresh(success);
            refresh.finishLoadMore(success);
        }
    }

    public void startForResult(Intent intent, ResultCallback callback) {
        callbacks.put(++lastCode, callback);
        startActivityForResult(intent, lastCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ResultCallback callback = callbacks.get(requestCode);
        if (callback != null) {
            callbacks.remove(requestCode);
            callback.onResult(resultCode, data);
        }
    }
}
