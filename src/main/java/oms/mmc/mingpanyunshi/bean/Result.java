/*
 * isOk is true only for status 1. An unset status, which is 0, counts as failure.
 */
package oms.mmc.mingpanyunshi.bean;

/**
 * 接口返回的公共部分，status 为 1 表示成功
 */
public class Result extends Base {

    private int status;

    public boolean isOk() {
        return status == 1;
    }
}
