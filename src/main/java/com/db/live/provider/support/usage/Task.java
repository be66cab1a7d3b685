package com.db.live.provider.support.usage;

public interface Task<Result> {

    Result call();

}
