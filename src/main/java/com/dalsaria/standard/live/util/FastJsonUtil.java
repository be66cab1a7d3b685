package com.dalsaria.standard.live.util;

import com.alibaba.fastjson.JSON;

/**
 * fastjson 工具类
 */
public class FastJsonUtil {

    /**
     * volatile keeps the double-checked lock from publishing a partly built instance to another
     * thread.
     */
    private static volatile FastJsonUtil instance;

    private FastJsonUtil() {
    }

    public static FastJsonUtil getInstance() {
        if (instance == null) {
            synchronized (FastJsonUtil.class) {
                if (instance == null) {
                    instance = new FastJsonUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 为一个 Json 串创建一个 javabean
     *
     * @param json  json 字符串
     * @param clazz bean 的 Class 对象
     * @return 一个 javabean
     */
    public <T> T fromJson(String json,Class<T> clazz){
        // Both methods keep no state and hand straight to fastjson's static JSON calls.
        return JSON.parseObject(json,clazz);
    }

    /**
     * 为一个 javabean 创建一个 Json
     *
     * @param bean javabean
     * @return json 字符串
     */
    public String toJson(Object bean){
        return JSON.toJSONString(bean);
    }

}
