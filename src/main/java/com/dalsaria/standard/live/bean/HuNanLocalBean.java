/*
 * Carries the result of the region check. isTrue is an int flag rather than a boolean, so callers
 * compare it with 1. cp is a string code, so callers compare it with "1" or "2" as text, not as
 * numbers.
 */
package com.dalsaria.standard.live.bean;

/**
 * 区域校验结果：isTrue 1 在区域内，cp 区域(1 湖南 2 河北)，routineCode 重新定位用的小程序码
 */
public class HuNanLocalBean {

    private int isTrue;
    private String cp;
    private String routineCode;

    public int getIsTrue() { return isTrue; }

    public void setIsTrue(int isTrue) { this.isTrue = isTrue; }

    public String getCp() { return cp; }

    public void setCp(String cp) { this.cp = cp; }

    public String getRoutineCode() { return routineCode; }

    public void setRoutineCode(String routineCode) { this.routineCode = routineCode; }
}
