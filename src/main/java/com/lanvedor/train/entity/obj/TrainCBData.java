/*
 * A plain holder of four public city-name strings with a no-argument constructor.
 */
package com.lanvedor.train.entity.obj;

public class TrainCBData {
	public String cityName;
	public String cName;

	public String cPY;

	public String cPYS;

	public TrainCBData() {
	}
}
