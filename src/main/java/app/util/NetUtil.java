/*
 * Holds one precompiled pattern that tells IP literals from host names. It checks only which
 * characters appear, not how many parts there are or how large each number is. Group 1 is the IPv6
 * branch and group 2 the IPv4 one.
 */
package app.util;

import java.util.regex.Pattern;

public final class NetUtil {
    /**
     * An IPv6 literal (hex digits and colons, an embedded IPv4 tail allowed) or an IPv4 literal
     * (digits and dots). Anything else is a host name.
     */
    public static final Pattern IP_ADDRESS_PATTERN = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");
}
