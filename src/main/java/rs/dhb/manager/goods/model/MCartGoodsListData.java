package rs.dhb.manager.goods.model;

import java.util.ArrayList;

public class MCartGoodsListData {
    public ArrayList<MOnlineCartGoodsItem> lists;
    /** rows of exception goods */
    public ArrayList<MOnlineCartGoodsItem> errors = new ArrayList<>();
    public boolean is_update_lists;
    public String kinds;
    public String quantity;
    public String amount;

    public boolean isIs_update_lists() {
        return is_update_lists;
    }

    public static class Result {
        public MCartGoodsListData data;
    }
}
