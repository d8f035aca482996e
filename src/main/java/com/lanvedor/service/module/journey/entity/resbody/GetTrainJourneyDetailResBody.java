/*
 * Groups the train detail answer into a CityPlayMethodObject, a TrainInfoObject, passenger and
 * related service lists and a TrainMaoInfoObj. No field is initialised, so each stays null until
 * assigned and must be checked before use.
 */
package com.lanvedor.service.module.journey.entity.resbody;

import com.lanvedor.service.module.journey.entity.obj.CityPlayMethodObject;
import com.lanvedor.service.module.journey.entity.obj.RelatedServiceObject;
import com.lanvedor.service.module.journey.entity.obj.TrainInfoObject;
import com.lanvedor.service.module.journey.entity.obj.TrainMaoInfoObj;
import com.lanvedor.service.module.journey.entity.obj.TrainPassengerListObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * gettrainjourneydetail
 *
 */
public class GetTrainJourneyDetailResBody implements Serializable {
    public CityPlayMethodObject cityPlayMethod;
    public TrainInfoObject trainInfo;
    /**
     * Unlike the flight detail body, passengers here are TrainPassengerListObject items.
     */
    public ArrayList<TrainPassengerListObject> passengerList;
    public ArrayList<RelatedServiceObject> relatedService;
    public TrainMaoInfoObj mapInfo;
}
