/*
 * Holds the settings for the frequent-traveler pages: titles, selection limits, which fields the
 * list and editor show or check, and which editor activity to launch. It is Serializable so it can
 * be passed between pages. Three small methods derive list and direct-return behaviour from these
 * flags.
 */
package com.lanvedor.service.module.traveler.entity;

import android.os.Bundle;

import com.lanvedor.service.module.traveler.TravelerEditorActivity;
import com.lanvedor.service.module.traveler.entity.obj.TravelerEditorLink;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class TravelerConfig implements Serializable {

    /**
     * Values for dataSourceType; the default is TYPE_REMOTE.
     */
    public static final int TYPE_BOTH = 0;
    public static final int TYPE_REMOTE = 1;
    public static final int TYPE_LOCAL = 2;

    // 头部titlebar标题内容
    public String pageTitle = "选择常用旅客";

    // 确定旅客标题的内容
    public String confirmButtonTitle = "确定";

    // 添加旅客标题内容
    public String addTravelerButtonTitle = "添加常用旅客";

    // 添加旅客底部提示文案
    public String travelerEmptyTip = "添加之后买票出游更便捷";

    // 旅客来自远程还是本地还是两者都可以
    public int dataSourceType = TYPE_REMOTE;

    // 项目标识
    public String projectTag = "";

    /**
     * Each config gets its own fresh list from getValuesList, so editing it does not affect other
     * instances. hasIdentificationTypes treats a null or emptied list as having no types.
     */
    public ArrayList<IdentificationType> identificationTypes = IdentificationType.getValuesList(); // 可编辑的证件类型列表

    public boolean isSelectable = true; // 选择模式，否则为编辑模式
    public boolean deleteEnabled = true; // 是否可删除
    public boolean isShowMobile = true; // 是否显示手机号，默认显示
    public boolean isMobileSelectable = false; // 手机号是否可选择
    public boolean isMobilePrivacy = false; // 是否对手机号隐私处理
    public boolean needCheckMobile = false; // 是否需要手机号码大陆地区校验
    public boolean needCheckName = true; // 是否需要姓名合法性校验

    // 单选是否直接返回旅客信息到上一页面
    public boolean singleChoiceDirectReturnEnabled = false; // 单选直接返回的标志

    // 常旅页的Tips展示逻辑
    public boolean isShowTips = false; // 常旅Tips显示开关,默认不显示
    public int tipsMode = 0; // 常旅Tips的样式

    // 常旅选择页最多旅客人数，默认1人
    public int maxSelectCount = 1;
    /**
     * Both selection limits default to 1.
     */
    public int minSelectCount = 1; // 常旅选择页最少旅客人数，默认1人
    public String travelerTypeName = "常用旅客"; // 旅客类型显示的文案，默认为“常用旅客”
    /**
     * A format string whose first placeholder takes an integer and whose second takes a string.
     */
    public String exceedSelectCountToast = "最多只能选择%1$d个%2$s";

    //编辑页配置
    public boolean isShowEnglishName = false;
    public boolean isShowChineseName = true;
    public boolean needCheckEnglishNameLength = false;
    public boolean isShowGenderAndBirthday = false;
    //控制性别和生日的显隐
    public boolean isShowBirthday = true;
    public boolean isShowGender = true;
    public boolean isShowNationality = false;

    // 列表选择页返回时是否需要向服务器提供更新数据
    public boolean syncDataOnBackEnabled = false;
    // 编辑页面Activity类名
    public String editActivityClassName = TravelerEditorActivity.class.getName();
    // 编辑页面参数
    public Bundle editActivityBundle = null;

    // 编辑页联系人来源
    public boolean isShowMobileInEditor = true; // 手机号是否需要在编辑页面显示，默认显示
    public boolean isShowContactBook = true; // 是否显示“从通讯录中选择旅客”，默认显示

    // 常用旅客号码校验 使用的时间
    public Calendar travelDate = null;

    // 是否为常用旅客选择，在使用联系人的页面，该字段传false
    public boolean isSelectTraveler = false;
    // 是否需要验证，通讯录的联系人名字格式必须为英文字母+汉字
    public boolean isCheckContactChineseName = false;
    // 必填证件类型: 不可删除，不可编辑
    public ArrayList<IdentificationType> requiredIdentificationTypes = new ArrayList<>();
    // 可选证件类型: 可删除，可编辑
    public ArrayList<IdentificationType> optionaIdentificationTypes = new ArrayList<>();

    //出行人列表页中的'证件有效期'逻辑
    public String editorTipsAboveSubmitButton;
    public TravelerEditorLink editorLinkBellowSubmitButton;
    public String htmlTips;
    public boolean isShowActiveTime = false; // 是否展示证件有效期
    public boolean isNeedActiveTime = true; // 是否需要输入证件有效期

    public boolean hasIdentificationTypes() {
        return identificationTypes != null && !identificationTypes.isEmpty();
    }

    /**
     * Direct return applies only in single-choice mode. With singleChoiceDirectReturnEnabled true
     * and maxSelectCount 1 it returns true, while maxSelectCount 2 gives false even with the flag
     * set.
     */
    public boolean needDirectReturn() {
        return singleChoiceDirectReturnEnabled && maxSelectCount == 1;
    }

    /**
     * The action-bar button is shown in selection mode unless direct return is active. For
     * example, isSelectable true, the flag true and maxSelectCount 1 hides it, while
     * maxSelectCount 3 shows it.
     */
    public boolean needShowActionBarButton() {
        return isSelectable && !needDirectReturn();
    }
}
