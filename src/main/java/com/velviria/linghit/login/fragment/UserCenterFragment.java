/*
 * User center screen that shows the logged-in user's avatar and nickname, or sign-in tips when
 * nobody is logged in. refreshUserInfo reads the login state and user info from LoginSession, and
 * it runs both when the view is created and from onPrepare. The isLogin value it records decides
 * whether a tap on the header opens the profile or the login screen through the session's
 * LoginAction.
 */
package com.velviria.linghit.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.account.LoginHelper;
import com.velviria.linghit.login.base.BaseLoginFragment;
import com.velviria.linghit.login.http.LinghitUserInFo;
import com.velviria.linghit.login.manager.LoginAction;
import com.velviria.linghit.login.manager.LoginSession;
import com.mob.tools.gui.AsyncImageView;
import oms.mmc.util.AppUtils;

public class UserCenterFragment extends BaseLoginFragment implements View.OnClickListener {
	protected RelativeLayout loginLayout;
	protected AsyncImageView avatarImg;
	protected TextView nameTv;
	protected TextView tipTv;
	protected TextView tip2Tv;
	protected FrameLayout orderLayout;

	protected LoginHelper loginHelper;
	protected LoginAction userCenterListener;
	/**
	 * Starts true but is overwritten by refreshUserInfo in onViewCreated, right after the click
	 * listeners are set, so clicks see the session's value.
	 */
	protected boolean isLogin = true;

	@Override
	public final View createContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.linghit_personal_frag, container, false);
	}

	@Override
	public final void onPrepare() {
		refreshUserInfo();
	}

	/**
	 * 刷新用户信息
	 */
	private void refreshUserInfo() {
		isLogin = LoginSession.getInstance().isLoggedIn();
		if (isLogin) {
			nameTv.setVisibility(View.VISIBLE);
			tipTv.setVisibility(View.GONE);
			tip2Tv.setVisibility(View.GONE);
			// The default image is loaded first, so a missing avatar path or missing user info
			// still replaces any earlier picture; a non-empty path then loads over it.
			avatarImg.execute(null, R.drawable.linghit_login_user_img, R.drawable.linghit_login_user_img);
			LinghitUserInFo userInfo = LoginSession.getInstance().userInfo;
			// When logged in but userInfo is null, the name view stays visible with whatever text
			// it already had.
			if(userInfo!=null){
				String avatarPath = userInfo.getAvatar();
				if (!TextUtils.isEmpty(avatarPath)) {
					avatarImg.execute(avatarPath, R.drawable.linghit_login_user_img, R.drawable.linghit_login_user_img);
				}

				String nickName = userInfo.getNickName();
				if (!TextUtils.isEmpty(nickName)) {
					nameTv.setText(nickName);
				} else {
					// Fallback label shown when the nickname is empty.
					nameTv.setText("暂未设置昵称");
				}
			}
		} else {
			nameTv.setVisibility(View.GONE);
			tipTv.setVisibility(View.VISIBLE);
			tip2Tv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == loginLayout) {
			// If the session has no LoginAction, a header tap does nothing.
			if (userCenterListener != null) {
				if (isLogin) {
					userCenterListener.openProfile(getActivity(), false);
				} else {
					userCenterListener.openLogin(getActivity());
				}
			}
		} else if (v == orderLayout) {
			getActivity();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loginHelper = new LoginHelper();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Read from the session on each view creation, so a LoginAction set later is only picked
		// up when the view is next created.
		userCenterListener = LoginSession.getInstance().loginAction;
		titleBar.setTitle(R.string.linghit_login_login_user_center);

		loginLayout = (RelativeLayout) view.findViewById(R.id.linghit_user_center_login_layout);
		loginLayout.setOnClickListener(this);

		avatarImg = (AsyncImageView) view.findViewById(R.id.linghit_user_center_img);
		// Rounds the avatar corners by 20 dp, converted to pixels for the device density.
		avatarImg.setRound(AppUtils.dp2px(getActivity(), 20.0F));
		nameTv = (TextView) view.findViewById(R.id.linghit_user_center_name);
		tipTv = (TextView) view.findViewById(R.id.linghit_user_center_tip);
		tip2Tv = (TextView) view.findViewById(R.id.linghit_user_center_tip2);

		orderLayout = (FrameLayout) view.findViewById(R.id.linghit_user_center_order_layout);
		orderLayout.setOnClickListener(this);

		refreshUserInfo();

	}

}
