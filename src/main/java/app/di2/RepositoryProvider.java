/*
 * Hands out the component's DataSource through the raw Provider interface; get() returns Object,
 * so callers must cast the result.
 */
package app.di2;

import inject.Provider;
import ui.DataSource;

// ConfigProvider と構造は同じ。ただし使用されるコンポーネントメソッドが異なる
public final class RepositoryProvider implements Provider {
    public final AppDependencies component;

    public RepositoryProvider(AppDependencies component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // A null DataSource is rejected with NullPointerException instead of being passed on.
        DataSource dataSource = component.provideDataSource();
        if (dataSource == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return dataSource;
    }
}
