package app.model;

/**
 * Model that passes null to the base constructor; construction is limited to subclasses and the
 * package.
 */
public final class DefaultModel extends BaseModel {
    protected DefaultModel() {
        super(null);
    }
}
