/*
 * Holds the field id list for each completeness level and can move the name fields to the front.
 * The ids are the view type keys registered in EditorViewFactory.
 */
package com.lanvedor.service.module.traveler.layout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditorFieldLists {
	/**
	 * 极简信息
	 */
	protected final Integer[] minimalFieldIds = new Integer[]{
			1, 7
	};
	/**
	 * 标准信息
	 */
	protected final Integer[] standardFieldIds = new Integer[]{
			1, 7, 5, 6
	};
	/**
	 * 完整信息
	 */
	protected final Integer[] fullFieldIds = new Integer[]{
			1, 2, 3, 7, 5, 6, 4
	};

	protected List<Integer> getMinimalFields() {
		// Arrays.asList returns a fixed-size list backed by the array, so callers cannot add or
		// remove elements. adjustFieldOrder copies the list before editing it.
		return Arrays.asList(minimalFieldIds);
	}

	protected List<Integer> adjustFieldOrder(List<Integer> fields, boolean preferMobile) {
		List<Integer> newFields = new ArrayList<>();
		for (Integer it : fields) {
			newFields.add(it);
		}
		// 移除字段，稍后加回
		if (newFields.contains(2)) {
			// indexOf followed by remove(int) removes by position. A bare remove(2) would also
			// pick the index overload, not the value.
			newFields.remove(newFields.indexOf(2));
		}
		if (newFields.contains(3)) {
			newFields.remove(newFields.indexOf(3));
		}
		// 根据偏好将姓名或者手机加在最前面
		if (newFields.contains(1)) {
			newFields.remove(newFields.indexOf(1));
		}

		// Trace for the full list with preferMobile false: [1,2,3,7,5,6,4] loses 2, 3 and 1 to
		// give [7,5,6,4], then becomes [2,3,7,5,6,4]. With true it becomes [1,7,5,6,4]. Ids 2 and
		// 3 are inserted even when the input lacked them.
		if (preferMobile) {
			newFields.add(0, 1);// 将姓名或者手机加在最前面
		} else {
			newFields.add(0, 3);// 将名加在最前面
			newFields.add(0, 2);// 将姓加在最前面
		}

		return newFields;
	}

	protected List<Integer> getStandardFields() {
		return Arrays.asList(standardFieldIds);
	}

	protected List<Integer> getFullFields() {
		return Arrays.asList(fullFieldIds);
	}
}
