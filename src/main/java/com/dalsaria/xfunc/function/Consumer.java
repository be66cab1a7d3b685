package com.dalsaria.xfunc.function;

/**
 * Consumer consumes one param
 * @param <Param1> the param
 */
public interface Consumer<Param1> {

    /**
     * process something
     * @param param1 param
     */
    void accept(Param1 param1);
}
