package app.certs;

import app.util.NetUtil;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostnameVerifier implements HostnameVerifier {
    public static final CertHostnameVerifier instance = new CertHostnameVerifier();

    /**
     * Returns the string values of the SAN entries of type i. Entries that are short or null are
     * skipped. Missing SANs or a parsing failure give an empty list.
     */
    public static List<String> getSubjectAltNames(X509Certificate x509Certificate, int i) {
        Integer num;
        ArrayList arrayList = new ArrayList();
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> list : subjectAlternativeNames) {
                if (list != null && list.size() >= 2 && (num = (Integer) list.get(0)) != null && num.intValue() == i) {
                    String str = (String) list.get(1);
                    if (str != null) {
                        arrayList.add(str);
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException unused) {
            return Collections.emptyList();
        }
    }

    public static List<String> getSubjectNames(X509Certificate x509Certificate) {
        // Returns type 7 (iPAddress) entries first, then type 2 (dNSName) entries.
        List<String> subjectAltNames = getSubjectAltNames(x509Certificate, 7);
        List<String> subjectAltNames2 = getSubjectAltNames(x509Certificate, 2);
        ArrayList arrayList = new ArrayList(subjectAltNames.size() + subjectAltNames2.size());
        arrayList.addAll(subjectAltNames);
        arrayList.addAll(subjectAltNames2);
        return arrayList;
    }

    public final boolean matchesHost(String str, X509Certificate x509Certificate) {
        boolean z;
        // The comparison ignores case, so IPv6 hex digits match in either case.
        if (NetUtil.IP_ADDRESS_PATTERN.matcher(str).matches()) {
            // IP addresses are compared against the iPAddress entries (type 7)
            Iterator<String> it = getSubjectAltNames(x509Certificate, 7).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (str.equalsIgnoreCase(it.next())) {
                    return true;
                }
            }
        } else {
            // host names are compared against the dNSName entries (type 2), allowing one leading wildcard label
            z = true;
            // Locale.US keeps lowercasing independent of the device locale.
            String lowerCase = str.toLowerCase(Locale.US);
            Iterator<String> it2 = getSubjectAltNames(x509Certificate, 2).iterator();
            boolean z2 = false;
            while (it2.hasNext()) {
                String next = it2.next();
                // An empty name, or one that starts with "." or ends with "..", never matches.
                if (lowerCase != null && lowerCase.length() != 0 && !lowerCase.startsWith(".") && !lowerCase.endsWith("..") && next != null && next.length() != 0 && !next.startsWith(".") && !next.endsWith("..")) {
                    // Both sides get a trailing dot, so "example.com" and "example.com." compare
                    // equal.
                    if (!lowerCase.endsWith(".")) {
                        lowerCase = lowerCase + '.';
                    }
                    if (!next.endsWith(".")) {
                        next = next + '.';
                    }
                    String lowerCase2 = next.toLowerCase(Locale.US);
                    if (lowerCase2.contains("*")) {
                        // A wildcard is allowed only as the whole first label: a "*." prefix, no
                        // second '*', not just "*.", and a host at least as long as the pattern.
                        if (lowerCase2.startsWith("*.") && lowerCase2.indexOf(42, 1) == -1 && lowerCase.length() >= lowerCase2.length() && !"*.".equals(lowerCase2)) {
                            String substring = lowerCase2.substring(1);
                            if (lowerCase.endsWith(substring)) {
                                int length = lowerCase.length() - substring.length();
                                // The part matched by '*' may not contain a dot. So
                                // "*.example.com." matches "a.example.com." but not
                                // "a.b.example.com.".
                                if (length <= 0 || lowerCase.lastIndexOf(46, length - 1) == -1) {
                                    z2 = true;
                                }
                            }
                        }
                    } else {
                        z2 = lowerCase.equals(lowerCase2);
                    }
                }
                // Stops at the first matching entry.
                if (z2) {
                    return z;
                }
            }
        }
        z = false;
        return z;
    }

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String str, SSLSession sSLSession) {
        try {
            // Only the first peer certificate is checked. An SSLException, such as an unverified
            // peer, gives false.
            return matchesHost(str, (X509Certificate) sSLSession.getPeerCertificates()[0]);
        } catch (SSLException unused) {
            return false;
        }
    }
}
