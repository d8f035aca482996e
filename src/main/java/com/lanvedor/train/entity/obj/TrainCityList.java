/*
 * Groups TrainCity entries under one title. The list starts empty rather than null, and the class
 * is serializable.
 */
package com.lanvedor.train.entity.obj;

import com.lanvedor.module.database.entity.TrainCity;

import java.io.Serializable;
import java.util.ArrayList;

public class TrainCityList implements Serializable{
	
	public String title;
	public ArrayList<TrainCity> trainCityList = new ArrayList<TrainCity>();
}
