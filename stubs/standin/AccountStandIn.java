/*
 * Stand-in for the device's account (sign-in) service, which is not rebuilt here. It answers the
 * SDK's IAccountInformation calls for one user, signed in unless a test signs it out: authorising
 * an app key hands back a session that GatewayStandIn accepts, and the login state is 200.
 * Tests and the start register it as the binder that Services.bindService reaches.
 */
package standin;

import android.os.Bundle;
import android.os.RemoteException;

import com.yunos.account.callback.IAccountCallback;
import com.yunos.account.callback.IAccountInformation;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class AccountStandIn extends IAccountInformation.Stub {

    /** authorize_msg codes of the account service. */
    static final int AUTHORIZED = -1001;
    static final int NOT_SIGNED_IN = -1003;

    private final String userNick;
    private final Set<String> authorizedKeys = new HashSet<String>();
    private boolean signedIn = true;
    private String session;

    public AccountStandIn(String userNick) {
        this.userNick = userNick;
    }

    /** Signs the user in or out; signing out drops the session and every authorisation. */
    public synchronized void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
        if (!signedIn) {
            session = null;
            authorizedKeys.clear();
        }
    }

    @Override
    public void authorize(String appKey, Bundle option, IAccountCallback callback) throws RemoteException {
        String code;
        synchronized (this) {
            if (!signedIn) {
                code = null;
            } else {
                if (session == null) {
                    session = gateway().newSession(userNick);
                }
                authorizedKeys.add(appKey);
                code = session;
            }
        }
        callback.getAuthorizeCode(code != null ? AUTHORIZED : NOT_SIGNED_IN, code, option);
    }

    private static GatewayStandIn gateway() {
        try {
            return GatewayStandIn.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void isAuthorized(String appKey, IAccountCallback callback) throws RemoteException {
        boolean authorized;
        synchronized (this) {
            authorized = signedIn && authorizedKeys.contains(appKey);
        }
        callback.getAuthorizeStatus(authorized);
    }

    @Override
    public synchronized int getLoginState() {
        return signedIn ? 200 : 0;
    }
}
