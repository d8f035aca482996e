/*
 * Lets an H5 page pick one phone contact from the system contacts app and returns it through a
 * callback. subHandler may first request READ_CONTACTS, then launches ACTION_PICK on phone numbers
 * with a request code obtained by registering a result listener with the callback handler. When
 * the result arrives, handlePickedContact reads the name and mobile from the returned URI and
 * sends a GetContactCBData whose contactList has exactly one entry. The listener captures the
 * H5CallContent, so the reply is matched to the original call.
 */
package com.lanvedor.service.module.webapp.plugin.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappResultListener;
import com.lanvedor.service.module.webapp.entity.user.cbdata.ContactObject;
import com.lanvedor.service.module.webapp.entity.user.cbdata.GetContactCBData;
import com.qualerel.utils.contact.ContactInfo;
import com.qualerel.utils.contact.ContactUtils;
import com.qualerel.utils.ui.ToastUtils;

import java.util.ArrayList;

/**
 * 获取通讯录联系人信息Plugin
 *
 */
public class GetContactsPlugin extends BaseWebappPlugin {

    public GetContactsPlugin(WebappContext iWebapp) {
        super(iWebapp);
    }

    /**
     * Builds the reply from the picker result. A null Intent, or a contact with neither a name nor
     * a mobile, sends no callback at all, so the page gets no answer.
     */
    private void handlePickedContact(H5CallContent h5CallContent, Intent data) {
        String contactName = null;
        String contactMobile = null;
        if (data != null) {
            try {
                // 获得系统联系人信息
                Uri contactData = data.getData();
                ContactInfo contactInfo = ContactUtils.readContact(iWebapp.getWebappActivity(), contactData);
                if (contactInfo != null) {
                    contactName = contactInfo.getName();
                    contactMobile = contactInfo.getMobile();
                }
            } catch (Exception e) {
                // Any failure while reading the contact only shows a toast asking for manual
                // entry. Both fields then stay null, so the check below skips the callback.
                ToastUtils.showToast("获取姓名和手机号码失败，请手动输入", iWebapp.getWebappActivity());
            }
        }
        // One non-empty field is enough: a contact with a name but no mobile is still returned,
        // with mobile null.
        if (!TextUtils.isEmpty(contactMobile) || !TextUtils.isEmpty(contactName)) {
            GetContactCBData getContactCBData = new GetContactCBData();
            getContactCBData.contactList = new ArrayList<>();
            ContactObject contactObject = new ContactObject();
            contactObject.contactName = contactName;
            contactObject.mobile = contactMobile;
            getContactCBData.contactList.add(contactObject);
            iWebapp.getWebappCallbackHandler().sendCallback(h5CallContent, getContactCBData);
        }
    }

    @Override
    public void subHandler(final H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);

        // Permission is requested only when it is not granted and no rationale should be shown.
        // The picker below is launched either way, without waiting for the permission result.
        if (ContextCompat.checkSelfPermission(iWebapp.getWebappActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(iWebapp.getWebappActivity(), Manifest.permission.READ_CONTACTS)) {
            ActivityCompat.requestPermissions(iWebapp.getWebappActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 11);
        }

        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // registerResultListener returns the request code used here, which links this activity
        // result back to the listener.
        iWebapp.getWebappActivity().startActivityForResult(intent, iWebapp.getWebappCallbackHandler().registerResultListener(new WebappResultListener() {
            @Override
            public void onWebappResult(int requestCode, int resultCode, Intent data) {
                handlePickedContact(h5CallContent, data);
            }
        }));
    }
}
