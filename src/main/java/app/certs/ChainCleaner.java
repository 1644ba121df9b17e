/*
 * Declares the single step that rebuilds a peer's chain for a given host. Implementations return
 * the ordered chain or throw SSLPeerUnverifiedException to reject the peer.
 */
package app.certs;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Turns the certificates a peer sent into the chain from its leaf to a trusted root.
 */
public abstract class ChainCleaner {
    public abstract List<Certificate> buildChain(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException;
}
