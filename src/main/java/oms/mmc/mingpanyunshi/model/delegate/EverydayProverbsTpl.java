/*
 * Shows the day's proverb in a single text view. The second item in the data picks the day: TODAY
 * reads the today part of the YunShi, and any other type reads the tomorrow part. Each render sets
 * the text again, so a reused row always shows its current item.
 */
package oms.mmc.mingpanyunshi.model.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.util.ViewFinder;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.mingpanyunshi.bean.YunShi;
import oms.mmc.mingpanyunshi.util.YunShiConstant;

public class EverydayProverbsTpl extends BaseTemplate<ItemDataWrapper> {
    private TextView content;

    @Override
    public void onFindView(ViewFinder finder) {
        super.onFindView(finder);
        content = finder.findView(R.id.content);
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.yunshi_item_today_everyday_proverbs, parent, false);
    }

    @Override
    protected void onRender(ItemDataWrapper data) {
        YunShi yunShi = (YunShi) data.getDatas().get(0);
        YunShiConstant.YunShiType yunShiType = (YunShiConstant.YunShiType) data.getDatas().get(1);

        if (yunShiType.getType().equals(YunShiConstant.YunShiType.TODAY.getType())) {
            content.setText(yunShi.getToday().getZhen_yan());
        } else {
            content.setText(yunShi.getTomorrow().getZhen_yan());

        }

    }

}
