/*
 * Helpers for identification lists and display. They find or replace an entry by type code, mask a
 * document number, map type and gender codes to names, and derive gender from an 18-digit ID
 * number. One helper also resets a view background without losing its padding.
 */
package com.lanvedor.service.module.traveler.layout;

import android.text.TextUtils;
import android.view.View;

import com.lanvedor.service.module.traveler.entity.IdentificationType;
import com.lanvedor.service.module.traveler.entity.obj.Identification;
import com.qualerel.utils.idcard.IdCardParser;

import java.util.ArrayList;

public class IdentificationUtils {
    /**
     * 根据证件类型寻找证件
     *
     * @param certType : 要寻找的证件类型
     * @param certList ：证件列表
     */
    public static Identification findByCertType(String certType, ArrayList<Identification> certList) {
        // Returns the first entry whose certType matches, skipping null entries. It returns null
        // when the list is null or empty, the type is empty, or nothing matches.
        Identification result = null;

        if (certList != null && !certList.isEmpty() && !TextUtils.isEmpty(certType)) {
            for (Identification identification : certList) {
                if (identification != null && certType.equals(identification.certType)) {
                    result = identification;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 根据证件信息获取脱敏后的证件号
     *
     * @param identification : 证件信息
     * @return : 返回处理过的证件号
     */
    public static String maskCertNo(Identification identification) {
        String certNoMasked = null;
        if (identification == null || TextUtils.isEmpty(identification.certType)
                || TextUtils.isEmpty(identification.certNo)) {
            return certNoMasked;
        }

        String certType = identification.certType;
        String certNoSource = identification.certNo;

        // Every branch keeps a few characters at each end and turns each word character in between
        // into '*'. Characters outside \w, such as '-', stay visible.
        int length = certNoSource.length();
        // 证件号长度大于等于8，是身份证或驾驶证
        if (length >= 8 && (IdentificationType.ID_CARD.getType().equals(certType) || IdentificationType.DRIVING_LICENCE.getType().equals(certType))) {
            String start = certNoSource.substring(0, 4);
            String center = certNoSource.substring(4, length - 3).replaceAll("\\w", "*");
            String end = certNoSource.substring(length - 3, length);
            certNoMasked = start + center + end;
        }
        // 证件号长度大于等于5
        else if (length >= 5) {
            // Example: "E12345678" (length 9) becomes "E1*****78".
            String start = certNoSource.substring(0, 2);
            String center = certNoSource.substring(2, length - 2).replaceAll("\\w", "*");
            String end = certNoSource.substring(length - 2, length);
            certNoMasked = start + center + end;
        }
        // 证件号长度大于等于3
        else if (length >= 3) {
            // Example: "ABC" becomes "A*C". Numbers shorter than 3 characters are returned
            // unmasked.
            String start = certNoSource.substring(0, 1);
            String center = certNoSource.substring(1, length - 1).replaceAll("\\w", "*");
            String end = certNoSource.substring(length - 1, length);
            certNoMasked = start + center + end;
        }
        // 其他情况
        else {
            certNoMasked = certNoSource;
        }

        return certNoMasked;
    }

    /**
     * Returns null when no enum code equals the argument, which includes a null argument.
     */
    public static String getTypeName(String type) {
        String name = null;
        for (IdentificationType value : IdentificationType.values()) {
            if (value.getType().equals(type)) {
                name = value.getName();
                break;
            }
        }
        return name;
    }

    /**
     * setBackgroundResource can replace the view's padding with the new drawable's padding. The
     * four values read beforehand are therefore applied again afterwards.
     */
    public static void setBackgroundKeepPadding(View view, int resId) {
        if (view != null) {
            int pl = view.getPaddingLeft();
            int pt = view.getPaddingTop();
            int pr = view.getPaddingRight();
            int pb = view.getPaddingBottom();

            view.setBackgroundResource(resId);
            view.setPadding(pl, pt, pr, pb);
        }
    }

    /**
     * Puts largeCert in place of the first entry with the same certType and returns true. It
     * returns false and leaves the list unchanged when nothing matches or an argument is missing.
     * If largeCert has no active time, it takes over the old entry's value, so the argument object
     * itself is modified.
     */
    public static boolean replaceByCertType(Identification largeCert, ArrayList<Identification> certList) {
        boolean result = false;

        if (certList != null && !certList.isEmpty() && largeCert != null && !TextUtils.isEmpty(largeCert.certType)) {
            int index = -1;
            for (int i = 0; i < certList.size(); i++) {
                Identification identification = certList.get(i);
                if (identification != null && largeCert.certType.equals(identification.certType)) {
                    index = i;
                    if (TextUtils.isEmpty(largeCert.certActiveTime)) {
                        largeCert.certActiveTime = identification.certActiveTime;
                    }
                    break;
                }
            }

            if (index != -1) {
                certList.set(index, largeCert);
                result = true;
            }
        }

        return result;
    }

    public static String getGenderName(String gender) {
        String result = "";
        if ("0".equals(gender)) {
            result = "女";
        } else if ("1".equals(gender)) {
            result = "男";
        }
        return result;
    }

    /**
     * Returns null unless the parser accepts the number and it has 18 characters. The seventeenth
     * digit decides the result: odd gives "1" and even gives "0", so 7 yields "1" and 4 yields
     * "0".
     */
    public static String getGenderFromIdCard(String identificationCode) {
        String sex = null;
        if (identificationCode != null && new IdCardParser().isValid(identificationCode)) {
            if (identificationCode.length() == 18) {
                // 18位身份证第17位：奇数为男(1)，偶数为女(0)
                int sexCode = Integer.parseInt(identificationCode.substring(16, 17));
                sex = sexCode % 2 != 0 ? "1" : "0";
            }
        }
        return sex;
    }
}
