package com.dalsaria.xfunc.function;

/**
 * Function transform one param into another
 * @param <Param1> "from" param
 * @param <Result> "to" param
 */
public interface Function<Param1, Result> {

    /**
     * transform param1 into result
     * @param param1 param
     * @return result
     */
    Result apply(Param1 param1);
}
