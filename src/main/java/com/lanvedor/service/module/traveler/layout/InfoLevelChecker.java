package com.lanvedor.service.module.traveler.layout;

import android.text.TextUtils;

import com.lanvedor.service.module.traveler.entity.IdentificationType;
import com.lanvedor.service.module.traveler.entity.obj.Identification;
import com.lanvedor.service.module.traveler.entity.obj.Traveler;

import java.util.HashMap;

/**
 * 证件类型的TypeLevel
 */

public class InfoLevelChecker {
	/**
	 * Levels are bit flags: name 1, gender with birthday 2, nationality 4. An entry here takes
	 * precedence over the type's own getInfoLevel().
	 */
	private HashMap<IdentificationType, Integer> levelOverrides = new HashMap<>();
	private boolean requireMobile; // 是否需要手机号才算有效
	private boolean requireNameParts; // 是否允许以姓和名满足姓名要求

	/**
	 * 判断姓名信息是否符合要求
	 *
	 * @param traveler 旅游者
	 * @return 1或0
	 */
	private int nameLevel(Traveler traveler) {
		// A Chinese name alone sets the name bit; family plus first name count only when
		// requireNameParts is set.
		boolean hasName = traveler != null &&
				// 特殊情况处理，兼顾不需要输入姓/名的情况
				(!isBlank(traveler.chineseName)
						|| (requireNameParts && traveler != null
						&& !isBlank(traveler.familyName)
						&& !isBlank(traveler.firstName)));
		return hasName ? 1 : 0;
	}

	/**
	 * 判断国籍信息是否符合要求
	 *
	 * @param traveler
	 * @return 4或0
	 */
	private int nationalityLevel(Traveler traveler) {
		// Needs family name, first name and nationality all non-empty.
		boolean hasNationality = traveler != null &&
				(!isBlank(traveler.familyName)
						&& !isBlank(traveler.firstName)
						&& !isBlank(traveler.nationality));
		return hasNationality ? 4 : 0;
	}

	/**
	 * 获取指定证件类型的信息完备度
	 *
	 * @param type IdentificationType 证件类型
	 * @return 信息完备度
	 */
	public int getTypeLevel(IdentificationType type) {
		if (type == null) {
			return 0;
		}
		// 是否存在特殊处理
		if (levelOverrides.containsKey(type)) {
			return levelOverrides.get(type);
		}
		int typeLevel = type.getInfoLevel();

		return typeLevel;
	}

	/**
	 * 获取指定旅行者常旅客的信息完备度
	 *
	 * @param traveler Traveler 常旅客信息
	 * @return 信息完备度
	 */
	public int getTravelerLevel(Traveler traveler) {
		// The result is the sum of the three flags, 0 to 7; name with gender and birthday but no
		// nationality gives 3.
		if (traveler == null) {
			return 0;
		}

		// A required but missing mobile zeroes the whole level, whatever else is filled.
		if (requireMobile && TextUtils.isEmpty(traveler.mobile)) {
			return 0;
		}

		// 姓名和国籍分别计算
		return nameLevel(traveler) +
				// 性别生日放在一起计算
				sexBirthdayLevel(traveler) +
				nationalityLevel(traveler);

	}

	/**
	 * 设置是否需要手机号信息
	 */
	public void setRequireMobile(boolean requireMobile) {
		this.requireMobile = requireMobile;
	}


	/**
	 * 判断信息完备度旗标
	 *
	 * @param levelFlags 信息完备度旗标
	 * @param levelCode  要判断的项目信息
	 * @return 是否包含要判断的项目信息
	 */
	public boolean hasFlag(int levelFlags, int levelCode) {
		// True only when every bit of levelCode is set in levelFlags: hasFlag(7, 3) is true,
		// hasFlag(3, 4) false, and levelCode 0 always matches.
		return levelCode == (levelFlags & levelCode);
	}

	/**
	 * 检查指定证件信息是否符合要求
	 *
	 * @param type        IdentificationType 证件类型
	 * @param identification        Identification 证件信息
	 * @param expectLevel int 信息要求
	 * @return 是否符合要求
	 */
	public boolean isLevelSatisfied(IdentificationType type, Identification identification, int expectLevel) {
		if (type == null || identification==null || !identification.isValid()) {
			return false;
		}

		// The type's level must be contained in expectLevel, not the other way round.
		return hasFlag(expectLevel, getTypeLevel(type));
	}

	/**
	 * 是否为支持的性别代码
	 *
	 * @param sex String
	 * @return boolean 是否为性别代码
	 */
	protected boolean isGenderCode(String sex) {
		// Only the codes "0" and "1" count.
		return !isBlank(sex) && ("0".equals(sex) || "1".equals(sex));
	}

	/**
	 * 判断性别、生日信息是否符合要求
	 *
	 * @param traveler Traveler 常旅客
	 * @return 2或0
	 */
	protected int sexBirthdayLevel(Traveler traveler) {
		boolean hasSex = traveler != null &&
				// 性别代码只能是0或1
				isGenderCode(traveler.sex) &&
				!isBlank(traveler.birthday);
		return hasSex ? 2 : 0;
	}


	/**
	 * 判断是否为空内容
	 */
	protected boolean isBlank(String text) {
		// Only null or empty counts as blank; whitespace is treated as content.
		return TextUtils.isEmpty(text);
	}

}
