/*
 * Sixty-second countdown that runs after an SMS code request. Each one-second tick disables the
 * fragment's verify button and shows the remaining seconds. onFinish re-enables the button with
 * its normal label.
 */
package com.velviria.linghit.login.fragment;

import android.os.CountDownTimer;

import com.velviria.linghit.login.R;

/**
 * 获取短信验证码倒计时
 */
final class SmsCountDownTimer extends CountDownTimer {
    final LoginCommonFragment fragment;

    SmsCountDownTimer(LoginCommonFragment fragment) {
        super(60000L, 1000L);
        this.fragment = fragment;
    }

    @Override
    public final void onFinish() {
        fragment.verifyBtn.setClickable(true);
        fragment.verifyBtn.setEnabled(true);
        fragment.verifyBtn.setText(R.string.linghit_login_quick_number_text);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        fragment.verifyBtn.setClickable(false);
        fragment.verifyBtn.setEnabled(false);
        // Integer division floors the value: for example, 59999 ms left shows "59S".
        long sec = millisUntilFinished / 1000;
        fragment.verifyBtn.setText("已发送(" + sec + "S)");
    }
}
