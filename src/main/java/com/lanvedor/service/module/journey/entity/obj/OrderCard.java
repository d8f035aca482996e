/*
 * Serializable journey card that is passed between screens as an intent extra. Type-specific data
 * rides in serializableData, which the train detail screen casts to ExtendTrainObject. Most
 * strings default to "" and most lists to empty. The two transient flags are skipped by Java
 * serialization and come back false on any deserialized copy.
 */
package com.lanvedor.service.module.journey.entity.obj;

import com.lanvedor.service.module.journey.entity.reqbody.SaveSingleJourneyReqBody;
import com.qualerel.lib.core.encode.json.JsonExclude;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行程卡片实体
 */
public class OrderCard implements Serializable {

    public String relatedCardId = "";           //行程项目ID(计划行程单查询返回扩展Key)
    public String projectTag = "";              //行程单卡专用标签
    public String actureProjectTag = "";        //真实卡片类型标签
    public String orderId = "";                 //订单ID
    public String orderSerialId = "";           //订单序列ID
    public String orderUrl = "";                //订单跳转URL
    public String createSource = "";            //订单来源
    public String resourceId = "";              //资源订单ID（查询返回扩展Key）
    public String resourceProductId = "";       //资源订单产品ID（查询返回扩展Key）
    public String journeyDate = "";             //行程日期（查询返回扩展Key）
    public String poiType = "";                 //业务类型（查询返回扩展Key）
    /**
     * Unlike most strings here, isReturn and returnDate default to null.
     */
    public String isReturn;                     //是否往返
    public String isCanDelete = "";             //是否能删除
    public String returnDate;                   //返回时间
    /**
     * Defaults to null, unlike the other lists here, which start empty.
     */
    public ArrayList<RecommendServiceItem> recommendServiceList;    //该行程单的推荐服务列表

    public String startCity;        //跳转携带的出发地城市 格式:ID|NAME
    public String destCity;         //跳转携带的目的地城市 格式:ID|NAME
    /**
     * Split forms of the destination; TrainJourneyDetailActivity passes destCityId and
     * destCityName to getCity.
     */
    public String destCityId;
    public String destCityName;
    public String startCityId;
    public String startCityName;
    public String tipsText;//提示文案
    public String tipsIconUrl;//提示文案icon
    public String tipsBgColor;//提示文案背景颜色
    public String tipsTextColor;//提示文案字体颜色

    //卡片附加数据
    public Serializable serializableData;

    //解析的卡片Extend
    public Map extendData = new HashMap<>();
    //解析卡片按钮扩展
    public List<HashMap<String,String>> buttonList = new ArrayList<>();
    /**
     * Each entry is a HashMap of string pairs, which is Serializable, so the list travels with the
     * card.
     */
    public List<HashMap<String,String>> relatedService = new ArrayList<>();         //关联服务对象

    public String listPosition = "";   //行程项目清单条目位置
    public String projectName = "";   //项目名称
    public String routeNumb = "";     //航段（holiday接口修改计划行程单按钮使用）
    public String orderType = "";        // 订单类型  1：团队  2：个人

    /**
     * Transient, so it is not serialized and resets to false on a deserialized copy.
     */
    public transient boolean hasShowMoreFunction = false;

    public ArrayList<RelatedCardItem> relatedCardList = new ArrayList<>();//关联卡片列表
    /**
     * Created eagerly, so it is never null on a new card; its type must be Serializable for the
     * card to go through an intent.
     */
    public SaveSingleJourneyReqBody journeyScheduleImport = new SaveSingleJourneyReqBody();
    /**
     * Transient like hasShowMoreFunction, so it reads false after deserialization.
     */
    public transient boolean isHistory = false;
    //本地操作参数
    @JsonExclude
    public boolean forAdd = true; //添加行程时使用:true是从卡片添加的行程;false是客户端自己创建的行程

}
