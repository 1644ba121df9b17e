/*
 * Indexes CA certificates by subject principal so that issuers can be looked up. findIssuer takes
 * the certificates whose subject equals the given certificate's issuer and returns the first one
 * whose public key verifies its signature. Equality and hash are those of the index map.
 */
package app.certs;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertIndex implements IssuerLookup {
    public final LinkedHashMap<X500Principal, Set<X509Certificate>> bySubject = new LinkedHashMap<>();

    public CertIndex(X509Certificate... caCerts) {
        for (X509Certificate caCert : caCerts) {
            X500Principal subject = caCert.getSubjectX500Principal();
            Set<X509Certificate> subjectCerts = this.bySubject.get(subject);
            if (subjectCerts == null) {
                // Insertion-ordered sets drop duplicate certificates and make findIssuer try
                // same-subject candidates in constructor order.
                subjectCerts = new LinkedHashSet<>(1);
                this.bySubject.put(subject, subjectCerts);
            }
            subjectCerts.add(caCert);
        }
    }

    @Override
    public final X509Certificate findIssuer(X509Certificate cert) {
        Set<X509Certificate> subjectCerts = this.bySubject.get(cert.getIssuerX500Principal());
        if (subjectCerts == null) {
            return null;
        }
        Iterator<X509Certificate> it = subjectCerts.iterator();
        while (it.hasNext()) {
            X509Certificate issuer = it.next();
            PublicKey publicKey = issuer.getPublicKey();
            // Any verification failure moves on to the next candidate; null comes back when no
            // subject matches or no candidate verifies.
            try {
                cert.verify(publicKey);
                return issuer;
            } catch (Exception unused) {
            }
        }
        return null;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof CertIndex) && ((CertIndex) obj).bySubject.equals(this.bySubject));
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.bySubject.hashCode();
    }
}
