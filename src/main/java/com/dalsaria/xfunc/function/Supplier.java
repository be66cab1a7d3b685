package com.dalsaria.xfunc.function;

/**
 * Produces a value with no input; Lazy uses it to build its cached value.
 */
public interface Supplier<Result> {

    /**
     * @return a result
     */
    Result call();

}
