package app.serial;

import kotlin.jvm.internal.Intrinsics;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import org.jetbrains.annotations.NotNull;

public final class InetAddressesKt {
    // The address is parsed as the authority part of a URL to split host and port.
    public static final @NotNull InetSocketAddress toInetSocketAddress(@NotNull String address) throws MalformedURLException, UnknownHostException {
        Intrinsics.checkNotNullParameter(address, "address");
        // The input must carry an explicit port. Without one, getPort returns -1, which
        // InetSocketAddress rejects.
        URL u = new URL("https://" + address);
        // getByName may block on a DNS lookup for host names.
        return new InetSocketAddress(InetAddress.getByName(u.getHost()), u.getPort());
    }
}
