/*
 * Supplies one fixed username and password to every java.net authentication request, whatever
 * host, realm or scheme asks.
 */
package unnamed;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

final class CredentialsAuthenticator extends Authenticator {
    private final String username;
    private final String password;

    public CredentialsAuthenticator(final String username, final String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public final PasswordAuthentication getPasswordAuthentication() {
        // A new char array is built from the stored password on each call.
        return new PasswordAuthentication(this.username, this.password.toCharArray());
    }
}
