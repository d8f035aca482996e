/*
 * Creates editor views by integer view type. registerViews maps each type to a class, and
 * createView instantiates that class through a constructor that takes a Context. Subclasses change
 * the mapping by overriding registerViews.
 */
package com.lanvedor.service.module.traveler.layout;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.lanvedor.service.module.traveler.view.editor.BirthdayEditor;
import com.lanvedor.service.module.traveler.view.editor.FamilyNameEditor;
import com.lanvedor.service.module.traveler.view.editor.FirstNameEditor;
import com.lanvedor.service.module.traveler.view.editor.GenderEditor;
import com.lanvedor.service.module.traveler.view.editor.IdentificationEditor2;
import com.lanvedor.service.module.traveler.view.editor.NameMobileEditor;
import com.lanvedor.service.module.traveler.view.editor.NationalityEditor;

import java.lang.reflect.Constructor;

/**
 * 编辑界面的控件工厂
 */
public class EditorViewFactory {
	private Context context;
	/**
	 * Filled by registerViews, with keys 1 to 7 in this class.
	 */
	protected SparseArray<Class> viewClasses;

	/**
	 * 创建一个新的控件工厂
	 *
	 * @param context Context 安卓上下文对象
	 */
	public EditorViewFactory(Context context) {
		this.context = context;
		registerViews();
	}

	/**
	 * 创建指定类型的控件
	 *
	 * @param viewType 控件类型
	 * @return 待生成的控件
	 */
	public View createView(int viewType) {
		Class<?> cls = viewClasses.get(viewType);
		if (cls != null) {
			try {
				// getDeclaredConstructor with setAccessible also reaches non-public constructors.
				// A class without a (Context) constructor throws, and the exception is caught
				// below.
				Constructor<?> constructor = cls.getDeclaredConstructor(Context.class);
				constructor.setAccessible(true);
				return (View) constructor.newInstance(context);
			} catch (Exception e) {
				// Any reflection failure is printed and turned into a null result, the same as an
				// unregistered type.
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 注册各个控件
	 */
	protected void registerViews() {
		viewClasses = new SparseArray<>();
		viewClasses.put(1, NameMobileEditor.class);
		viewClasses.put(2, FamilyNameEditor.class);
		viewClasses.put(3, FirstNameEditor.class);
		viewClasses.put(4, NationalityEditor.class);
		viewClasses.put(5, GenderEditor.class);
		viewClasses.put(6, BirthdayEditor.class);
		viewClasses.put(7, IdentificationEditor2.class);
	}


}
