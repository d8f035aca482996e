/*
 * Uses the same view registry as EditorViewFactory, except that type 7 creates
 * IdentificationEditor. EditorPanelBuilder.setExtendedFactory selects it.
 */
package com.lanvedor.service.module.traveler.layout;

import android.content.Context;

import com.lanvedor.service.module.traveler.view.editor.IdentificationEditor;

/**
 * 编辑界面的控件工厂
 */
public class ExtendedViewFactory extends EditorViewFactory {
	/**
	 * 创建一个新的控件工厂
	 *
	 * @param context Context 安卓上下文对象
	 */
	public ExtendedViewFactory(Context context) {
		super(context);
	}

	@Override
	protected void registerViews() {
		// The base mapping is filled first, so this put replaces its type 7 entry.
		super.registerViews();
		viewClasses.put(7, IdentificationEditor.class);
	}
}
