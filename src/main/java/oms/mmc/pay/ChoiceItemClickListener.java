/*
 * Stores the position picked in the payment choice list as the fragment's choiceIndex, replacing
 * any earlier choice.
 */
package oms.mmc.pay;

final class ChoiceItemClickListener implements PayChoiceAdapter.OnChoiceListener {
    final MMCPayFragment fragment;

    ChoiceItemClickListener(MMCPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChoiceSelected(int position) {
        fragment.choiceIndex = position;
    }
}
