package oms.mmc.web;

/**
 * 
 * @Declaration :<br>
 *              <p>
 *              Web端调用Java提供的方法<br>
 *              </p>
 */
public interface JsApi {

	/**
	 * @Description:关闭当前窗口
	 * @Method MMCCloseWindow
	 */
	public abstract void MMCCloseWindow();

	/**
	 * @Description:关闭当前窗口
	 * @Method MMCCloseWindow
	 * @Arguments String args
	 */
	public abstract void MMCCloseWindow(final String args);

	/**
	 * @Description:显示评论窗口
	 * @Method MMCComment
	 */
	public abstract void MMCComment();

	/**
	 * @Description:显示评论窗口
	 * @Method MMCComment
	 * @Arguments String comment
	 */
	public abstract void MMCComment(final String comment);

	/**
	 * @Description:签到操作
	 * @Method MMCDailySign
	 * @Arguments String args
	 */
	public abstract void MMCDailySign(final String args);

	/**
	 * @Description:签到操作
	 * @Method MMCDailySign
	 * @Arguments String args
	 * @Arguments String callBack
	 */
	public abstract void MMCDailySign(final String args, final String callBack);

	/** 获得App的公用参数 **/
	public abstract String MMCGetCommonParams();

	/**
	 * @Description:获得App的公用参数
	 * @Method MMCGetCommonParams
	 * @Return String
	 */
	public abstract String MMCGetCommonParams(final String callBack);

	/**
	 * @Description:转向指定的URL
	 * @Method MMCGoto
	 * @Arguments String args
	 */
	public abstract void MMCGoto(final String args);

	/**
	 * @Description:转向指定的URL
	 * @Method MMCGoto
	 * @Arguments String args
	 * @Arguments String callBack
	 */
	public abstract void MMCGoto(final String args, final String callBack);

	/**
	 * @Description:显示本地通知
	 * @Method MMCLocalNotification
	 * @Arguments String args
	 */
	public abstract void MMCLocalNotification(final String args);

	/**
	 * @Description:显示本地通知
	 * @Method MMCLocalNotification
	 * @Arguments String args
	 * @Arguments String callBack
	 */
	public abstract void MMCLocalNotification(final String args,
			final String callBack);

	/**
	 * @Description:调起登录
	 * @Method MMCLogin
	 */
	public abstract void MMCLogin();

	/**
	 * @Description:调起登录
	 * @Method MMCLogin
	 * @Arguments String loginData
	 */
	public abstract void MMCLogin(final String loginData);

	/**
	 * @Description:获取在线支付信息
	 * @Method MMCOnlineGetUserInfo
	 * @Arguments String args
	 * @Return String
	 */
	public abstract String MMCOnlineGetUserInfo(final String args);

	/**
	 * @Description:获取在线支付信息
	 * @Method MMCOnlineGetUserInfo
	 * @Arguments String args
	 * @Arguments String callBack
	 * @Return String
	 */
	public abstract String MMCOnlineGetUserInfo(final String args,
			final String callBack);

	/**
	 * @Description:App发起支付
	 * @Method MMCOnlinePay
	 * @Arguments String args
	 */
	public abstract void MMCOnlinePay(final String args);

	/**
	 * @Description:App发起支付
	 * @Method MMCOnlinePay
	 * @Arguments String args
	 * @Arguments String callBack
	 */
	public abstract void MMCOnlinePay(final String args, final String callBack);

	/**
	 * @Description:存储支付用户信息
	 * @Method MMCOnlineUserInfo
	 * @Arguments String args
	 */
	public abstract void MMCOnlineUserInfo(final String args);

	/**
	 * @Description:存储支付用户信息
	 * @Method MMCOnlineUserInfo
	 * @Arguments String args
	 * @Arguments String callBack
	 */
	public abstract void MMCOnlineUserInfo(final String args,
			final String callBack);

	/**
	 * @Description:打开一个窗口加载指定的URL
	 * @Method MMCOpenWindow
	 * @Arguments String args
	 */
	public abstract void MMCOpenWindow(final String args);

	/**
	 * @Description:打开一个窗口加载指定的URL
	 * @Method MMCOpenWindow
	 * @Arguments String args
	 * @Arguments String callBack
	 */
	public abstract void MMCOpenWindow(final String args, final String callBack);

	/**
	 * @Description:调起注册
	 * @Method MMCRegist
	 */
	public abstract void MMCRegist();

	/**
	 * @Description:调起注册
	 * @Method MMCRegist
	 * @Arguments String registData
	 */
	public abstract void MMCRegist(final String registData);

	/**
	 * @Description:分享
	 * @Method MMCShare
	 * @Arguments String registData
	 */
	public abstract void MMCShare(final String registData);

	/**
	 * @Description:分享
	 * @Method MMCShare
	 * @Arguments String shareData
	 * @Arguments String callBack
	 */
	public abstract void MMCShare(final String shareData, final String callBack);

	/** 获取App的信息 **/
	public abstract String getAppInfo();

	/**
	 * @Description:获取App的信息
	 * @Method getAppInfo
	 * @Return String
	 */
	public abstract String getAppInfo(String callBack);

	/** 获取设备信息 **/
	public abstract String getDeviceInfo();

	/**
	 * @Description:获取设备信息
	 * @Method getDeviceInfo
	 * @Return String
	 */
	public abstract String getDeviceInfo(String callBack);

	/** 获得APP最近一次用户的信息 **/
	public abstract String getLastUserInfoFromApp();

	/**
	 * @Description:获得APP最近一次用户的信息
	 * @Method getLastUserInfoFromApp
	 * @Return String
	 */
	public abstract String getLastUserInfoFromApp(String callBack);

	/** 获取用户信息 **/
	public abstract String getUserInfo();

	/**
	 * @Description:获取用户信息
	 * @Method getUserInfo
	 * @Return String
	 */
	public abstract String getUserInfo(final String callBack);
}
