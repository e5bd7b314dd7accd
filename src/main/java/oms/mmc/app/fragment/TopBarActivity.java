package oms.mmc.app.fragment;

/**
 * 带标题栏的 FragmentActivity，与 BaseMMCActivity 相同
 */
public class TopBarActivity extends BaseMMCActivity {
}
