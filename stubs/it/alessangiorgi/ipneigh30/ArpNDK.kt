// Stand-in for the IpNeigh library's ARP reader (it.alessangiorgi.ipneigh30.ArpNDK), written from
// NsPage.kt: the neighbour (ARP) table as `ip neigh` prints it, one "ADDR dev IFACE lladdr MAC
// STATE" line per neighbour; empty when the table cannot be read.
package it.alessangiorgi.ipneigh30

object ArpNDK {
    @JvmStatic
    fun getARP(): String = try {
        val process = ProcessBuilder("ip", "neigh", "show").redirectErrorStream(true).start()
        val table = process.inputStream.bufferedReader().use { it.readText() }
        process.waitFor()
        table
    } catch (e: Exception) {
        ""
    }
}
