/*
 * Checks that a TLS peer's first certificate covers the requested host by looking at its subject
 * alternative names. getSubjectAltNames collects the string values of one entry type: 7 for IP
 * addresses, 2 for DNS names. matchesHost uses NetUtil.IP_ADDRESS_PATTERN to choose exact IP
 * matching or DNS matching with a single leading wildcard label. verify passes it the session's
 * leaf certificate. One shared instance is kept in a static field.
 */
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

    public static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        Integer entryType;
        List<String> names = new ArrayList<>();
        try {
            Collection<List<?>> subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> entry : subjectAlternativeNames) {
                // Each entry is a list with the Integer type tag first and the value second; null
                // or short entries, other types and null values are skipped.
                if (entry != null && entry.size() >= 2 && (entryType = (Integer) entry.get(0)) != null && entryType == type) {
                    String name = (String) entry.get(1);
                    if (name != null) {
                        names.add(name);
                    }
                }
            }
            return names;
        } catch (CertificateParsingException unused) {
            return Collections.emptyList();
        }
    }

    public static List<String> getSubjectNames(X509Certificate certificate) {
        // IP entries come first in the result, then DNS entries.
        List<String> ipAddresses = getSubjectAltNames(certificate, 7);
        List<String> dnsNames = getSubjectAltNames(certificate, 2);
        List<String> names = new ArrayList<>(ipAddresses.size() + dnsNames.size());
        names.addAll(ipAddresses);
        names.addAll(dnsNames);
        return names;
    }

    public final boolean matchesHost(String host, X509Certificate certificate) {
        if (NetUtil.IP_ADDRESS_PATTERN.matcher(host).matches()) {
            // IP addresses are compared against the iPAddress entries (type 7)
            Iterator<String> ipAddresses = getSubjectAltNames(certificate, 7).iterator();
            while (true) {
                if (!ipAddresses.hasNext()) {
                    break;
                }
                if (host.equalsIgnoreCase(ipAddresses.next())) {
                    return true;
                }
            }
        } else {
            // host names are compared against the dNSName entries (type 2), allowing one leading wildcard label
            // Locale.US keeps lowercasing independent of the device locale.
            String hostName = host.toLowerCase(Locale.US);
            Iterator<String> dnsNames = getSubjectAltNames(certificate, 2).iterator();
            boolean matched = false;
            while (dnsNames.hasNext()) {
                String pattern = dnsNames.next();
                // Either side is rejected if it is empty, starts with a dot or ends with two dots.
                if (hostName != null && hostName.length() != 0 && !hostName.startsWith(".") && !hostName.endsWith("..") && pattern != null && pattern.length() != 0 && !pattern.startsWith(".") && !pattern.endsWith("..")) {
                    // Both names get a trailing dot so that "a.com" and "a.com." compare as equal.
                    if (!hostName.endsWith(".")) {
                        hostName = hostName + '.';
                    }
                    if (!pattern.endsWith(".")) {
                        pattern = pattern + '.';
                    }
                    String lowerCasePattern = pattern.toLowerCase(Locale.US);
                    if (lowerCasePattern.contains("*")) {
                        // A wildcard counts only as one leading "*." label with no other asterisk,
                        // and never as a bare "*."; the host must be at least as long as the
                        // pattern.
                        if (lowerCasePattern.startsWith("*.") && lowerCasePattern.indexOf('*', 1) == -1 && hostName.length() >= lowerCasePattern.length() && !"*.".equals(lowerCasePattern)) {
                            String suffix = lowerCasePattern.substring(1);
                            if (hostName.endsWith(suffix)) {
                                int wildcardLength = hostName.length() - suffix.length();
                                // The text covered by the asterisk must hold no dot. For pattern
                                // "*.a.com." the suffix is ".a.com."; host "x.a.com." leaves "x"
                                // (wildcardLength 1) and matches, while "y.x.a.com." leaves "y.x",
                                // which holds a dot, and fails.
                                if (wildcardLength <= 0 || hostName.lastIndexOf('.', wildcardLength - 1) == -1) {
                                    matched = true;
                                }
                            }
                        }
                    } else {
                        matched = hostName.equals(lowerCasePattern);
                    }
                }
                if (matched) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String host, SSLSession session) {
        try {
            // Only the first peer certificate is checked; an SSLException, including
            // SSLPeerUnverifiedException for an unverified peer, gives false.
            return matchesHost(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException unused) {
            return false;
        }
    }
}
