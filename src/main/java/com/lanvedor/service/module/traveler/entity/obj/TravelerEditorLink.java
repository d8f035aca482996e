/*
 * A link entry with a title, content text and link label.
 */
package com.lanvedor.service.module.traveler.entity.obj;

import java.io.Serializable;

/**
 * 描述：入口
 */
public class TravelerEditorLink implements Serializable{
    public String infoTitle;
    public String infoContent;
    public String linkText;
}
