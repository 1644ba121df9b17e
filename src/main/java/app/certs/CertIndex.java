package app.certs;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * Holds trusted certificates grouped by subject, in insertion order, so lookups try them in the
 * order they were given.
 */
public final class CertIndex implements IssuerLookup {
    public final LinkedHashMap bySubject = new LinkedHashMap();

    public CertIndex(X509Certificate... x509CertificateArr) {
        for (X509Certificate x509Certificate : x509CertificateArr) {
            X500Principal subjectX500Principal = x509Certificate.getSubjectX500Principal();
            Set set = (Set) this.bySubject.get(subjectX500Principal);
            if (set == null) {
                // Capacity 1, because a subject usually has one certificate.
                set = new LinkedHashSet(1);
                this.bySubject.put(subjectX500Principal, set);
            }
            set.add(x509Certificate);
        }
    }

    @Override
    public final X509Certificate findIssuer(X509Certificate x509Certificate) {
        // Only certificates whose subject equals the issuer name are tried. The first one whose
        // key verifies the signature is returned. Any exception from verify just moves on to the
        // next.
        Set set = (Set) this.bySubject.get(x509Certificate.getIssuerX500Principal());
        if (set == null) {
            return null;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            X509Certificate x509Certificate2 = (X509Certificate) it.next();
            PublicKey publicKey = x509Certificate2.getPublicKey();
            try {
                x509Certificate.verify(publicKey);
                return x509Certificate2;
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
