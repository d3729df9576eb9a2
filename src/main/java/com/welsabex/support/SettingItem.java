/*
 * Setting entry whose title comes from the constructor while its label is fixed text that is the
 * same for every instance.
 */
package com.welsabex.support;

public class SettingItem extends SettingItemBase {

	private final String title;
	
	public SettingItem(String title) {
		this.title = title;
	}
	
	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getLabel() {
		return "设置连点屏幕息屏";
	}

}
