package rs.dhb.manager.goods.model;

import com.rs.dhb.goods.model.AbsGoodsOptionModel;

public class MGoodsItem extends AbsGoodsOptionModel {
    public String goods_name;
    public String goods_picture;
    public String barcode;
    public String category_id;
    public String brand_id;
    public String price;
    /** normal | invalid | exception */
    public String stock_state;

    /** A gift line's quantity goes to the gift fields. */
    public static MGoodsItem converteGoodsItem(MGoodsItem row) {
        if (row.units == null || row.units.isEmpty()) row.units = row.unitName;
        if (row.is_gift) {
            row.giftNumber = row.number;
            row.giftUnits = row.units;
            row.giftRemark = row.remark;
        }
        return row;
    }
}
