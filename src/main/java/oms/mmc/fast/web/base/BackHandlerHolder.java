/*
 * Wraps a BackPressHandler in a mutable public field, so callers can swap it.
 */
package oms.mmc.fast.web.base;

/**
 * 持有{@link BackPressHandler}
 */
public final class BackHandlerHolder {
    public BackPressHandler handler;

    public BackHandlerHolder(BackPressHandler handler) {
        this.handler = handler;
    }

}
