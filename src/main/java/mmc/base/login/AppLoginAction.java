package mmc.base.login;

import com.velviria.linghit.login.manager.LoginActionImpl;

/**
 * 本应用的登录动作，沿用默认实现
 */
public final class AppLoginAction extends LoginActionImpl {
}
