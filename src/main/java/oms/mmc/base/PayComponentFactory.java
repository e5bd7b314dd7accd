/*
 * Creates PayComponent instances by registered name: componentClasses maps names to classes, and
 * createComponent builds one through its no-argument constructor, then attaches the context.
 */
package oms.mmc.base;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class PayComponentFactory {
    public Map<String, Class<? extends PayComponent>> componentClasses = new HashMap<>();

    public final PayComponent createComponent(Context context, String name) {
        Class<? extends PayComponent> clazz = componentClasses.get(name);
        PayComponent component = null;
        // Yields null for an unregistered name or when instantiation fails; only the two caught
        // exceptions are swallowed.
        if (clazz != null) {
            try {
                component = clazz.newInstance();
                component.attachContext(context);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return component;
    }
}
