/*
 * Supplies what ConfigProvider, MapProvider and RepositoryProvider read on each get() call, plus
 * the Application.
 */
package app.di2;

import android.app.Application;

import java.util.Map;

import inject.Provider;
import ui.AppConfig;
import ui.DataSource;
import ui.ViewFactory;

public interface AppDependencies{
    AppConfig provideConfig();

    Application provideApplication();

    Map<String, Provider<ViewFactory>> provideViewProviders();

    DataSource provideDataSource();

}
