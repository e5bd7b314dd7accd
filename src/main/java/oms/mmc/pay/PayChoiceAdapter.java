/*
 * Shows pay choices as a single-choice list. bindView fills each row and checks the radio button
 * of the row whose position equals selected. onItemClick moves selected, redraws all rows and
 * tells the optional listener. The adapter must also be set as the list's item click listener for
 * clicks to reach it.
 */
package oms.mmc.pay;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import oms.mmc.R;
import oms.mmc.app.adapter.BaseArrayAdapter;
import oms.mmc.app.adapter.ViewHolder;

/**
 * 支付方式列表：名称、推荐标记与说明，选中的一项打勾；点击即选中
 */
public class PayChoiceAdapter extends BaseArrayAdapter<MMCPayOnLineParams> implements AdapterView.OnItemClickListener {

    public interface OnChoiceListener {
        void onChoiceSelected(int position);
    }

    /**
     * Optional; when it stays null, clicks only move the check mark.
     */
    public OnChoiceListener listener;
    /**
     * Starts at 0, so the first choice is checked before any click.
     */
    int selected = 0;

    public PayChoiceAdapter(Context context, List<MMCPayOnLineParams> choices) {
        super(context, R.layout.com_velviria_pay_choice_item);
        setItems(choices);
    }

    @Override
    public void bindView(ViewHolder holder, MMCPayOnLineParams choice) {
        holder.setText(R.id.com_velviria_pay_choice_name, choice.paymodeName);
        holder.setText(R.id.com_velviria_pay_choice_description, choice.description);
        TextView recommend = (TextView) holder.getView(R.id.com_velviria_pay_choice_recommend);
        recommend.setText(choice.recommendString);
        // Shown only when isRecommend is exactly "1" and the text is non-empty; "1" with an empty
        // recommendString stays GONE.
        recommend.setVisibility("1".equals(choice.isRecommend) && !TextUtils.isEmpty(choice.recommendString)
                ? View.VISIBLE : View.GONE);
        ((RadioButton) holder.getView(R.id.com_velviria_pay_choice_check)).setChecked(holder.position == selected);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selected = position;
        // Redraws the list so the old row loses its check and the new row gains it.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onChoiceSelected(position);
        }
    }
}
