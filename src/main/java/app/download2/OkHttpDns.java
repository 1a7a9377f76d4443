/*
 * Implements OkHttp's Dns hook. While MainActivity reports a game as started, a hostname listed in
 * MainActivity's pair list resolves to its paired address instead of going through normal DNS. One
 * instance is created lazily and shared through Companion.getInstance(). lookup reads the game
 * flag and the pair list on every call, so changes there apply to the next resolution. When no
 * mapping applies, or when resolution fails, it falls back to Dns.SYSTEM.
 */
package app.download2;

import androidx.compose.runtime.internal.StabilityInferred;

import com.talnono.gamevpn.MainActivity;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import okhttp3.Dns;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
@SourceDebugExtension({"SMAP\nOkHttpDns.kt\nKotlin\n*S Kotlin\n*F\n+ 1 OkHttpDns.kt\ncom/talnono/gamevpn/util/OkHttpDns\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,52:1\n1863#2,2:53\n*S KotlinDebug\n*F\n+ 1 OkHttpDns.kt\ncom/talnono/gamevpn/util/OkHttpDns\n*L\n20#1:53,2\n*E\n"})
public final class OkHttpDns implements Dns {
    public static final int STABLE = 0;
    @NotNull
    public static final Companion Companion = new Companion(null);
    // Synchronized lazy initialisation makes concurrent first calls to getInstance share a single
    // OkHttpDns.
    @NotNull
    public static final Lazy<OkHttpDns> instanceLazy = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            () -> newInstance()
    );
    @Override
    @NotNull
    public List<InetAddress> lookup(@NotNull String hostname) throws UnknownHostException {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        try {
            // While a game is running, a host may be mapped to another address
            String ipAddrTo = null;
            MainActivity.Companion companion=MainActivity.Companion;
            if (companion.isGameStarted()){
                // The first pair whose first element equals the hostname wins, and later
                // duplicates are ignored.
                for (Pair<String, String> keyValuePair:companion.getPairList()){
                    if (Intrinsics.areEqual(keyValuePair.getFirst(),hostname)){
                        ipAddrTo=keyValuePair.getSecond();
                        break;
                    }
                }
            }
            String emptyIpAddr=ipAddrTo;
            // An empty mapped value counts as no mapping, so the hostname goes to the
            // fixed-literal check below and then to system DNS.
            if (emptyIpAddr==null||emptyIpAddr.length()==0){
                // When the hostname is exactly this literal address, it is resolved directly with
                // InetAddress.getAllByName instead of through Dns.SYSTEM.
                if (Intrinsics.areEqual(hostname,"203.0.113.26")){
                    String ipAddr="203.0.113.26";
                    InetAddress[] allByName = InetAddress.getAllByName(ipAddr);
                    Intrinsics.checkNotNullExpressionValue(allByName, "getAllByName(...)");
                    List<InetAddress> defipList=ArraysKt.toList(allByName);
                    return defipList;
                }
                List<InetAddress> lookup = Dns.SYSTEM.lookup(hostname);
                return lookup;
            }
            String ipAddrTo2=ipAddrTo;
            // getAllByName returns a literal IP without a network query; a mapped hostname is
            // resolved normally, and the original hostname is not queried at all.
            InetAddress[] allByName = InetAddress.getAllByName(ipAddrTo2);
            Intrinsics.checkNotNullExpressionValue(allByName, "getAllByName(...)");
            List<InetAddress> defipList = ArraysKt.toList(allByName);
            return defipList;
        }catch (UnknownHostException e){
            List<InetAddress> lookup = Dns.SYSTEM.lookup(hostname);
            return lookup;
        }catch (Exception e){
            List<InetAddress> lookup = Dns.SYSTEM.lookup(hostname);
            return lookup;
        }
    }

    public static final OkHttpDns newInstance() {
        return new OkHttpDns();
    }

    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }


    public static final class Companion {
        public Companion() {
        }
        public Companion (DefaultConstructorMarker constructorMarker) {
            this();
        }

        @NotNull
        public final OkHttpDns getInstance() {
            // The cast is needed because getInstanceLazy returns a raw Lazy.
            return (OkHttpDns)OkHttpDns.getInstanceLazy().getValue();
        }

    }
}
