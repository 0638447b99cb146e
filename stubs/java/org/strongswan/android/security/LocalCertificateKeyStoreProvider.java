/*
 * Stand-in for strongSwan's org.strongswan.android.security.LocalCertificateKeyStoreProvider (the
 * IKE engine is not served by any registry here). VpnApplication registers it with
 * java.security.Security; this stand-in offers no services.
 */
package org.strongswan.android.security;

import java.security.Provider;

public class LocalCertificateKeyStoreProvider extends Provider {
    private static final long serialVersionUID = 1L;

    public LocalCertificateKeyStoreProvider() {
        super("LocalCertificateKeyStoreProvider", 1.0, "Local certificate key store (stand-in)");
    }
}
