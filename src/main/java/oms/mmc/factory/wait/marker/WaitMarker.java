package oms.mmc.factory.wait.marker;

/**
 * 标记接口
 */
public interface WaitMarker<T> {
}
