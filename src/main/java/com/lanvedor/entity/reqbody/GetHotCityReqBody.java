/*
 * Request payload for hot cities, with an optional version and a project type flag.
 */
package com.lanvedor.entity.reqbody;

public class GetHotCityReqBody{

    //版本，非必填
    public String version;

    //项目类型：0-差旅，1-酒店
    public String projectType;
}
