package rs.dhb.manager.goods.model;

public class MOnlineCartGoodsItem extends MGoodsItem {
    public String cart_id;
    public String amount;
}
