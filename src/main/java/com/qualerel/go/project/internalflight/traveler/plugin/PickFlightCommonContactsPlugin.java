package com.qualerel.go.project.internalflight.traveler.plugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvedor.service.module.traveler.TravelerListActivity;
import com.lanvedor.service.module.traveler.entity.TravelerConfig;
import com.lanvedor.service.module.traveler.entity.TravelerConstant;
import com.lanvedor.service.module.traveler.entity.obj.Identification;
import com.lanvedor.service.module.traveler.entity.obj.SelectInfo;
import com.lanvedor.service.module.traveler.entity.obj.SelectTraveler;
import com.lanvedor.service.module.traveler.entity.obj.Traveler;
import com.lanvedor.service.module.traveler.layout.IdentificationUtils;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappResultListener;
import com.lanvedor.service.module.webapp.entity.user.cbdata.PickCommonContactsCBData;
import com.lanvedor.service.module.webapp.entity.user.params.H5CretListObject;
import com.lanvedor.service.module.webapp.entity.user.params.H5LinkerObject;
import com.lanvedor.service.module.webapp.entity.user.params.PickFlightCommonContactsParamsObject;

import java.util.ArrayList;

/**
 * 选择机票常用联系人Plugin：打开常用旅客选择页，确定后把选中的旅客回传给H5
 */
public class PickFlightCommonContactsPlugin extends BaseWebappPlugin {

    public PickFlightCommonContactsPlugin(WebappContext iWebapp) {
        super(iWebapp);
    }

    private TravelerConfig createConfig(PickFlightCommonContactsParamsObject param) {
        TravelerConfig config = new TravelerConfig();
        if (param != null) {
            config.needCheckMobile = "1".equals(param.isNeedMobile) || "true".equals(param.isNeedMobile);
            try {
                int ticketNum = Integer.parseInt(param.ticketNum);
                if (ticketNum > 0) {
                    config.maxSelectCount = ticketNum;
                }
            } catch (NumberFormatException e) {
            }
        }
        return config;
    }

    /**
     * 已选联系人转为旅客列表的已选项，以默认证件类型(否则第一个证件)作为选中的证件
     */
    private ArrayList<SelectTraveler> toSelectTravelers(ArrayList<H5LinkerObject> linkers) {
        ArrayList<SelectTraveler> selectTravelers = new ArrayList<>();
        if (linkers == null) {
            return selectTravelers;
        }
        for (H5LinkerObject linker : linkers) {
            if (linker == null || TextUtils.isEmpty(linker.linkerId)) {
                continue;
            }
            SelectTraveler selectTraveler = new SelectTraveler();
            selectTraveler.travelerInfo = new Traveler();
            selectTraveler.travelerInfo.linkerId = linker.linkerId;
            String certType = linker.defaultCertType;
            if (TextUtils.isEmpty(certType) && linker.cretList != null && !linker.cretList.isEmpty()) {
                certType = linker.cretList.get(0).certType;
            }
            if (!TextUtils.isEmpty(certType)) {
                selectTraveler.selectInfo = new SelectInfo();
                selectTraveler.selectInfo.identification = new Identification();
                selectTraveler.selectInfo.identification.certType = certType;
            }
            selectTravelers.add(selectTraveler);
        }
        return selectTravelers;
    }

    private H5LinkerObject toLinker(SelectTraveler selectTraveler) {
        Traveler traveler = selectTraveler.travelerInfo;
        H5LinkerObject linker = new H5LinkerObject();
        linker.linkerId = traveler.linkerId;
        linker.linkerName = traveler.chineseName;
        if (!TextUtils.isEmpty(traveler.familyName) && !TextUtils.isEmpty(traveler.firstName)) {
            linker.englishName = traveler.familyName + "/" + traveler.firstName;
        }
        linker.mobile = traveler.mobile;
        linker.sex = traveler.sex;
        linker.birthday = traveler.birthday;
        linker.age = traveler.age;
        linker.nationality = traveler.nationality;
        if (selectTraveler.selectInfo != null && selectTraveler.selectInfo.identification != null) {
            linker.defaultCertType = selectTraveler.selectInfo.identification.certType;
        }
        if (traveler.certList != null) {
            for (Identification identification : traveler.certList) {
                H5CretListObject cret = new H5CretListObject();
                cret.linkerId = traveler.linkerId;
                cret.certType = identification.certType;
                cret.certName = IdentificationUtils.getTypeName(identification.certType);
                cret.certNo = identification.certNo;
                cret.certNoView = identification.certNoHidden;
                cret.certActiveTime = identification.certActiveTime;
                linker.cretList.add(cret);
            }
        }
        return linker;
    }

    private void handleTravelersResult(H5CallTObject<PickFlightCommonContactsParamsObject> h5CallObject, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<SelectTraveler> selectTravelers = (ArrayList<SelectTraveler>) data.getSerializableExtra(TravelerConstant.KEY_SELECT_TRAVELERS);
        if (selectTravelers == null) {
            return;
        }
        PickCommonContactsCBData cbData = new PickCommonContactsCBData();
        cbData.status = "selectDone";
        cbData.contactList = new ArrayList<>();
        for (SelectTraveler selectTraveler : selectTravelers) {
            if (selectTraveler != null && selectTraveler.travelerInfo != null) {
                cbData.contactList.add(toLinker(selectTraveler));
            }
        }
        iWebapp.getWebappCallbackHandler().sendCallback(h5CallObject, cbData);
    }

    @Override
    public void subHandler(final H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);
        final H5CallTObject<PickFlightCommonContactsParamsObject> h5CallObject = h5CallContent.getH5CallContentObject(PickFlightCommonContactsParamsObject.class);
        if (h5CallObject != null) {
            Intent intent = new Intent(iWebapp.getWebappActivity(), TravelerListActivity.class);
            intent.putExtra(TravelerConstant.KEY_TRAVELER_CONFIG, createConfig(h5CallObject.param));
            if (h5CallObject.param != null) {
                intent.putExtra(TravelerConstant.KEY_LIST_SELECT_TRAVELERS, toSelectTravelers(h5CallObject.param.selContactList));
            }
            iWebapp.getWebappActivity().startActivityForResult(intent, iWebapp.getWebappCallbackHandler().registerResultListener(new WebappResultListener() {
                @Override
                public void onWebappResult(int requestCode, int resultCode, Intent data) {
                    handleTravelersResult(h5CallObject, resultCode, data);
                }
            }));
        }
    }
}
