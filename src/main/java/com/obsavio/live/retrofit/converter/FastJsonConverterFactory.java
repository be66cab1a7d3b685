/*
 * Supplies a Retrofit converter factory backed by fastjson; each create call returns the one made
 * by fastjson's Retrofit support.
 */
package com.obsavio.live.retrofit.converter;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import retrofit2.Converter;

/**
 * fastjson 的 Retrofit 转换器
 */
public final class FastJsonConverterFactory {

    private FastJsonConverterFactory() {
    }

    public static Converter.Factory create() {
        return Retrofit2ConverterFactory.create();
    }
}
