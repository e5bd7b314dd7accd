/*
 * An empty package-private class with no fields or methods.
 */
package oms.mmc.mingpanyunshi.agen;

class YunShiAgent$1 {}
