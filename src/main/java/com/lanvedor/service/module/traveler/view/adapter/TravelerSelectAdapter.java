/*
 * Turns a list of Traveler records into SelectTraveler rows for a ListView and tracks selected
 * travelers by traveler id. setTravelers wraps each record and runs prepareTraveler, which follows
 * TravelerConfig and the InfoLevelChecker from setRules. It adds display lines and decides whether
 * the whole traveler, or single mobile and document entries, can be selected. Because that
 * preparation reads the selection map, setRules and any selectTraveler or addSelectedTravelers
 * calls should come before setTravelers. getView binds each row into a TravelerItemView and
 * forwards edit and long-click events to the registered listeners.
 */
package com.lanvedor.service.module.traveler.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvedor.R;
import com.lanvedor.service.module.traveler.entity.IdentificationType;
import com.lanvedor.service.module.traveler.entity.TravelerConfig;
import com.lanvedor.service.module.traveler.entity.obj.Identification;
import com.lanvedor.service.module.traveler.entity.obj.SelectInfo;
import com.lanvedor.service.module.traveler.entity.obj.SelectTraveler;
import com.lanvedor.service.module.traveler.entity.obj.Traveler;
import com.lanvedor.service.module.traveler.layout.IdentificationUtils;
import com.lanvedor.service.module.traveler.layout.InfoLevelChecker;
import com.lanvedor.service.module.traveler.view.TravelerItemView;
import com.lanvedor.service.module.traveler.view.TravelerItemView.SelectedChangeListener;
import com.qualerel.utils.string.StringMaskUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TravelerSelectAdapter extends BaseAdapter {

    private ArrayList<SelectTraveler> travelers = new ArrayList<SelectTraveler>();
    /**
     * Insertion-ordered map from traveler id to traveler. A repeated id replaces the earlier
     * entry, and getSelectedTravelers returns the values in insertion order.
     */
    private LinkedHashMap<String, SelectTraveler> selectedTravelers = new LinkedHashMap<String, SelectTraveler>();
    private Context context;
    private TravelerConfig config;
    private InfoLevelChecker levelChecker;

    private OnItemLongClickListener longClickListener;
    private OnEditClickListener editListener;
    private SelectedChangeListener selectedListener;

    /**
     * @param context 上下文
     * @param config  配置文件
     */
    public TravelerSelectAdapter(Context context, TravelerConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * 进行预置条件的相关处理
     */
    private SelectTraveler prepareTraveler(SelectTraveler traveler) {
        // Without a level checker, a config or a wrapped Traveler, the traveler is returned
        // unchanged, with no info lines and default flags.
        if (traveler != null && traveler.travelerInfo != null && levelChecker != null && config != null) {
            Traveler t = traveler.travelerInfo;
            // 若需要显示出生日期，则添加出生日期的普通信息
            if (config.isShowGenderAndBirthday && config.isShowBirthday) {
                traveler.addNormalInfo("出生日期", t.birthday);
            }
            // 若需要显示国籍
            if (config.isShowNationality) {
                traveler.addNormalInfo("国籍", t.nationality);
            }

            // 若需要显示手机号
            if (config.isShowMobile) {
                // The mobile number is shown as a plain line only when it will not be offered as a
                // selectable entry, and isMobilePrivacy swaps in the StringMaskUtils.maskMobile
                // form.
                if (!config.isSelectable || !config.isMobileSelectable) {
                    traveler.addNormalInfo("手机号码", config.isMobilePrivacy ? StringMaskUtils.maskMobile(t.mobile) : t.mobile);
                }
            }

            // 若不是选择乘机人的情况，只需要配置信息的添加
            if (!config.isSelectable || config.isSelectTraveler) {
                // This path runs when the list is not selectable or whole travelers are selected:
                // eligibility comes from document types and the selected flag from the current
                // map. The else path instead offers single mobile or document entries, and the
                // traveler is selectable only if at least one valid entry was added.
                traveler.isSelectable = isTravelerSelectable(traveler);
                if (selectedTravelers.get(traveler.getTravelerId()) != null) {
                    traveler.isSelected = true;
                }

                // 添加证件号码的普通信息
                addIdentificationInfo(traveler);
            }
            // 若是选择乘机人的情况，除配置信息外，添加可供选择的信息
            else {
                // 添加可供选择的信息
                addSelectableInfos(traveler);
                // 添加完可选择的信息后，拥有可选择的信息即可选取，否则不可选择
                traveler.isSelectable = !traveler.getValidSelectableInfo().isEmpty();
            }
        }

        return traveler;
    }

    /**
     * 是否可被选择
     */
    private boolean isTravelerSelectable(SelectTraveler traveler) {
        // The first required document type must be present, and then at least one optional type
        // must be present. Example: with required type A and optional types B and C, a traveler
        // holding A and C gives true, one holding only A gives false. With no optional types
        // configured the result is always false.
        if (config.requiredIdentificationTypes != null && config.requiredIdentificationTypes.size() > 0) {
            if (IdentificationUtils.findByCertType(config.requiredIdentificationTypes.get(0).getType(), traveler.travelerInfo.certList) == null) {
                return false;
            }
        }

        if (config.optionaIdentificationTypes != null && config.optionaIdentificationTypes.size() > 0) {
            for (IdentificationType t : config.optionaIdentificationTypes) {
                if (IdentificationUtils.findByCertType(t.getType(), traveler.travelerInfo.certList) != null) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 添加证件号码的相关信息
     */
    private void addIdentificationInfo(SelectTraveler traveler) {
        // Adds one line per configured type found in the traveler's certList, in config order,
        // showing its certNoHidden value under the type name. Types the traveler lacks are
        // skipped.
        if (config.hasIdentificationTypes()) {
            for (IdentificationType t : config.identificationTypes) {
                Identification id = IdentificationUtils.findByCertType(t
                        .getType(), traveler.travelerInfo.certList);
                if (id != null) {
                    traveler.addNormalInfo(t.getName(), id.certNoHidden);
                }
            }
        }
    }

    /**
     * 添加可供选择的信息
     */
    private void addSelectableInfos(SelectTraveler traveler) {
        // Entries are offered only when mobile selection or document types are configured, and
        // only for travelers passing the name check. The checker's level gates each entry: flag 1
        // must be set for the mobile entry, and isLevelSatisfied decides each document entry.
        if (config.isMobileSelectable || config.hasIdentificationTypes()) {
            // 已选择的乘机人
            SelectTraveler selected = selectedTravelers.get(traveler.getTravelerId());

            // 当前乘机人
            Traveler t = traveler.travelerInfo;

            // 乘机人等级
            int level = levelChecker.getTravelerLevel(t);

            // 依据配置文件信息判断是否需要添加
            if (!config.needCheckName || traveler.hasName()) {
                // 手机号码可选择并需要单独提供时
                if (config.isMobileSelectable && traveler.hasMobile() && levelChecker.hasFlag(level, 1)) {
                    SelectInfo info = new SelectInfo();
                    info.isMobile = true;
                    // An entry matching what was chosen before for this traveler id is marked
                    // selected and also stored as traveler.selectInfo, carrying the earlier choice
                    // over into the rebuilt row.
                    if (selected != null && selected.isMobileSelected()) {
                        info.isSelected = true;
                        traveler.selectInfo = info;
                    }
                    traveler.addSelectableInfo("手机号码", info);
                }

                // 证件号码可选择并需单独提供时
                if (config.hasIdentificationTypes()) {
                    for (IdentificationType type : config.identificationTypes) {
                        Identification id = IdentificationUtils.findByCertType(type.getType(), traveler.travelerInfo.certList);
                        if (levelChecker.isLevelSatisfied(type, id, level)) {
                            SelectInfo info = new SelectInfo();
                            info.identification = id;

                            // Document entries match the earlier choice by certType, not by
                            // number.
                            if (selected != null && selected.selectInfo != null
                                    && id.certType.equals(selected.selectInfo.getIdentificationType())) {
                                info.isSelected = true;
                                traveler.selectInfo = info;
                            }

                            traveler.addSelectableInfo(type.getName(), info);
                        }
                    }
                }
            }
        }
    }


    /**
     * 获取已选择乘机人的数量
     *
     * @return 已选择乘机人数量
     */
    public int getSelectedCount() {
        return selectedTravelers.size();
    }

    /**
     * 根据索引获取乘机人对象
     *
     * @param idx 索引
     * @return 乘机人对象
     */
    public SelectTraveler getTraveler(int idx) {
        return travelers.get(idx);
    }

    /**
     * 设置验证规则对象
     *
     * @param levelChecker 验证对象
     */
    public void setRules(InfoLevelChecker levelChecker) {
        this.levelChecker = levelChecker;
    }

    /**
     * 选中乘机人
     *
     * @param traveler 乘机人
     */
    public void selectTraveler(SelectTraveler traveler) {
        // Stores the traveler by id, replacing any traveler already selected under the same id.
        // The list rows are not prepared again here.
        selectedTravelers.put(traveler.getTravelerId(), traveler);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        this.editListener = listener;
    }

    public void setOnSelectedChangeListener(SelectedChangeListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public void addSelectedTravelers(ArrayList<SelectTraveler> selected) {
        // Null or empty input is ignored, as are entries that are null or have an empty id.
        if (selected == null || selected.size() == 0) {
            return;
        }

        for (SelectTraveler traveler : selected) {
            if (traveler != null && !TextUtils.isEmpty(traveler.getTravelerId())) {
                selectedTravelers.put(traveler.getTravelerId(), traveler);
            }
        }
    }

    /**
     * 指定ID的乘机人是否已被选中
     */
    public boolean isTravelerIdSelected(String id) {
        return selectedTravelers.containsKey(id);
    }

    public ArrayList<SelectTraveler> getSelectedTravelers() {
        // Returns a new list, so changing it does not alter the selection map.
        return new ArrayList<SelectTraveler>(selectedTravelers.values());
    }

    public void deselectTraveler(SelectTraveler traveler) {
        if (traveler != null && !TextUtils.isEmpty(traveler.getTravelerId())) {
            selectedTravelers.remove(traveler.getTravelerId());
        }
    }

    public void setTravelers(ArrayList<Traveler> data) {
        // A null list leaves both the rows and the selection untouched.
        if (data == null) {
            return;
        }

        travelers.clear();

        // The selection map is rebuilt from scratch. Only travelers in the new data that
        // prepareTraveler marks selected are kept, so earlier selections whose ids are absent from
        // data are dropped. prepareTraveler still reads the old map during the loop, which is why
        // the new map is swapped in only afterwards.
        LinkedHashMap<String, SelectTraveler> selected = new LinkedHashMap<String, SelectTraveler>();

        for (Traveler t : data) {
            if (t != null) {
                SelectTraveler selectTraveler = new SelectTraveler();
                selectTraveler.travelerInfo = t;
                selectTraveler = prepareTraveler(selectTraveler);

                if (selectTraveler.isSelected()) {
                    selected.put(selectTraveler.getTravelerId(), selectTraveler);
                }

                travelers.add(selectTraveler);
            }
        }

        this.selectedTravelers = selected;
    }

    @Override
    public int getCount() {
        return travelers.size();
    }

    @Override
    public Object getItem(int position) {
        return getTraveler(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TravelerItemView itemView;

        // A recycled view is rebound only if it is a TravelerItemView; otherwise a new one is
        // built.
        if (convertView != null && convertView instanceof TravelerItemView) {
            itemView = (TravelerItemView) convertView;
        } else {
            itemView = new TravelerItemView(context);
        }

        // The last row gets a plain white background, while the others use the single-line cell
        // selector.
        if (position == getCount() - 1) {
            itemView.setBackgroundResource(R.color.main_white);
        } else {
            itemView.setBackgroundResource(R.drawable.selector_cell_single_line);
        }

        int paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.traveler_20dp);
        itemView.setPadding(paddingLeft, 0, 0, 0);

        itemView.setConfig(config);
        itemView.bindTraveler(getTraveler(position));
        itemView.setOnSelectedChangeListener(selectedListener);
        // Listeners are set again on every bind because the view may be recycled for another
        // position. The handlers read the adapter's listener fields at click time, so listeners
        // set after binding still take effect.
        itemView.setOnEditButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null) {
                    editListener.onEditClick(getTraveler(position));
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(getTraveler(position));
                }
                // The long click is consumed even when no listener is registered.
                return true;
            }
        });
        return itemView;
    }

    public interface OnEditClickListener {

        void onEditClick(SelectTraveler traveler);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(SelectTraveler traveler);
    }
}
