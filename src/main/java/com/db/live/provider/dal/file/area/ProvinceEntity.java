package com.db.live.provider.dal.file.area;

import java.io.Serializable;

/**
 * A province of the area data.
 */
public class ProvinceEntity implements Serializable {
}
