/*
 * Applies a country-code pick from the popup list to PhoneFragment, then closes the popup.
 */
package com.velviria.linghit.login.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 国家区号选择监听器
 */
final class CountryCodeItemListener implements AdapterView.OnItemClickListener {
    final PhoneFragment fragment;

    CountryCodeItemListener(PhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes both countryCodes and countryDisplayNames, so the two
        // arrays must stay aligned and at least as long as the list.
        fragment.areaIndex = position;
        fragment.areaCode = fragment.countryCodes[position];
        fragment.areaBtn.setText(fragment.countryDisplayNames[position]);
        fragment.areaWindow.dismiss();
    }
}
