package com.db.live.provider.dal.net.http.entity;

import java.io.Serializable;

/**
 * An app of the copyright list.
 */
public class CopyRightAppEntity implements Serializable {
}
