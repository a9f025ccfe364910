/*
 * Ad config carrying an adapter class name, with null, false and 1 fixed for the remaining base
 * fields.
 */
package ads.mediation;

import android.net.Uri;

public final class UriAdConfig extends BaseAdConfig {

    public UriAdConfig(String mediationAdapterClassName, Uri uri) {
        super(mediationAdapterClassName, null, false, 1);
    }
}
