/*
 * Final Config subclass whose only constructor hands null to the Config constructor.
 */
package app.model;

import io.karte.android.core.config.Config;

public final class DefaultModel extends Config {
    protected DefaultModel() {
        super(null);
    }
}
