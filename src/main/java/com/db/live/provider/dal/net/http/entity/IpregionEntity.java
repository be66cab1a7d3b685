package com.db.live.provider.dal.net.http.entity;

import java.io.Serializable;

/**
 * The region of an IP address.
 */
public class IpregionEntity implements Serializable {
}
