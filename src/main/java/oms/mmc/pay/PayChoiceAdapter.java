package oms.mmc.pay;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import oms.mmc.R;

/**
 * 支付方式列表：名称、推荐标记与说明，选中的一项打勾；点击即选中
 */
public class PayChoiceAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    public interface OnChoiceListener {
        void onChoiceSelected(int position);
    }

    public OnChoiceListener listener;
    final LayoutInflater inflater;
    final List<MMCPayOnLineParams> choices;
    int selected = 0;

    public PayChoiceAdapter(Context context, List<MMCPayOnLineParams> choices) {
        this.inflater = LayoutInflater.from(context);
        this.choices = choices;
    }

    @Override
    public int getCount() {
        return choices.size();
    }

    @Override
    public MMCPayOnLineParams getItem(int position) {
        return choices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.com_velviria_pay_choice_item, parent, false);
        MMCPayOnLineParams choice = getItem(position);
        ((TextView) view.findViewById(R.id.com_velviria_pay_choice_name)).setText(choice.paymodeName);
        ((TextView) view.findViewById(R.id.com_velviria_pay_choice_description)).setText(choice.description);
        TextView recommend = (TextView) view.findViewById(R.id.com_velviria_pay_choice_recommend);
        recommend.setText(choice.recommendString);
        recommend.setVisibility("1".equals(choice.isRecommend) && !TextUtils.isEmpty(choice.recommendString)
                ? View.VISIBLE : View.GONE);
        ((RadioButton) view.findViewById(R.id.com_velviria_pay_choice_check)).setChecked(position == selected);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selected = position;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onChoiceSelected(position);
        }
    }
}
