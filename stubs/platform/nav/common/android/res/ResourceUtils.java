// Stand-in: nav platform's resource helpers.
package platform.nav.common.android.res;

import android.content.Context;

public class ResourceUtils {
    public static boolean getBoolean(Context context, int id) {
        return context.getResources().getBoolean(id);
    }
}
