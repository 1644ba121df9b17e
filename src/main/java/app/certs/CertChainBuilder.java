package app.certs;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Orders a peer's certificates into a chain, from the leaf up to a trusted root, using trustSource
 * first.
 */
public final class CertChainBuilder extends ChainCleaner {
    public final IssuerLookup trustSource;

    public CertChainBuilder(IssuerLookup issuerLookup) {
        this.trustSource = issuerLookup;
    }

    @Override
    public final List<Certificate> buildChain(List<Certificate> list, String str) throws SSLPeerUnverifiedException {
        // The deque is a copy, so peer certificates can be removed once used without changing the
        // caller's list. An empty list makes removeFirst throw.
        ArrayDeque arrayDeque = new ArrayDeque(list);
        ArrayList arrayList = new ArrayList();
        arrayList.add(arrayDeque.removeFirst());
        boolean z2 = false;
        // At most 9 rounds are allowed; a chain that is still open after that is rejected.
        for (int i2 = 0; i2 < 9; i2++) {
            X509Certificate x509Certificate2 = (X509Certificate) arrayList.get(arrayList.size() - 1);
            X509Certificate findIssuer = this.trustSource.findIssuer(x509Certificate2);
            if (findIssuer != null) {
                // A trusted leaf that is its own trusted issuer is not added a second time.
                if (arrayList.size() > 1 || !x509Certificate2.equals(findIssuer)) {
                    arrayList.add(findIssuer);
                }
                // A self-signed trusted certificate is a root, so the chain ends here.
                if (isIssuedBy(findIssuer, findIssuer)) {
                    return arrayList;
                }
                // Once any trusted certificate is in the chain, running out of peer certificates
                // returns the chain instead of failing.
                z2 = true;
            } else {
                // fall back to the certificates the peer sent
                Iterator it = arrayDeque.iterator();
                X509Certificate x509Certificate;
                do {
                    if (!it.hasNext()) {
                        if (!z2) {
                            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed ".concat(x509Certificate2.toString()));
                        }
                        return arrayList;
                    }
                    x509Certificate = (X509Certificate) it.next();
                } while (!isIssuedBy(x509Certificate2, x509Certificate));
                // Removing the match keeps a peer certificate from being used twice.
                it.remove();
                arrayList.add(x509Certificate);
            }
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: ".concat(arrayList.toString()));
    }

    public final boolean isIssuedBy(X509Certificate x509Certificate, X509Certificate x509Certificate2) {
        // The names are compared first, so verify only runs on likely issuers. A failed signature
        // check counts as not issued.
        if (x509Certificate.getIssuerDN().equals(x509Certificate2.getSubjectDN())) {
            try {
                x509Certificate.verify(x509Certificate2.getPublicKey());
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
