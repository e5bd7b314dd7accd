/*
 * Empty login activity base; it adds nothing to BaseActivity.
 */
package com.velviria.linghit.login.base;

import oms.mmc.app.fragment.BaseActivity;

public class BaseLoginActivity extends BaseActivity {

}
