/*
 * A serializable response body holding a list of TrainCity stations and a version string.
 */
package com.lanvedor.train.entity.resbody;

import com.lanvedor.module.database.entity.TrainCity;

import java.io.Serializable;
import java.util.List;

public class GetTrainStationResBody implements Serializable {

	public List<TrainCity> stations;
	public String version;
}
