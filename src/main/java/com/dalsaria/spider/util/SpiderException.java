/*
 * A RuntimeException created with a message only.
 */
package com.dalsaria.spider.util;

public final class SpiderException extends RuntimeException {
    /**
     * 错误码
     */
    private int code = -1;

    public SpiderException(String message) {
        super(message);
    }


}
