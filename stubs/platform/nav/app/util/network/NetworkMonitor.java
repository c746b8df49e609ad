// Stand-in: nav platform's network monitor.
package platform.nav.app.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkMonitor {

    public static class Holder {
        public static final NetworkMonitor INSTANCE = new NetworkMonitor();
    }

    public Context context;

    public boolean isOnline() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
