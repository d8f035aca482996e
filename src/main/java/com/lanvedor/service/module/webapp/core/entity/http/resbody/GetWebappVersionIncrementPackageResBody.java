/*
 * Response describing one package: checksum, data version, file name and path, and zip size. It
 * also describes an hpIPatch file with its own path, name, size, checksum and enable flag. The
 * underscore fields hold a local version, model name, uzType and an update flag next to the server
 * values.
 */
package com.lanvedor.service.module.webapp.core.entity.http.resbody;

public class GetWebappVersionIncrementPackageResBody {

	public String md5;
	public String dataVersion;
	public String fileName;
	public String filePath;
	public String zipSize;
	public String hpIPatchFilePath;
	public String hpIPatchFileName;
	public String hpIPatchEnable;
	public String hpIPatchBytes;
	public String hpIPatchMD5;
	public String catalogPath;
	public String _localVersion;
	public String _modelName;
	public String _uzType;
	public boolean _isUpdate;
}
