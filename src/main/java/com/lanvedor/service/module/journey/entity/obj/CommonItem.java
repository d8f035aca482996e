/*
 * Serializable base item with an ID, title, image URL and redirect URL; IdentityCardObject extends
 * it.
 */
package com.lanvedor.service.module.journey.entity.obj;

import java.io.Serializable;

public class CommonItem implements Serializable {
    public String id;
    public String title;
    public String imageUrl;
    public String redirectUrl;
}
