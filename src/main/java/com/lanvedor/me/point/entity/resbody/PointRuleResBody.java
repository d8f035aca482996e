/*
 * Response body whose content string PointRuleActivity loads into its WebView as HTML.
 */
package com.lanvedor.me.point.entity.resbody;

import java.io.Serializable;

public class PointRuleResBody implements Serializable {

    //富文本
    public String content;
}
