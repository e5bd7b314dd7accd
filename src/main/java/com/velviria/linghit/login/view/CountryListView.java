/*
 * Shows a titled list of region names from a string array and reports taps through a
 * caller-supplied item click listener. init inflates the sheet layout into this frame and sets a
 * fixed title. setItems wraps the array in an adapter that recycles row views through a holder
 * stored as the view tag.
 */
package com.velviria.linghit.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.linghit.login.R;

public class CountryListView extends FrameLayout {
    private TextView   title;
    private ListView   list;
    private String[] items;

    public CountryListView(Context context) {
        super(context);
        init();
    }

    public CountryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountryListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout directly, so the findViewById calls
        // below search the inflated children.
        inflate(getContext(), R.layout.linghit_country_list_sheet_view, this);
        title = findViewById(R.id.linghit_country_list_title);
        title.setText("所在地区");
        list = findViewById(R.id.linghit_country_list_view);
    }

    public void setItemClick(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    /**
     * A new adapter is built on each call and keeps the array by reference; a null array would
     * make getCount throw once the list asks for its size.
     */
    public void setItems(String[] items) {
        this.items = items;
        list.setAdapter(new CountryAdapter(getContext(), this.items));
    }

    private static final class CountryAdapter extends BaseAdapter {
        private String[] countries;
        private Context context;

        public CountryAdapter(Context context, String[] countries) {
            this.context = context;
            this.countries = countries;
        }

        @Override
        public final int getCount() {
            // Positions map directly to array indices, and getItemId reuses the index as the row
            // id.
            return this.countries.length;
        }

        @Override
        public final Object getItem(int position) {
            return this.countries[position];
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is no view to recycle; its TextView is cached in a
            // holder stored as the tag so recycled rows skip findViewById.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so the root layout parameters declared in the row
                // XML are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.linghit_country_sheet_list_item, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.linghit_login_country_item_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameText.setText(this.countries[position]);
            return convertView;
        }
    }

    private static final class ViewHolder {
        TextView nameText;
    }
}
