/*
 * Lets a signed-in user change their password, using three password fields for the old password,
 * the new one and its confirmation, plus a save button. On save, the handler reads the session
 * access token. It then runs three validator checks in order and, if all pass, shows a progress
 * dialog through the LoginHelper. It then sends the change request with a ForgotPasswordCallback
 * built from that same helper. The helper is made in onCreate, before onViewCreated binds the
 * views that onClick reads. One shared showPassword flag drives the visibility icons of all three
 * fields.
 */
package com.velviria.linghit.login.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.account.ForgotPasswordCallback;
import com.velviria.linghit.login.account.LoginHelper;
import com.velviria.linghit.login.account.ProfileUtils;
import com.velviria.linghit.login.base.BaseLoginFragment;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.http.LoginApi;
import com.velviria.linghit.login.manager.LoginSession;
import com.velviria.linghit.login.validation.LoginValidator;

public class ModifiedFragment extends BaseLoginFragment implements View.OnClickListener {

    protected ImageView passwordOldBtn;
    protected ImageView passwordBtn;
    protected ImageView passwordBtn2;
    /**
     * One flag serves all three fields. Each icon tap flips it and passes the same value to all
     * three ProfileUtils calls, so the fields always show or hide together.
     */
    protected boolean showPassword = false;

    protected Button confirmBtn;

    protected View layout1, layout2, layout3;
    protected EditText layout1Et, layout2Et, layout3Et;

    /**
     * Made in onCreate and used by onClick for two things: it shows the progress dialog, and it is
     * handed to the request callback.
     */
    protected LoginHelper presenter;

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.linghit_modified_frag, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LoginHelper();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitle(R.string.linghit_login_modified_password_text);

        confirmBtn = (Button) view.findViewById(R.id.linghit_login_confirm_btn);
        confirmBtn.setOnClickListener(this);
        confirmBtn.setText(R.string.linghit_login_login_save);

        layout1 = view.findViewById(R.id.linghit_login_password_layout1);
        // Each of the three layouts holds children with the same ids. That is why each lookup is
        // scoped to its own layout view; a lookup from the root view would find only one of the
        // duplicates.
        layout1Et = (EditText) layout1.findViewById(R.id.linghit_login_password_et);
        passwordOldBtn = (ImageView) layout1.findViewById(R.id.linghit_login_password_iv);
        passwordOldBtn.setOnClickListener(this);
        layout1Et.setHint(R.string.linghit_login_hint_password_5);

        layout2 = view.findViewById(R.id.linghit_login_password_layout2);
        layout2Et = (EditText) layout2.findViewById(R.id.linghit_login_password_et);
        passwordBtn = (ImageView) layout2.findViewById(R.id.linghit_login_password_iv);
        passwordBtn.setOnClickListener(this);
        layout2Et.setHint(R.string.linghit_login_hint_password_3);


        layout3 = view.findViewById(R.id.linghit_login_password_layout3);
        layout3Et = (EditText) layout3.findViewById(R.id.linghit_login_password_et);
        passwordBtn2 = (ImageView) layout3.findViewById(R.id.linghit_login_password_iv);
        passwordBtn2.setOnClickListener(this);
        layout3Et.setHint(R.string.linghit_login_hint_password_4);

    }

    @Override
    public void onClick(View v) {
        // One listener serves four views, so the clicked view is matched by identity against the
        // stored fields.
        if (v == confirmBtn) {

            String originalPassword = layout1Et.getText().toString().trim();
            String password = layout2Et.getText().toString().trim();
            String confirmPassword = layout3Et.getText().toString().trim();
            FragmentActivity activity = getActivity();
            ToastHelper toastHelper = ToastHelper.getInstance();
            String token = LoginSession.getInstance().getAccessToken();
            // With no access token the click returns at once. Nothing is validated or sent, and no
            // message is shown here.
            if (TextUtils.isEmpty(token)) {
                return;
            }
            // The checks short-circuit from left to right. The new password is checked only if the
            // old one passes, and the confirmation only if both pass. The request is sent only
            // when all three return true.
            if (LoginValidator.isNonEmptyCodeOrPassword(activity, false, originalPassword) && LoginValidator.isValidPassword(activity, password) && LoginValidator.isPasswordConfirmed(activity, password, confirmPassword)) {
                presenter.showProgressDialog(activity);
                LoginApi.changePassword(activity, token, originalPassword, password, new ForgotPasswordCallback(presenter, activity, toastHelper));
            }

        } else if (v == passwordOldBtn || v == passwordBtn || v == passwordBtn2) {
            // 显示或隐藏密码
            showPassword = !showPassword;
            // All three fields get the new state even though only one icon was tapped.
            ProfileUtils.setPasswordVisible(layout1Et, passwordOldBtn, showPassword);
            ProfileUtils.setPasswordVisible(layout2Et, passwordBtn, showPassword);
            ProfileUtils.setPasswordVisible(layout3Et, passwordBtn2, showPassword);
        }
    }
}
