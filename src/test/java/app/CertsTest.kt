/*
 * Checks the certificate helpers against certificates minted on the fly: hostname matching by
 * subject alternative names, chain building up to an indexed root, the chain-length limit, and
 * issuer lookup by signature rather than by name. Every certificate comes from cert(), which signs
 * with fresh EC keys and draws its serial from a per-instance counter.
 */
package app

import app.certs.CertChainBuilder
import app.certs.CertHostnameVerifier
import app.certs.CertIndex
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.GeneralName
import org.bouncycastle.asn1.x509.GeneralNames
import org.bouncycastle.x509.X509V3CertificateGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.cert.X509Certificate
import java.util.Date
import javax.net.ssl.SSLPeerUnverifiedException
import javax.security.auth.x500.X500Principal

/**
 * X509V3CertificateGenerator is deprecated in Bouncy Castle, and cert() relies on it.
 */
@Suppress("DEPRECATION")
class CertsTest {
    private var serial = 1L

    /**
     * 256-bit EC keys, to match the SHA256withECDSA algorithm that cert() signs with.
     */
    private fun keys(): KeyPair = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()

    /** A certificate for [subject], signed by [issuer] (itself when null), with these SANs. */
    private fun cert(subject: String, key: KeyPair, issuer: Pair<String, KeyPair>? = null, vararg sans: GeneralName): X509Certificate =
        X509V3CertificateGenerator().run {
            // Increasing serials keep two certificates with the same subject, like the impostor
            // and the real CA below, distinct.
            setSerialNumber(BigInteger.valueOf(serial++))
            setSubjectDN(X500Principal("CN=$subject"))
            setIssuerDN(X500Principal("CN=${issuer?.first ?: subject}"))
            // Validity starts a minute in the past and lasts a day, so a certificate is already
            // valid when the test checks it.
            setNotBefore(Date(System.currentTimeMillis() - 60_000))
            setNotAfter(Date(System.currentTimeMillis() + 86_400_000))
            setPublicKey(key.public)
            setSignatureAlgorithm("SHA256withECDSA")
            if (sans.isNotEmpty()) addExtension(Extension.subjectAlternativeName, false, GeneralNames(sans))
            // The issuer's private key signs, or the subject's own key for a self-signed root;
            // findIssuer and chain building depend on this signature.
            generate((issuer?.second ?: key).private)
        }

    @Test
    fun hostNamesMatchTheSubjectAltNames() {
        val key = keys()
        val cert = cert("site", key, null,
            GeneralName(GeneralName.dNSName, "www.example.com"), GeneralName(GeneralName.dNSName, "*.example.org"),
            GeneralName(GeneralName.iPAddress, "192.168.0.1"))
        val verifier = CertHostnameVerifier.instance
        assertTrue(verifier.matchesHost("www.example.com", cert))
        assertTrue(verifier.matchesHost("WWW.Example.COM", cert))
        assertTrue(verifier.matchesHost("a.example.org", cert))
        assertFalse("a wildcard covers one label only", verifier.matchesHost("a.b.example.org", cert))
        // The bare domain fails too, because the star has to stand for one whole label.
        assertFalse(verifier.matchesHost("example.org", cert))
        assertTrue(verifier.matchesHost("192.168.0.1", cert))
        assertFalse(verifier.matchesHost("192.168.0.2", cert))
        assertFalse(verifier.matchesHost("other.net", cert))
    }

    @Test
    fun chainsRunFromTheLeafToATrustedRoot() {
        val rootKey = keys()
        val root = cert("root", rootKey)
        val midKey = keys()
        val mid = cert("mid", midKey, "root" to rootKey)
        val leaf = cert("leaf", keys(), "mid" to midKey)
        // The peer sent only leaf and mid, yet the result is leaf first and ends with the root
        // taken from the index.
        assertEquals(listOf(leaf, mid, root), CertChainBuilder(CertIndex(root)).buildChain(listOf(leaf, mid), "leaf"))

        // This root has the same name as the real one but a different key, so the chain cannot be
        // completed even when the real root is sent.
        val stranger = CertChainBuilder(CertIndex(cert("root", keys())))
        val untrusted = assertThrows(SSLPeerUnverifiedException::class.java) { stranger.buildChain(listOf(leaf, mid, root), "leaf") }
        assertTrue(untrusted.message!!.startsWith("Failed to find a trusted cert that signed"))
    }

    @Test
    fun aChainOfMoreThanNinePeerCertificatesIsRefused() {
        // Eleven keys yield ten links, c0 to c9, each signed by the next key; c9's issuer is never
        // built, yet the length check has to fail first.
        val keys = List(11) { keys() }
        val chain = (0 until 10).map { cert("c$it", keys[it], "c${it + 1}" to keys[it + 1]) }
        val error = assertThrows(SSLPeerUnverifiedException::class.java) {
            CertChainBuilder(CertIndex(cert("other", keys()))).buildChain(chain, "c0")
        }
        assertTrue(error.message!!.startsWith("Certificate chain too long"))
    }

    @Test
    fun indexFindsTheIssuerWhoseKeySigned() {
        val realKey = keys()
        val impostor = cert("ca", keys())
        val real = cert("ca", realKey)
        val signed = cert("leaf", keys(), "ca" to realKey)
        // The impostor comes first and has the same subject, so a lookup by name alone would
        // return it.
        val index = CertIndex(impostor, real)
        assertSame(real, index.findIssuer(signed))
        // An issuer missing from the index yields null, not an exception.
        assertNull(index.findIssuer(cert("leaf", keys(), "nobody" to keys())))
    }
}
