/*
 * Builds and rebuilds a vertical form in a LinearLayout for editing a traveler. Fluent setters
 * store options. build() picks a completeness level from the configured id types and the
 * traveler's certificates. renderLevel then clears the container and adds, in order, the hint row,
 * the editors for that level's field list, an optional tip, the confirm button and an optional
 * link. Editors are cached by view type, so later renders re-add the same instances with whatever
 * was entered. An identification editor's level-change callback calls renderLevel again, and
 * editorMap then holds the editors of the latest render.
 */
package com.lanvedor.service.module.traveler.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.traveler.entity.IdentificationType;
import com.lanvedor.service.module.traveler.entity.obj.Identification;
import com.lanvedor.service.module.traveler.entity.obj.Traveler;
import com.lanvedor.service.module.traveler.entity.obj.TravelerEditorLink;
import com.lanvedor.service.module.traveler.view.TravelerInfoWindow;
import com.lanvedor.service.module.traveler.view.editor.BirthdayEditable;
import com.lanvedor.service.module.traveler.view.editor.BirthdayEditor;
import com.lanvedor.service.module.traveler.view.editor.EditorItem;
import com.lanvedor.service.module.traveler.view.editor.GenderEditable;
import com.lanvedor.service.module.traveler.view.editor.IdCardEditor;
import com.lanvedor.service.module.traveler.view.editor.IdentityEditable;
import com.lanvedor.service.module.traveler.view.editor.NameMobileContract;
import com.lanvedor.service.module.traveler.view.editor.NameMobileEditor;
import com.lanvedor.service.module.traveler.view.editor.TitleEditor;
import com.qualerel.utils.idcard.IdCardParser;
import com.qualerel.widget.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 编辑界面板布局管理
 */
public class EditorPanelBuilder {

	/**
	 * 容器
	 */
	protected LinearLayout container;
	/**
	 * 常旅客
	 */
	protected Traveler traveler;
	/**
	 * Supplies the link row's text and the title and content of the dialog it opens. When it is
	 * null, no link row is added.
	 */
	protected TravelerEditorLink linkInfo;
	/**
	 * 控件工厂
	 */
	protected EditorViewFactory viewFactory;

	/**
	 * Supplies the per-level field id lists and their optional reordering.
	 */
	protected EditorFieldLists fieldLists;

	/**
	 * 控件缓存
	 */
	protected SparseArray<View> viewCache;

	/**
	 * 编辑项映射
	 */
	protected LinkedHashMap<Integer, EditorItem> editorMap;

	/**
	 * 待提示信息
	 */
	protected String tipText;
	/**
	 * Created on the first render that has tip text, then re-added on later renders.
	 */
	protected TextView tipView;

	protected TextView linkView;
	/**
	 * The dialog opened by the link row, built together with linkView.
	 */
	protected DialogFactory.CustomDialog infoDialog;

	/**
	 * 引导文字与确认按钮
	 */
	protected TextView hintView;
	/**
	 * Created on the first render and reused afterwards, so a listener set through
	 * getConfirmButton survives re-renders.
	 */
	protected Button confirmButton;

	/**
	 * 当前信息完备度
	 */
	protected int level;
	/**
	 * 当前的能使用的证件,对应IdentificationType证件常量
	 */
	protected ArrayList<IdentificationType> supportedIdTypes;
	/**
	 * When either list is non-empty, computeLevel ranks these lists instead of supportedIdTypes.
	 */
	public ArrayList<IdentificationType> primaryIdTypes;
	public ArrayList<IdentificationType> secondaryIdTypes;

    /**
     * 旅游日期
     */
    protected Calendar travelDate;

	/**
	 * These flags, together with showContactBook and mobileHint, are copied into a
	 * NameMobileContract view only when createView makes it. Changes made after a view is cached
	 * do not reach that view.
	 */
	protected boolean showMobile;
	protected boolean showName = true;
	protected boolean needCheckMobile;
	protected boolean needCheckName;
	protected boolean needActiveTime = false;
	/**
	 * 是否展示证件有效期
	 */
	protected boolean showActiveTime;

	protected boolean showContactBook;

	/**
	 * The last NameMobileContract placed by renderFields. It is not cleared between renders.
	 */
	protected NameMobileContract primaryEditor;

	/**
	 * With reorderFields set, each render reorders its field list by preferFirstType.
	 * forceDefaultType first resets preferFirstType to true.
	 */
	protected boolean reorderFields = false;
	protected boolean preferFirstType = true;
	protected boolean forceDefaultType = false;
	/**
	 * 环境
	 */
	protected Context context;
	protected String mobileHint = "";
	protected InfoLevelChecker infoChecker;

	/**
	 * 创建一个新的编辑界面布局管理器
	 *
	 * @param context 环境
	 */
	public EditorPanelBuilder(Context context) {
		this.context = context;
		viewFactory = new EditorViewFactory(this.context);
		fieldLists = new EditorFieldLists();
		viewCache = new SparseArray<>();
		editorMap = new LinkedHashMap<>();
		infoChecker = new InfoLevelChecker();
		infoChecker.setRequireMobile(needCheckMobile);

	}

    /**
     * 设置旅游日期
     */
    public EditorPanelBuilder setTravelDate2(Calendar travelDate) {
        this.travelDate = travelDate;
        return this;
    }

	/**
	 * 设置放置编辑控件的容器
	 *
	 * @param container 容器
	 * @return 当前builder
	 */
	public EditorPanelBuilder setContainer(LinearLayout container) {
		this.container = container;
		return this;
	}

    /**
	 * 设置用于处理编辑信息的数据
	 *
	 * @param traveler 常旅客信息
	 * @return 当前builder
	 */
	public EditorPanelBuilder setTraveler2(Traveler traveler) {
		this.traveler = traveler;
		return this;
	}


	public EditorPanelBuilder setLinkInfo(TravelerEditorLink linkInfo) {
		this.linkInfo = linkInfo;
		return this;
	}

	/**
	 * 设置待编辑部分的提示信息
	 *
	 * @param hint 提示信息字符
	 * @return 当前builder
	 */
	public EditorPanelBuilder setHint(CharSequence hint) {
		// hintView is only created by addHintView during a render with a container, so this must
		// be called after build().
		hintView.setText(hint);
		return this;
	}

	/**
	 * 设置待编辑部分下方的提示信息，将在创建布局时显示
	 *
	 * @param tipText 提示信息
	 * @return 当前builder
	 */
	public EditorPanelBuilder setTipText(String tipText) {
		this.tipText = tipText;
		return this;
	}

	/**
	 * 设置供用户编辑的证件
	 *
	 * @param idTypes 证件列表
	 * @return 当前builder
	 */
	public EditorPanelBuilder setSupportedIdTypes(ArrayList<IdentificationType> idTypes) {
		this.supportedIdTypes = idTypes;
		return this;
	}

	/**
	 * Only views created afterwards use the new factory. Types already in viewCache keep their
	 * existing views.
	 */
	public EditorPanelBuilder setExtendedFactory(boolean extended) {

		if (extended) {
			viewFactory = new ExtendedViewFactory(context);
		} else {
			viewFactory = new EditorViewFactory(context);
		}
		return this;
	}

	/**
	 * 构建界面板
	 */
	public void build() {
		// A level of 0 from computeLevel falls to the default case of getFieldsForLevel and shows
		// field 1 only.
		int level = computeLevel();
		// 显示相应区域
		renderLevel(level, null);
	}

	/**
	 * 根据当前信息完备度生成相应布局
	 *
	 * @param newLevel 信息完备度
	 */
	protected void renderLevel(int newLevel, String cardNo) {
		// Without a container, nothing is drawn and level keeps its previous value.
		if (container == null) {
			return;
		}

		// 清空原有布局
		container.removeAllViews();
		// 设置新级别
		level = newLevel;

		// 界面间隔定义
		int tipMargin = context.getResources().getDimensionPixelSize(R.dimen.traveler_35dp);
		int linkMarginLeft = context.getResources().getDimensionPixelSize(R.dimen.traveler_5dp);
		int linkMarginRight = context.getResources().getDimensionPixelSize(R.dimen.traveler_5dp);

		// Bottom padding leaves space under the last row added.
		container.setPadding(0, 0, 0, tipMargin);

		// 添加待编辑内容

		List<Integer> fields = getFieldsForLevel(level);
		if (reorderFields) {
			if (forceDefaultType) {
				preferFirstType = true;
			}
			fields = fieldLists.adjustFieldOrder(fields, preferFirstType);
		}
		// Each helper appends to the container, so this call order fixes the vertical order of
		// rows.
		addHintView();
		renderFields(fields, cardNo);
		addTipView();

		// 添加确认按钮
		addConfirmButton();

		// 添加链接
		addLinkView();
	}

	/**
	 * 嵌入指定字段的布局
	 *
	 * @param fields  字段描述列表
	 * @param cardNo  证件号码
	 */
	protected void renderFields(List<Integer> fields, String cardNo) {
		if (container == null || fields == null || fields.isEmpty()) {
			return; // 没字段可插
		}
		// 清空可编辑字段状态
		editorMap.clear();
		// 填充新的字段控件
		int limit = fields.size();
		for (int index = 0; index < limit; index++) {
			// 添加主界面

			int viewType = fields.get(index);
			// 优先使用缓存中的控件
			View targetView = viewCache.get(viewType);
			if (targetView == null) {
				targetView = createView(viewType);
			}

			// Types the factory does not map or cannot construct are skipped and get no editorMap
			// entry.
			if (targetView == null) {
				continue;
			}
			if (targetView instanceof BirthdayEditor) {
			}

			// With a card number, gender here and birthday below are filled from it only where the
			// editor is still empty, so existing input is not overwritten.
			if (!TextUtils.isEmpty(cardNo)) {
				if (targetView instanceof GenderEditable
                        && TextUtils.isEmpty(((GenderEditable) targetView).getGender())) {
					((GenderEditable) targetView).setGender(IdentificationUtils.getGenderFromIdCard(cardNo));
				}
			}
			// 记录姓名/手机编辑控件

			if (targetView instanceof NameMobileContract) {
				primaryEditor = (NameMobileContract) targetView;
			}

			if (!TextUtils.isEmpty(cardNo)) {

				if (targetView instanceof BirthdayEditable
                        && TextUtils.isEmpty(((BirthdayEditable) targetView).getBirthDay())) {
					((BirthdayEditable) targetView).setBirthDay(new IdCardParser().getBirthday(cardNo));
				}
			}

			if (targetView instanceof NameMobileEditor) {
				((NameMobileEditor) targetView).showBottomLine();
			}

			// Every branch sets the same white background while keeping padding. What differs is
			// the divider: an IdCardEditor's is untouched, other views show their tv_line divider,
			// the last row hides it, and a lone NameMobileEditor hides its bottom line.
			if (targetView instanceof IdCardEditor) {
				IdentificationUtils.setBackgroundKeepPadding(targetView, R.color.main_white);
			} else {
				View line = targetView.findViewById(R.id.tv_line);
				if (line != null) {
					line.setVisibility(View.VISIBLE);
				}
				if (index == 0 && index == limit - 1) {
					if (targetView instanceof NameMobileEditor) {
						((NameMobileEditor) targetView).hideBottomLine();
					}
					IdentificationUtils.setBackgroundKeepPadding(targetView, R.color.main_white);
				} else if (index == 0) {
					// index + 1 is in range because this branch is only reached when the list has
					// more than one field. The Integer is unboxed for the comparison with 7.
					if (fields.get(index + 1) == 7) {
						IdentificationUtils.setBackgroundKeepPadding(targetView, R.color.main_white);
					} else {
						IdentificationUtils.setBackgroundKeepPadding(targetView, R.color.main_white);
					}
				} else if (index < limit - 1) {
					// 非首非尾时（中间夹层）
					if (fields.get(index + 1) == 7) {
						// 上层
						if (targetView instanceof NameMobileEditor) {
							IdentificationUtils.setBackgroundKeepPadding(targetView, R.color.main_white);
						} else {
							IdentificationUtils.setBackgroundKeepPadding(targetView, R.color.main_white);
						}
					} else {
						// index - 1 is valid because index is above 0 in this branch.
						if (fields.get(index - 1) == 7) {
							// 下层
							IdentificationUtils.setBackgroundKeepPadding(targetView, R.color.main_white);
						} else {
							// 中层
							IdentificationUtils.setBackgroundKeepPadding(targetView, R.color.main_white);
						}
					}
				} else if (index == limit - 1) {
					// 末尾
					IdentificationUtils.setBackgroundKeepPadding(targetView, R.color.main_white);
					if (line != null) {
						line.setVisibility(View.GONE);
					}
				} else {
					IdentificationUtils.setBackgroundKeepPadding(targetView, R.color.main_white);
				}
			}


			// 记录字段状态
			if (targetView instanceof EditorItem) {
				// Keyed by view type in insertion order, which is display order. A repeated type
				// would overwrite its entry.
				editorMap.put(viewType, (EditorItem) targetView);
			}
			// 无需检查姓名时，证件非完整项不检查姓名
			if (targetView instanceof IdCardEditor && primaryEditor != null) {
				// Name checking is switched off only when name checks are not required, the level
				// is 6 and the id editor is not valid. Any other case switches it back on.
				// primaryEditor may come from an earlier render if no NameMobileContract came
				// before the id editor in this one.
				if (!needCheckName && 6 == level
						&& !((IdCardEditor) targetView).isValid()) {
					primaryEditor.setNeedCheckName(false);
				} else {
					primaryEditor.setNeedCheckName(true);
				}
			}

			// 将控件放入
			container.addView(targetView, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			// A heading row follows the id editor when more fields come after it. A new
			// TitleEditor is made on each render rather than cached.
			if (targetView instanceof IdCardEditor && index < limit - 1) {
				TitleEditor titleEditor = new TitleEditor(context);
				titleEditor.setLabel("其他信息");
				titleEditor.setIconVisibility(View.GONE);
				titleEditor.setIconOnClickListener(null);
				container.addView(titleEditor, LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
			}

		}
	}

	/**
	 * 创建指定类型的控件
	 *
	 * @param viewType 控件类型
	 * @return 创建的控件
	 */
	protected View createView(int viewType) {
		// Unmapped types return null and are not cached, so the factory is asked again on every
		// render.
		View targetView = viewFactory.createView(viewType);
		if (targetView == null) {
			return null;
		}

		if (targetView instanceof NameMobileContract) {
			((NameMobileContract) targetView).setNeedCheckMobile(needCheckMobile);
			((NameMobileContract) targetView).setNeedCheckName(needCheckName);
			((NameMobileContract) targetView).setIsShowMobile(showMobile);
			((NameMobileContract) targetView).setIsShowName(showName);
			((NameMobileContract) targetView).setIsShowContactBook(showContactBook);
			((NameMobileContract) targetView).setMobileHint(mobileHint);
		}

		// The id editor shares this builder's infoChecker, and its callback re-renders the whole
		// panel.
		if (targetView instanceof IdCardEditor) {
			// 设置可用证件
			((IdCardEditor) targetView).setSupportIdentificationTypes(supportedIdTypes);
			((IdCardEditor) targetView).setInfoChecker(infoChecker);
			// 设置证件类型改变监听
			((IdCardEditor) targetView)
					.setOnInfoLevelChangeListener(new IdCardEditor.InfoLevelChangeListener() {
						@Override
						public void onInfoLevelChanged(int newLevel, String cardNo) {

							// level is this builder's field, read when the callback fires. A card
							// number is passed on for prefilling only when the panel is at level 1
							// or below and IdCardParser accepts it. Otherwise the panel re-renders
							// without one.
							if (!TextUtils.isEmpty(cardNo) && level <= 1) {
								if (new IdCardParser().isValid(cardNo)) {
									renderLevel(newLevel, cardNo);
								} else {
									renderLevel(newLevel, null);
								}
							} else {
								renderLevel(newLevel, null);
							}
						}
					});

		}

		if (targetView instanceof IdentityEditable) {
			((IdentityEditable) targetView).setTravelDate(travelDate);
			((IdentityEditable) targetView).setNeedActiveTime(needActiveTime);

		}

		// The traveler is set before bindView is called. Because views are cached, a traveler set
		// after the first render is not passed to existing editors.
		if (targetView instanceof EditorItem) {
			((EditorItem) targetView).setTraveler(traveler);
			((EditorItem) targetView).bindView();
		}
		viewCache.put(viewType, targetView);
		return targetView;
	}

	/**
	 * 添加/设置提示区域
	 */
	protected void addTipView() {
		// tipText is copied into tipView only when the view is first created. A later setTipText
		// only decides whether the row is added, not what it shows.
		if (container == null || TextUtils.isEmpty(tipText)) {
			return; // 无容器或待提示内容，无需处理
		}

		if (tipView == null) {
			// 尺寸定义
			int infoTextSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_info);

			tipView = new TextView(context);
			tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoTextSize);
			tipView.setTextColor(context.getResources().getColor(R.color.main_hint));
			tipView.setText(tipText);
		}

		int tipMargin = context.getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
		// 设置提示区域布局
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(tipMargin, tipMargin, tipMargin, 0);
		container.addView(tipView, layoutParams);
	}

	/**
	 * 添加/设置引导区域
	 */
	protected void addHintView() {
		if (container == null) {
			return; // 没有容器存在，不需处理
		}
		// hintView is created while confirmButton is still null, which holds only on the first
		// render because addConfirmButton runs after this. Later renders reuse the same hintView.
		if (confirmButton == null) {
			int size = context.getResources().getDimensionPixelSize(R.dimen.text_size_xlarge);

			hintView = new TextView(context);
			hintView.setBackgroundColor(context.getResources().getColor(R.color.main_white));
			hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			hintView.setTextColor(context.getResources().getColor(R.color.main_primary));
			hintView.setText(context.getString(R.string.traveler_editor_button));
			hintView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			int paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.traveler_20dp);
			hintView.setPadding(paddingLeft,0,0,0);
		}

		// The dimension is used as the row's height, not as a margin.
		int hintMarginTop = context.getResources().getDimensionPixelSize(R.dimen.traveler_65dp);
		// 设置布局
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				hintMarginTop);
		container.addView(hintView, layoutParams);
	}

	/**
	 * 添加/设置确认按钮
	 */
	protected void addConfirmButton() {
		if (container == null) {
			return; // 没有容器存在，不需处理
		}
		// 确认按钮
		if (confirmButton == null) {
			// 尺寸定义
			int mainTextSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_title);

			confirmButton = new Button(context);
			confirmButton.setBackgroundResource(R.drawable.home_btn);
			confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainTextSize);
			confirmButton.setTextColor(context.getResources().getColor(R.color.main_white));
			confirmButton.setText(context.getString(R.string.traveler_editor_button));
			confirmButton.setGravity(Gravity.CENTER);
		}

		int buttonMarginTop = context.getResources().getDimensionPixelSize(R.dimen.traveler_30dp);
		// 设置布局
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, buttonMarginTop, 0, 0);
		layoutParams.gravity = Gravity.CENTER;
		container.addView(confirmButton, layoutParams);
	}

	protected void addLinkView() {
		if (container == null || linkInfo == null) {
			return; // 无容器或待提示内容，无需处理
		}

		// linkView and infoDialog are built once, from the linkInfo present at that time.
		if (linkView == null) {
			// 尺寸定义
			int infoTextSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_info);

			linkView = new TextView(context);
			linkView.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoTextSize);
			linkView.setTextColor(context.getResources().getColor(R.color.main_link));
			linkView.setText(linkInfo.linkText);
			TravelerInfoWindow window = new TravelerInfoWindow(context);
			window.setTexts(linkInfo.infoTitle, linkInfo.infoContent);
			infoDialog = DialogFactory.with(context).create(window);
			linkView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					infoDialog.show();
				}
			});
		}

		int tipMargin = context.getResources().getDimensionPixelSize(R.dimen.traveler_20dp);
		// 设置提示区域布局
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = tipMargin;
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		container.addView(linkView, layoutParams);
	}

	/**
	 * Maps a level to a field list: 1 gives [1,7], 3 gives [1,7,5,6], 6 gives [1,2,3,7,5,6,4], and
	 * any other value gives [1] alone. The first three are fixed-size views of the
	 * EditorFieldLists arrays.
	 */
	protected List<Integer> getFieldsForLevel(int level) {
		List<Integer> fields;
		switch (level) {
			case 1:
				fields = fieldLists.getMinimalFields();
				break;
			case 3:
				fields = fieldLists.getStandardFields();
				break;
			case 6:
				fields = fieldLists.getFullFields();
				break;
			default:
				fields = new ArrayList<>();
				fields.add(1);
				break;
		}
		return fields;
	}

	/**
	 * 设置需要检查姓名，不勾选不等同于不显示名字，而是不检查名字
	 */
	public EditorPanelBuilder setNeedCheckName2(boolean needCheckName) {
		this.needCheckName = needCheckName;
		return this;
	}

	/**
	 * 设置需要检查手机号
	 */
	public EditorPanelBuilder setNeedCheckMobile2(boolean needCheckMobile) {
		this.needCheckMobile = needCheckMobile;
		return this;
	}

	/**
	 * 设置是否显示手机号
	 */
	public EditorPanelBuilder setShowMobile(boolean showMobile) {
		this.showMobile = showMobile;
		return this;
	}

	public EditorPanelBuilder setShowContactBook(boolean showContactBook) {
		this.showContactBook = showContactBook;
		return this;
	}

	/**
	 * Returns the live map, which every render clears and refills.
	 */
	public LinkedHashMap<Integer, EditorItem> getEditorMap() {
		return editorMap;
	}

	public Button getConfirmButton() {
		return confirmButton;
	}

	public EditorPanelBuilder setNeedActiveTime2(boolean needActiveTime) {
		this.needActiveTime = needActiveTime;
		return this;
	}

	/**
	 * This and the following setters forward to the setters above and have the same effect.
	 */
	public EditorPanelBuilder setTraveler(Traveler traveler) {
		return setTraveler2(traveler);
	}

	public EditorPanelBuilder setIdentificationTypes(ArrayList<IdentificationType> idTypes) {
		return setSupportedIdTypes(idTypes);
	}

	public EditorPanelBuilder setNeedCheckMobile(boolean needCheckMobile) {
		return setNeedCheckMobile2(needCheckMobile);
	}

	public EditorPanelBuilder setNeedCheckName(boolean needCheckName) {
		return setNeedCheckName2(needCheckName);
	}

	public EditorPanelBuilder setTipsAboveSubmitButton(String tipText) {
		return setTipText(tipText);
	}

	public EditorPanelBuilder setLinkBelowSubmitButton(TravelerEditorLink linkInfo) {
		return setLinkInfo(linkInfo);
	}

	public EditorPanelBuilder setShowActiveTime(boolean showActiveTime) {
		this.showActiveTime = showActiveTime;
		return this;
	}

	public EditorPanelBuilder setTravelDate(Calendar travelDate) {
		return setTravelDate2(travelDate);
	}

	public EditorPanelBuilder setNeedActiveTime(boolean needActiveTime) {
		return setNeedActiveTime2(needActiveTime);
	}

	/**
	 * The editable fields of the current render, by view type in display order.
	 */
	public LinkedHashMap<Integer, EditorItem> getEditors() {
		return getEditorMap();
	}

	public Button getSubmitButton() {
		return getConfirmButton();
	}

	/**
	 * The title is shown in the hint area above the fields; call it after {@link #build()}.
	 */
	public EditorPanelBuilder setTitle(CharSequence title) {
		return setHint(title);
	}

	/**
	 * Example: with supportedIdTypes [A, B] at type levels 3 and 6, a traveler holding only an A
	 * certificate gives 3 and one holding both gives 6. A traveler with neither, or with no
	 * certificates, gets A's level, 3. Only matched types count, and the highest matched level
	 * wins.
	 */
	protected int computeLevel() {
		if (primaryIdTypes != null && primaryIdTypes.size() > 0 ||
				secondaryIdTypes != null && secondaryIdTypes.size() > 0) {
			return computeLevelFromIds();
		} else if (supportedIdTypes != null && !supportedIdTypes.isEmpty()) {
			int estimatedLevel = 0;
			if(traveler != null && traveler.certList != null && !traveler.certList.isEmpty()) {
				for (IdentificationType it : supportedIdTypes) {
					Identification identification = IdentificationUtils.findByCertType(it.getType(), traveler.certList);
					int typeLevel = infoChecker.getTypeLevel(it);
					if (identification != null && typeLevel > estimatedLevel) {
						estimatedLevel = typeLevel;
					}
				}
				if (estimatedLevel == 0) {
					estimatedLevel = infoChecker.getTypeLevel(supportedIdTypes.get(0));
				}
			} else {
				estimatedLevel = infoChecker.getTypeLevel(supportedIdTypes.get(0));
			}
			return estimatedLevel;
		} else {
			return 0;
		}
	}

	/**
	 * Needs a non-null traveler. When no primary match is found, the first primary type, if any,
	 * is the fallback.
	 */
	protected int computeLevelFromIds() {
		// Primary types are tried in order, and the first one with a certificate and a positive
		// level sets the estimate; if none qualifies, the first primary type's level is used.
		// Secondary types then replace the estimate with the first matched one whose level is
		// higher, not the highest. Example: primary [P at 1] unmatched, then secondary [S1 at 3,
		// S2 at 6] both matched, gives 3.
		int priIndex;
		int priEstimateLevel = 0;
		if (primaryIdTypes != null && primaryIdTypes.size() > 0) {
			for (priIndex = 0; priIndex < primaryIdTypes.size(); priIndex++) {
				IdentificationType pri = primaryIdTypes.get(priIndex);
				Identification identification = IdentificationUtils.findByCertType(pri.getType(), traveler.certList);
				int typeLevel = infoChecker.getTypeLevel(pri);
				if (identification != null && typeLevel > 0) {
					priEstimateLevel = typeLevel;
					break;
				}
			}
		}
		if (priEstimateLevel == 0 && primaryIdTypes != null && !primaryIdTypes.isEmpty()) {
			priEstimateLevel = infoChecker.getTypeLevel(primaryIdTypes.get(0));
		}
		if (secondaryIdTypes != null && secondaryIdTypes.size() > 0) {
			for (priIndex = 0; priIndex < secondaryIdTypes.size(); priIndex++) {
				IdentificationType pri = secondaryIdTypes.get(priIndex);
				Identification identification = IdentificationUtils.findByCertType(pri.getType(), traveler.certList);
				int typeLevel = infoChecker.getTypeLevel(pri);
				if (identification != null && typeLevel > priEstimateLevel) {
					priEstimateLevel = typeLevel;
					break;
				}
			}
		}
		return priEstimateLevel;
	}
}
