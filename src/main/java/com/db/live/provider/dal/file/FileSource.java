package com.db.live.provider.dal.file;

/**
 * ================================================
 * <p>
 * 说    明：文件源
 * ================================================
 */
public interface FileSource {
}
