package rs.dhb.manager.view;

import android.content.Context;
import com.lxj.xpopup.core.AttachPopupView;
import com.rs.dhb.R;
import com.rs.dhb.view.MCustomChooseView;

public class CustomerChoosePop extends AttachPopupView {
    public CustomerChoosePop(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_customer_choose;
    }

    public MCustomChooseView getCustomChooseView() {
        return findViewById(R.id.customChooseView);
    }
}
