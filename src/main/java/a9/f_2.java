package a9;

import org.conscrypt.ConscryptHostnameVerifier;

/**
 * Stateless ConscryptHostnameVerifier exposed as the single shared instance a.
 */
public final class f_2 implements ConscryptHostnameVerifier {
    public static final f_2 a = new f_2();
}
