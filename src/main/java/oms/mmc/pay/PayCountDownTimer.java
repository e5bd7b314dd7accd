/*
 * Countdown that writes the time left to the fragment's countTimeText once a second, and shows
 * 00:00 when it ends.
 */
package oms.mmc.pay;

import android.os.CountDownTimer;
import android.widget.TextView;

import oms.mmc.util.TimeFormatter;

final class PayCountDownTimer extends CountDownTimer {
    final MMCPayFragment fragment;

    PayCountDownTimer(MMCPayFragment fragment, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.fragment = fragment;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        TextView countTimeText = fragment.countTimeText;
        // Fractional seconds are dropped: 4999 ms left counts as 4 s.
        int timeOut = (int) (millisUntilFinished / 1000L);
        String timeOutStr;
        if (timeOut <= 0) {
            timeOutStr = "00:00";
        } else {
            // Under one hour the text is minutes:seconds; for example 125 s gives mins 2 and secs
            // 5.
            int mins = timeOut / 60;
            if (mins < 60) {
                int secs = timeOut % 60;
                timeOutStr = TimeFormatter.format(mins) + ':' + TimeFormatter.format(secs);
            } else {
                int hour = mins / 60;
                // From 100 hours up the text is capped at 99:59:59.
                if (hour > 99) {
                    timeOutStr = "99:59:59";
                } else {
                    mins = mins % 60;
                    // Example: 3725 s gives mins 62, hour 1, then mins 62 % 60 = 2 and secs 3725 -
                    // 3600 - 120 = 5.
                    int secs = timeOut - hour * 3600 - mins * 60;
                    timeOutStr = TimeFormatter.format(hour) + ':' + TimeFormatter.format(mins) + ':' + TimeFormatter.format(secs);
                }
            }
        }

        countTimeText.setText(timeOutStr);
    }

    @Override
    public final void onFinish() {
        fragment.countTimeText.setText("00:00");
    }
}
