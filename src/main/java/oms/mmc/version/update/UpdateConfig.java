/*
 * Lazily created singleton holding style overrides for the update dialog; any field left at 0
 * keeps the default look.
 */
package oms.mmc.version.update;

/**
 * 更新对话框的样式配置，0 表示用默认
 */
public final class UpdateConfig {

	private static UpdateConfig instance;

	// 关闭按钮资源
	public int closeImageRes = 0;
	// 更新按钮的背景资源
	public int buttonBackgroundRes = 0;
	// 按钮和标题文字颜色
	public int textColor = 0;

	public static UpdateConfig getInstance() {
		if (instance == null) {
			instance = new UpdateConfig();
		}
		return instance;
	}
}
