package com.lanvedor.service.module.traveler.view.editor;

/**
 * A certificate entry whose number may be of a doubtful length: its type label and number.
 */
public interface CertErrorEditor {

    String getLabel();

    String getInputValue();
}
