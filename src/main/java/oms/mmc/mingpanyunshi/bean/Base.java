package oms.mmc.mingpanyunshi.bean;

import java.io.Serializable;

/**
 * 接口数据的基类，可放入 Bundle
 */
public class Base implements Serializable {
}
