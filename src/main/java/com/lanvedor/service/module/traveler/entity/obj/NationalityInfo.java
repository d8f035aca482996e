/*
 * A nationality entry that pairs an index letter with its display name.
 */
package com.lanvedor.service.module.traveler.entity.obj;

import java.io.Serializable;

public class NationalityInfo implements Serializable{
    public String firstLetter;
    public String countryCNName;  //展示国籍具体名称
}
