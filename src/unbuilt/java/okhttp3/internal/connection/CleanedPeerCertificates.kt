package okhttp3.internal.connection

import java.security.cert.Certificate

import kotlin.jvm.functions.Function0

import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake

/**
 * Cleaning is deferred until invoke, and each call cleans the chain again instead of caching a
 * result.
 */
internal class CleanedPeerCertificates(
  private val certificatePinner: CertificatePinner,
  private val unverifiedHandshake: Handshake,
  private val address: Address
) : Function0<List<Certificate>> {
  override fun invoke(): List<Certificate> {
    // Cleans the unverified peer chain with the pinner's chain cleaner, which must be set.
    val cleaner = certificatePinner.certificateChainCleaner!!
    return cleaner.clean(unverifiedHandshake.peerCertificates, address.url.host)
  }
}
