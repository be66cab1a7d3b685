package com.db.live.provider.support.usage;

public interface Converter<Param, Result> {
    Result convert(Param data);
}
