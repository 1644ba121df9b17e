/*
 * Builds a certificate chain from the peer's list, starting with its first certificate and
 * appending one issuer per round. Each round takes a trusted issuer from the IssuerLookup when one
 * is found, and otherwise a signer among the remaining peer certificates. The chain is returned
 * once a self-signed trusted issuer is reached, or once the peer certificates run out after some
 * trusted issuer was added; every other ending throws SSLPeerUnverifiedException. isIssuedBy
 * requires matching names and a verifying signature. Equality and hash follow the trust source.
 */
package app.certs;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertChainBuilder extends ChainCleaner {
    public final IssuerLookup trustSource;

    public CertChainBuilder(IssuerLookup issuerLookup) {
        this.trustSource = issuerLookup;
    }

    @Override
    public final List<Certificate> buildChain(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        ArrayDeque<Certificate> peerCertificates = new ArrayDeque<>(chain);
        List<Certificate> result = new ArrayList<>();
        // removeFirst throws NoSuchElementException on an empty chain; the leaf is always the
        // first entry of the result.
        result.add(peerCertificates.removeFirst());
        boolean foundTrustedCertificate = false;
        // At most nine rounds run; a chain still unfinished after them reaches the "too long"
        // exception below.
        for (int round = 0; round < 9; round++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedIssuer = this.trustSource.findIssuer(toVerify);
            if (trustedIssuer != null) {
                // A trusted issuer equal to the leaf itself is not added twice; later in the chain
                // it is always added.
                if (result.size() > 1 || !toVerify.equals(trustedIssuer)) {
                    result.add(trustedIssuer);
                }
                // A trusted issuer that verifies against its own key ends the chain.
                if (isIssuedBy(trustedIssuer, trustedIssuer)) {
                    return result;
                }
                foundTrustedCertificate = true;
            } else {
                // fall back to the certificates the peer sent
                Iterator<Certificate> it = peerCertificates.iterator();
                X509Certificate signingCert;
                do {
                    if (!it.hasNext()) {
                        if (!foundTrustedCertificate) {
                            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed ".concat(toVerify.toString()));
                        }
                        return result;
                    }
                    signingCert = (X509Certificate) it.next();
                } while (!isIssuedBy(toVerify, signingCert));
                // Removing the matched signer keeps it from being picked again in a later round.
                it.remove();
                result.add(signingCert);
            }
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: ".concat(result.toString()));
    }

    public final boolean isIssuedBy(X509Certificate toVerify, X509Certificate signingCert) {
        // The name check comes first, so a signature is verified only against a certificate whose
        // subject matches the issuer name.
        if (toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
            try {
                toVerify.verify(signingCert.getPublicKey());
                return true;
            } catch (GeneralSecurityException unused) {
                return false;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof CertChainBuilder) && ((CertChainBuilder) obj).trustSource.equals(this.trustSource));
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.trustSource.hashCode();
    }
}
