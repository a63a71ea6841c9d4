/*
 * Exposes the component's map of string keys to ViewFactory providers through the raw Provider
 * interface, fetching it anew on every get().
 */
package app.di2;

import java.util.Map;

import inject.Provider;
import ui.ViewFactory;

public final class MapProvider implements Provider
{
    public final AppDependencies component;

    public MapProvider(AppDependencies component)
    {
        this.component = component;
    }

    @Override
    public final Object get()
    {
        Map<String, Provider<ViewFactory>> map = component.provideViewProviders();
        // A null map fails fast with NullPointerException, so a call to get() that returns always
        // yields a non-null Map.
        if (map == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return map;
    }
}
