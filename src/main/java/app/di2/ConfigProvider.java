/*
 * Adapts AppDependencies.provideConfig() to the raw Provider interface, calling through on every
 * get() and rejecting a null config.
 */
package app.di2;

import inject.Provider;
import ui.AppConfig;

public final class ConfigProvider implements Provider
{
    public final AppDependencies component;

    // 作成される Provider は AppDependencies から直接値を取得する

    public ConfigProvider(final AppDependencies component)
    {
        this.component = component;
    }

    @Override
    public final Object get()
    {
        // The class keeps no cached copy. A null config is turned into a NullPointerException
        // rather than returned.
        AppConfig config = component.provideConfig();
        if (config == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return config;
    }
}
