package rs.dhb.manager.business.outstock.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.rs.dhb.R;
import rs.dhb.manager.base.MBaseRefershActivity;

/** Base of the out-stock and print screens: the title bar over the content; back finishes. */
public class MOutStockFrameActivity extends FragmentActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(MBaseRefershActivity.titled(this, R.layout.common_base_title_view_single, layoutResID));
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.titleTv)).setText(getTitle());
    }
}
