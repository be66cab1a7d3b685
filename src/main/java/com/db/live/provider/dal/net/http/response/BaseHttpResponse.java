package com.db.live.provider.dal.net.http.response;

import java.io.Serializable;

/**
 * Base of the responses; each subclass holds its own data.
 */
public class BaseHttpResponse implements Serializable {
}
