/*
 * Response data for an update check, with every field carried as a String. upgradeType holds one
 * of the codes defined by the UPGRADE_TYPE constants, as text, so a caller must parse it before
 * comparing it with them. The other fields describe the prompt to show (tips, title, picture,
 * button text and colour) and the package to fetch (download URL, incremental flag, SHA1 skip
 * flag).
 */
package com.lanvedor.service.module.update.entity.resbody;

public class GetUpInfoResBody {
    /**
     * Integer codes for upgradeType: none, forced, optional and background, matching the field's
     * comment.
     */
    public static final int UPGRADE_TYPE_NONE = 0;
    public static final int UPGRADE_TYPE_FORCE = 1;
    public static final int UPGRADE_TYPE_NOT_FORCE = 2;
    public static final int UPGRADE_TYPE_BACKGROUND = 3;

    /**
     * 最新版本号
     */
    public String latestVersionNum;
    /**
     * 本地版本号
     */
    public String localtionVersionNum;
    /**
     * 是否需要升级
     */
    public String isNeedUpgrade;
    /**
     * 0: 没有更新（不升级）
     * 1: 强制升级
     * 2: 不强制升级
     * 3: 后台更新
     */
    public String upgradeType;
    /**
     * 升级提示语
     */
    public String upgradeTips;
    /**
     * 升级按钮文字
     */
    public String upgradeBtnText;
    /**
     * 升级按钮文字颜色
     */
    public String upgradeBtnTextColor;
    /**
     * 升级图
     */
    public String upgradePicture;
    /**
     * 升级标题
     */
    public String upgradeTitle;
    /**
     * 版本包地址
     */
    public String downloadUrl;
    /**
     * 是否使用增量升级
     */
    public String useIncremental;
    public String contentEncryption;
    /**
     * 跳过安装包SHA1校验
     */
    public String skipVerifySha1;
}
