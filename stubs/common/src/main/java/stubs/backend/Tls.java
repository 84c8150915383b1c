// Stand-in for the apps' backend: the run's own TLS keys (the build's CA, or one made at start; a certificate per host signed by it).
package stubs.backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/** Makes a CA and a trust store holding it, then a server SSLContext for each host the apps connect to. */
final class Tls {
    static final String PASSWORD = "backend";
    private static final char[] PW = PASSWORD.toCharArray();
    private static final AtomicLong SERIAL = new AtomicLong(System.currentTimeMillis());

    private final KeyPair caKey;
    private final X509Certificate ca;
    private final KeyPair hostKey;
    private final Map<String, SSLContext> contexts = new ConcurrentHashMap<>();
    final File trustStore;
    final SSLContext clientContext;

    Tls() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
        gen.initialize(2048);
        hostKey = gen.generateKeyPair();
        // the build's CA (build/backend-ca.sh), which the test JVMs trust from their start: Robolectric's
        // sandboxes each start a backend, but the trust a security provider caches is the JVM's
        String made = System.getProperty("backend.ca");
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        if (made != null && new File(made).isFile()) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(made)) {
                ks.load(in, PW);
            }
            ca = (X509Certificate) ks.getCertificate("ca");
            caKey = new KeyPair(ca.getPublicKey(), (PrivateKey) ks.getKey("ca", PW));
            trust.setCertificateEntry("backend-ca", ca);
            trustStore = new File(System.getProperty("javax.net.ssl.trustStore"));
        } else {
            caKey = gen.generateKeyPair();
            X500Name caName = new X500Name("CN=Backend stand-in CA");
            X509v3CertificateBuilder b = builder(caName, caName, caKey);
            b.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
            b.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
            ca = sign(b, caKey);
            trust.setCertificateEntry("backend-ca", ca);
            trustStore = File.createTempFile("backend-trust", ".p12");
            trustStore.deleteOnExit();
            try (OutputStream out = new FileOutputStream(trustStore)) {
                trust.store(out, PW);
            }
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);
    }

    /** The server side for {@code host}: a certificate naming it, signed by the CA. */
    SSLContext serverContext(String host) {
        return contexts.computeIfAbsent(host, h -> {
            try {
                // Every host's certificate carries the same hostKey and is signed by this run's
                // CA, so only clients that trust that CA, through clientContext or the trust store
                // file, accept it.
                X509v3CertificateBuilder b = builder(new X500Name("CN=Backend stand-in CA"), new X500Name("CN=" + h.replace(",", "")), hostKey);
                boolean ip = h.matches("[0-9.]+") || h.contains(":");
                b.addExtension(Extension.subjectAlternativeName, false,
                        new GeneralNames(new GeneralName(ip ? GeneralName.iPAddress : GeneralName.dNSName, h)));
                X509Certificate cert = sign(b, caKey);
                KeyStore ks = KeyStore.getInstance("PKCS12");
                ks.load(null, null);
                ks.setKeyEntry("host", hostKey.getPrivate(), PW, new Certificate[] {cert, ca});
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, PW);
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(kmf.getKeyManagers(), null, null);
                return ctx;
            } catch (Exception e) {
                throw new IllegalStateException("certificate for " + h, e);
            }
        });
    }

    private static X509v3CertificateBuilder builder(X500Name issuer, X500Name subject, KeyPair key) {
        long now = System.currentTimeMillis();
        // Certificates are valid from one day before they are made until 365 days after, and their
        // serials count up from the run's start time in milliseconds, so each certificate made in
        // one JVM gets a different serial.
        return new JcaX509v3CertificateBuilder(issuer, BigInteger.valueOf(SERIAL.incrementAndGet()),
                new Date(now - 86_400_000L), new Date(now + 365 * 86_400_000L), subject, key.getPublic());
    }

    private static X509Certificate sign(X509v3CertificateBuilder b, KeyPair signer) throws Exception {
        ContentSigner s = new JcaContentSignerBuilder("SHA256withRSA").setProvider("SunRsaSign").build(signer.getPrivate());
        return new JcaX509CertificateConverter().setProvider("SUN").getCertificate(b.build(s));
    }
}
