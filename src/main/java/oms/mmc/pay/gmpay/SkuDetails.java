package oms.mmc.pay.gmpay;

/**
 * 商品详情（本项目只查询购买记录，不查询详情）
 */
public class SkuDetails {
}
