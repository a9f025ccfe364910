/*
 * Binder stub that gives its parent a null descriptor and defines a zero flags constant.
 */
package ads.mediation;

public abstract class DefaultFlagsStub extends BaseBinderStub implements RemoteInterface {
    public static final int DEFAULT_FLAGS = 0;

    protected DefaultFlagsStub() {
        super(null);
    }
}
