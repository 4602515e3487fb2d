package com.rs.dhb.goods.model;

import java.io.Serializable;

public class AbsGoodsOptionModel implements Serializable {
    public String goods_id;
    public String price_id;
    public String promotionId;
    public String promotionType;
    public boolean isMultiple;
    public String number;
    public String units;
    public String unitName;
    public String giftNumber;
    public String giftUnits;
    public String updateBasePrice;
    public String updateMiddlePrice;
    public String updateContainerPrice;
    public String remark;
    public String giftRemark;
    public String unique_id;
    public String errorMessage;
    public String optionErrorMsg;
    public boolean is_gift;

    public boolean isMultiple() {
        return isMultiple;
    }

    public boolean isIs_gift() {
        return is_gift;
    }

    public void setIs_gift(boolean is_gift) {
        this.is_gift = is_gift;
    }

    public String getNumber() {
        return number;
    }

    public String getGiftNumber() {
        return giftNumber;
    }
}
