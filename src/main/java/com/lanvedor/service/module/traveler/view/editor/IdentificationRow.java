package com.lanvedor.service.module.traveler.view.editor;

import android.content.Context;

/**
 * 证件行: the certificate type as label (tap to change it), the number as input, and an icon to
 * remove the row.
 */
public class IdentificationRow extends SimpleEditor implements CertErrorEditor {

    public IdentificationRow(Context context) {
        super(context);
    }
}
