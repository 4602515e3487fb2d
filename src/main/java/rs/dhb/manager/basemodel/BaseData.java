package rs.dhb.manager.basemodel;

import com.rsung.dhbplugin.number.NumberUtils;

/** A page of a list answer; count is the total number of rows. */
public class BaseData {
    public String count;

    public boolean hasMore(int pageId, int step) {
        return pageId * step < NumberUtils.castString2Number(count);
    }
}
