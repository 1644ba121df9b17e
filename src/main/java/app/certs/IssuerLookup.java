/*
 * A one-method interface, so a lookup can be given as a lambda; callers must handle a null result.
 */
package app.certs;

import java.security.cert.X509Certificate;

/**
 * Finds the trusted certificate that signed a certificate, or null when none did.
 */
public interface IssuerLookup {
    X509Certificate findIssuer(X509Certificate cert);
}
