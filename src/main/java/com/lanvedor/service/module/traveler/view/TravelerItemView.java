/*
 * Renders one traveler row: the name line, an optional gender, a select check box, a tip for
 * unselectable travelers and a list of info rows, all driven by a SelectTraveler and a
 * TravelerConfig. bindTraveler reads the config, lays out the name area, and then refreshItems
 * rebuilds the info rows from pooled SingleInfoView and SelectableInfoView instances. At most one
 * selectable info row is checked at a time. That choice is written back into
 * SelectTraveler.selectInfo and reported to one SelectedChangeListener, which also receives
 * whole-traveler check changes. setConfig must come before bindTraveler and before
 * setOnEditButtonClickListener, since both read the config at call time.
 */
package com.lanvedor.service.module.traveler.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.traveler.entity.IdentificationType;
import com.lanvedor.service.module.traveler.entity.TravelerConfig;
import com.lanvedor.service.module.traveler.entity.obj.SelectInfo;
import com.lanvedor.service.module.traveler.entity.obj.SelectTraveler;
import com.lanvedor.service.module.traveler.entity.obj.Traveler;
import com.lanvedor.service.module.traveler.format.CharFilterFormatter;
import com.lanvedor.service.module.traveler.format.TemplateFormatter;
import com.lanvedor.service.module.traveler.layout.IdentificationUtils;
import com.qualerel.utils.string.StringMaskUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 描述：旅客列表Item Layout
 *
 */
public class TravelerItemView extends LinearLayout {

    private ImageView editIcon;

    private TextView nameView;

    private TextView englishNameView;

    private TextView tipView;

    private RelativeLayout clickContainer;

    private LinearLayout normalInfoContainer;

    private TextView genderView;

    private RelativeLayout nameContainer;

    private CheckBox checkBox;

    private Traveler traveler;

    /**
     * Starts as a default TravelerConfig so binding works without setConfig; setConfig ignores
     * null, so this field is never null.
     */
    private TravelerConfig config = new TravelerConfig();

    private SelectTraveler selectTraveler;

    private SelectedChangeListener selectedListener;

    /**
     * The selectable row currently checked, or null; bindSelectableListener uses it to uncheck the
     * previous row when another row is chosen.
     */
    private SelectableInfoView selectedItemView;

    /**
     * Pools of rows reused across binds: each bind hands them out from index 0 and creates a new
     * view only past the end of the pool, so a created view is kept for later binds.
     */
    private ArrayList<SingleInfoView> normalViews = new ArrayList<SingleInfoView>();

    private ArrayList<SelectableInfoView> selectableViews = new ArrayList<SelectableInfoView>();

    /**
     * Next pool slot to hand out in the current bind; refreshItems resets both indexes to 0.
     */
    private int normalIndex;

    private int selectIndex;

    public TravelerItemView(Context context) {
        super(context);
        initViews();
    }

    private SingleInfoView obtainNormalInfoView(String type, String value) {
        SingleInfoView view;
        // Example: a first bind with three infos creates three views; a second bind with two infos
        // reuses slots 0 and 1 and leaves slot 2 unused but kept.
        if (normalIndex >= normalViews.size()) {
            view = new SingleInfoView(getContext());
            normalViews.add(view);
        } else {
            view = normalViews.get(normalIndex);
        }
        normalIndex++;
        view.setLeftText(type);
        view.setRightText(formatValue(type, value));
        return view;
    }

    /**
     * 初始化
     */
    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(getContext(), R.layout.traveler_list_item, this);
        nameView = (TextView) findViewById(R.id.tv_traveler_item_name);
        englishNameView = (TextView) findViewById(R.id.tv_traveler_item_en_name);
        editIcon = (ImageView) findViewById(R.id.iv_traveler_item_edit);
        tipView = (TextView) findViewById(R.id.tv_traveler_item_tip);
        clickContainer = (RelativeLayout) findViewById(R.id.rl_traveler_item_container);
        normalInfoContainer = (LinearLayout) findViewById(R.id.ll_traveler_item_container);
        genderView = (TextView) findViewById(R.id.tv_traveler_item_gender);
        nameContainer = (RelativeLayout) findViewById(R.id.ll_name);
        checkBox = (CheckBox) findViewById(R.id.cb_center);
    }

    private void bindSelectableListener(SelectableInfoView infoView, final SelectInfo info) {
        if (infoView != null) {
            // The closure captures this row's own SelectInfo; obtainSelectableView has already
            // cleared any listener the reused view carried.
            infoView.setOnCheckedChangeListener(new SelectableInfoView.SelectionListener() {
                @Override
                public void onSelectionChanged(SelectableInfoView infoView, boolean checked) {
                    if (checked) {
                        // Checking a row unchecks the previous view silently, since setChecked
                        // does not call back. It then clears whatever SelectInfo the traveler
                        // held, so at most one info stays selected.
                        if (selectedItemView != null && selectedItemView != infoView) {
                            selectedItemView.setChecked(false);
                        }
                        if (selectTraveler.selectInfo != null) {
                            selectTraveler.selectInfo.isSelected = false;
                            selectTraveler.selectInfo = null;
                        }
                        // Example: rows A and B with A checked; tapping B unchecks A's box, sets
                        // A's info.isSelected to false, then records B's view here and B's info as
                        // selectTraveler.selectInfo.
                        selectedItemView = infoView;
                        info.isSelected = true;
                        selectTraveler.selectInfo = info;
                    } else {
                        // An uncheck clears state only when it comes from the recorded row; an
                        // uncheck from any other row leaves the current selection alone.
                        if (selectedItemView == infoView) {
                            selectedItemView = null;
                            info.isSelected = false;
                            selectTraveler.selectInfo = null;
                        }
                    }
                    // Fires for both checks and unchecks, passing the info row as the view.
                    if (selectedListener != null) {
                        selectedListener.onSelectedChanged(infoView, checked, selectTraveler);
                    }
                }
            });
        }
    }

    private void addSelectableInfo(String type, SelectInfo info) {
        // Skips entries with no label, no info, or an info that fails isValid, so they use no pool
        // slot.
        if (TextUtils.isEmpty(type) || info == null || !info.isValid()) {
            return;
        }
        // 证件详情:如果是手机号就用手机,否则就用证件号
        SelectableInfoView infoView;
        // For a mobile entry the shown value is the traveler's mobile, masked when
        // config.isMobilePrivacy is set; otherwise it is the identification's certificate number.
        if (info.isMobile) {
            String mobile = traveler.mobile;
            if (config.isMobilePrivacy) {
                mobile = StringMaskUtils.format(traveler.mobile);
            }
            infoView = obtainSelectableView(type, mobile);
        } else {
            infoView = obtainSelectableView(type, info.identification.certNo);
        }
        bindSelectableListener(infoView, info);
        // Restores a selection carried by the data: the box is checked and the row becomes
        // selectedItemView, so a later tap on another row unchecks it.
        if (info.isSelected) {
            infoView.setChecked(true);
            selectedItemView = infoView;
        }
        normalInfoContainer.addView(infoView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 获取可选择信息View
     *
     * @param type  信息类型
     * @param value 信息内容
     * @return 可选择信息View
     */
    private SelectableInfoView obtainSelectableView(String type, String value) {
        SelectableInfoView view;
        if (selectIndex >= selectableViews.size()) {
            view = new SelectableInfoView(getContext());
            selectableViews.add(view);
        } else {
            view = selectableViews.get(selectIndex);
        }
        selectIndex++;
        // Resets the checked state and listener of a reused view; addSelectableInfo then rebinds
        // the listener and reapplies the checked state.
        view.setChecked(false);
        view.setLeftText(type);
        view.setRightText(formatValue(type, value));
        view.setOnCheckedChangeListener(null);
        return view;
    }

    private void onConfigChanged() {
    }

    /**
     * 格式化信息
     *
     * @param type  信息类型
     * @param value 信息内容
     * @return 格式化后的信息内容
     */
    private String formatValue(String type, String value) {
        // Characters are removed only for the ID card type and one other type check, and only
        // while config.isSelectable is set; all other values pass through unchanged.
        String template = null;
        char[] chars = null;
        if (IdentificationType.ID_CARD.getName().equals(type) && config.isSelectable) {
            chars = new char[]{};
            template = "";
        } else if ("".equals(type) && config.isSelectable) {
            chars = new char[]{};
            template = "";
        }
        String result;
        if (chars != null) {
            result = CharFilterFormatter.removeChars(value, chars);
        } else {
            result = value;
        }
        // The template step runs only when the template is non-empty; otherwise the value is
        // returned as removeChars left it.
        if (!TextUtils.isEmpty(template)) {
            result = TemplateFormatter.applyTemplate(result, template);
        }
        return result;
    }

    /**
     * 刷新条目信息
     */
    private void refreshItems() {
        // Pooled views may still be children from the last bind. Removing them first lets them be
        // added again, since adding a view that already has a parent throws IllegalStateException.
        normalInfoContainer.removeAllViews();
        normalIndex = 0;
        selectIndex = 0;
        selectedItemView = null;
        // 列表项
        addNormalInfos();
        checkSelectable();
        // Selectable rows are added after the plain rows, each group in the insertion order of its
        // LinkedHashMap.
        addSelectableInfos();
    }

    /**
     * 检查可选择
     */
    private void checkSelectable() {
        if (!selectTraveler.getValidNormalInfo().isEmpty() && selectTraveler.getValidSelectableInfo().isEmpty()) {
        }
    }

    /**
     * 添加普通信息
     *
     * @param type  信息类型
     * @param value 信息内容
     */
    private void addNormalInfo(String type, String value) {
        // An entry with an empty type or value is skipped and uses no pool slot.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(value)) {
            SingleInfoView infoView = obtainNormalInfoView(type, value);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Plain mode and select-traveler mode use no indent and a 115dp label; the remaining
            // selectable mode indents 34dp and narrows the label to 100dp.
            if (!config.isSelectable || config.isSelectTraveler) {
                params.leftMargin = 0;
                infoView.setLeftTextWidth(getResources().getDimensionPixelSize(R.dimen.traveler_115dp));
            } else {
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.traveler_34dp);
                infoView.setLeftTextWidth(getResources().getDimensionPixelSize(R.dimen.traveler_100dp));
            }
            normalInfoContainer.addView(infoView, params);
        }
    }

    /**
     * 构建英文名称
     *
     * @param familyName 姓
     * @param firstName  名
     * @return 英文名称
     */
    private String buildEnglishName(String familyName, String firstName) {
        String name = "";
        // Both parts are required: "Wang" and "Fang" give "WANG/FANG", while a missing part gives
        // an empty string.
        if (!TextUtils.isEmpty(familyName) && !TextUtils.isEmpty(firstName)) {
            name = familyName + "/" + firstName;
            name = name.toUpperCase();
        }
        return name;
    }

    /**
     * 添加普通信息
     */
    private void addNormalInfos() {
        LinkedHashMap<String, String> info = selectTraveler.getValidNormalInfo();
        for (String type : info.keySet()) {
            addNormalInfo(type, info.get(type));
        }
    }

    /**
     * 添加可选择信息
     */
    private void addSelectableInfos() {
        LinkedHashMap<String, SelectInfo> info = selectTraveler.getValidSelectableInfo();
        for (String type : info.keySet()) {
            addSelectableInfo(type, info.get(type));
        }
    }

    /**
     * 绑定旅客信息
     *
     * @param selectTraveler 待绑定的选择的旅客信息
     */
    public void bindTraveler(SelectTraveler selectTraveler) {
        // A null traveler or null traveler info returns early, leaving the row showing whatever it
        // was last bound to.
        if (selectTraveler == null || selectTraveler.travelerInfo == null) {
            return;
        }
        // Stored before the check box is set below: a check listener left over from an earlier
        // bind fires on any state change and writes this traveler's own state back to it.
        this.selectTraveler = selectTraveler;
        traveler = selectTraveler.travelerInfo;
        nameView.setVisibility(View.VISIBLE);
        englishNameView.setVisibility(View.GONE);
        if (config.isSelectable) {
            editIcon.setImageResource(R.drawable.icon_edit_travelerinformation_common);
        } else {
            editIcon.setImageResource(R.drawable.arrow_right);
        }

        if (this.selectTraveler.isSelected) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // Only a selectable traveler in select-traveler mode gets a live box, and a tap on the
        // click container is forwarded to the box through mOnClickListener.
        if (this.selectTraveler.isSelectable && config.isSelectTraveler) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnCheckedChangeListener(mCheckedChangeLis);
            setOnClickListener(mOnClickListener);
        } else {
            if (config.isSelectTraveler) {
                // INVISIBLE keeps the box's space in select mode, so rows without a box keep the
                // same layout; outside select mode the box is removed entirely.
                checkBox.setVisibility(View.INVISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            checkBox.setOnCheckedChangeListener(null);
        }

        // The Chinese name is used when enabled and present, with the uppercase English name in
        // the second name view if that is also enabled. Otherwise the English name is used,
        // falling back to the Chinese name when either English part is missing.
        if (config.isShowChineseName && !TextUtils.isEmpty(traveler.chineseName)) {
            nameView.setText(traveler.chineseName);
            if (config.isShowEnglishName) {
                String englishName = buildEnglishName(traveler.familyName, traveler.firstName);
                if (!TextUtils.isEmpty(englishName)) {
                    englishNameView.setVisibility(View.VISIBLE);
                    englishNameView.setText(englishName);
                }
            }
        } else {
            String englishName = buildEnglishName(traveler.familyName, traveler.firstName);
            if (!TextUtils.isEmpty(englishName)) {
                nameView.setText(englishName);
            } else {
                nameView.setText(traveler.chineseName);
            }
        }

        // 显示性别生日与否
        if (config.isShowGenderAndBirthday && config.isShowGender) {
            // Gender shows only when both flags are set and getGenderName returns text; it is
            // shown wrapped in parentheses.
            String gender = IdentificationUtils.getGenderName(traveler.sex);
            if (!TextUtils.isEmpty(gender)) {
                genderView.setText("(" + gender + ")");
                genderView.setVisibility(View.VISIBLE);
            } else {
                genderView.setVisibility(View.GONE);
            }
        } else {
            genderView.setVisibility(View.GONE);
        }

        // The right padding reserves 28dp for the gender label when it is shown, and none
        // otherwise.
        if (genderView.getVisibility() == View.GONE) {
            nameView.setPadding(nameView.getPaddingLeft(), nameView.getPaddingTop(),
                    0, nameView.getPaddingBottom());
        } else {
            int padding = getResources().getDimensionPixelSize(R.dimen.traveler_28dp);
            nameView.setPadding(nameView.getPaddingLeft(), nameView.getPaddingTop(),
                    padding, nameView.getPaddingBottom());
        }

        // Selectable but not select-traveler mode indents the name 34dp and caps the name area at
        // 134dp when an English name follows; every other mode uses no indent and a 115dp cap.
        if (config.isSelectable && !config.isSelectTraveler) {
            int padding = getResources().getDimensionPixelSize(R.dimen.traveler_34dp);
            nameView.setPadding(padding, nameView.getPaddingTop(), nameView.getPaddingRight(), nameView.getPaddingBottom());

            if (englishNameView.getVisibility() == View.GONE) {
                RelativeLayout.LayoutParams nameParam = (RelativeLayout.LayoutParams) nameContainer.getLayoutParams();
                nameParam.width = LayoutParams.MATCH_PARENT;
                nameContainer.setLayoutParams(nameParam);

                // Integer.MAX_VALUE lifts a width cap that a reused row may carry from a bind that
                // showed an English name.
                nameView.setMaxWidth(Integer.MAX_VALUE);
            } else {
                RelativeLayout.LayoutParams nameParam = (RelativeLayout.LayoutParams) nameContainer.getLayoutParams();
                nameParam.width = getResources().getDimensionPixelSize(R.dimen.traveler_134dp);
                nameContainer.setLayoutParams(nameParam);

                nameView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.traveler_134dp));
            }
        } else {
            nameView.setPadding(0, nameView.getPaddingTop(),
                    nameView.getPaddingRight(), nameView.getPaddingBottom());

            if (englishNameView.getVisibility() == View.GONE) {
                RelativeLayout.LayoutParams nameParam = (RelativeLayout.LayoutParams) nameContainer.getLayoutParams();
                nameParam.width = LayoutParams.MATCH_PARENT;
                nameContainer.setLayoutParams(nameParam);

                nameView.setMaxWidth(Integer.MAX_VALUE);
            } else {
                RelativeLayout.LayoutParams nameParam = (RelativeLayout.LayoutParams) nameContainer.getLayoutParams();
                nameParam.width = getResources().getDimensionPixelSize(R.dimen.traveler_115dp);
                nameContainer.setLayoutParams(nameParam);

                nameView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.traveler_115dp));
            }
        }

        // 刷新信息列表
        refreshItems();

        // 修改提示的位置
        if (config.isSelectTraveler) {
            // The tip sits flush in select-traveler mode and is indented 34dp otherwise. It is
            // shown only when the config allows selection but this traveler cannot be selected.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            tipView.setLayoutParams(params);
        } else {
            int padding = getResources().getDimensionPixelSize(R.dimen.traveler_34dp);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
            params.setMargins(padding, 0, 0, 0);
            tipView.setLayoutParams(params);
        }

        // 无法选择的提示
        tipView.setVisibility(config.isSelectable && !this.selectTraveler.isSelectable ? View.VISIBLE : View.GONE);
    }

    private CompoundButton.OnCheckedChangeListener mCheckedChangeLis = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Writes the box state straight into the bound traveler, then reports it with the
            // check box as the view.
            selectTraveler.isSelected = isChecked;
            if (selectedListener != null) {
                selectedListener.onSelectedChanged(checkBox, isChecked, selectTraveler);
            }
        }
    };

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // performClick toggles the box, which in turn runs mCheckedChangeLis.
            checkBox.performClick();
        }
    };

    /**
     * 设置旅客列表显示界面的配置信息
     *
     * @param config 待设置的旅客列表配置信息
     */
    public void setConfig(TravelerConfig config) {
        // A null config is ignored and the current one kept; a new config takes effect at the next
        // bindTraveler.
        if (config != null) {
            this.config = config;
            onConfigChanged();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Clicks go to the inner click container rather than the whole item; in select-traveler
        // mode bindTraveler installs mOnClickListener here, replacing any listener set earlier.
        clickContainer.setOnClickListener(l);
    }

    /**
     * 设置编辑按钮点击监听事件，同时设置给tipView；未配置可选择时也设置给整个条目
     *
     * @param l 待设置的点击事件
     */
    public void setOnEditButtonClickListener(OnClickListener l) {
        // Reads config at call time: when selection is off, the click container also gets l; the
        // edit icon and tip always get it.
        if (config == null || !config.isSelectable) {
            setOnClickListener(l);
        }
        editIcon.setOnClickListener(l);
        tipView.setOnClickListener(l);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Like clicks, long clicks are taken only on the inner click container.
        clickContainer.setOnLongClickListener(l);
    }

    public void setOnSelectedChangeListener(SelectedChangeListener listener) {
        // One listener receives both whole-traveler check changes and info-row selection changes;
        // the view argument tells them apart.
        selectedListener = listener;
    }

    /**
     * 描述：选中改变监听器
     *
     */
    public interface SelectedChangeListener {

        /**
         * 选中改变回调方法
         *
         * @param view           CheckBox
         * @param selected       是否选中
         * @param selectTraveler 选择的旅客
         */
        void onSelectedChanged(View view, boolean selected, SelectTraveler selectTraveler);
    }
}
