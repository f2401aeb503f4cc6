// Test stand-in for the device's Android keystore: a JCA provider named "AndroidKeyStore" that keeps AES keys in memory, so the real SecurePrefs (MasterKey + EncryptedSharedPreferences) opens under Robolectric.
package com.alveno.wortkessel.testing

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyStoreException
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * security-crypto and Tink ask the keystore for `KeyStore.getInstance("AndroidKeyStore")` (load, containsAlias,
 * getKey, deleteEntry) and `KeyGenerator.getInstance("AES", "AndroidKeyStore")` initialised with a
 * [KeyGenParameterSpec]; the generated key is then used with the platform's "AES/GCM/NoPadding" cipher. Here a
 * generated key is a plain AES key, stored under the spec's alias for as long as the JVM's sandbox lives.
 */
object AndroidKeyStoreStandIn {
    private const val NAME = "AndroidKeyStore"
    private val entries = ConcurrentHashMap<String, Pair<SecretKey, Date>>()

    /** Registers the provider (again, if one of another sandbox's class loader holds the name). */
    fun install() {
        val current = Security.getProvider(NAME)
        if (current is StandInProvider) return
        if (current != null) Security.removeProvider(NAME)
        Security.addProvider(StandInProvider())
    }

    /** Takes the keystore away, as on a device whose keystore fails. */
    fun remove() {
        Security.removeProvider(NAME)
    }

    private class StandInProvider : Provider(NAME, "1.0", "in-memory stand-in for the Android keystore") {
        init {
            putService(service("KeyStore", NAME, KeyStoreImpl::class.java) { KeyStoreImpl() })
            putService(service("KeyGenerator", "AES", AesKeyGenerator::class.java) { AesKeyGenerator() })
        }

        private fun service(type: String, algorithm: String, impl: Class<*>, create: () -> Any) =
            object : Service(this, type, algorithm, impl.name, null, null) {
                override fun newInstance(constructorParameter: Any?): Any = create()
            }
    }

    private class KeyStoreImpl : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
        override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias]?.first
        override fun engineGetCreationDate(alias: String): Date? = entries[alias]?.second
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            entries[alias] = (key as? SecretKey ?: throw KeyStoreException("only secret keys")) to Date()
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw KeyStoreException("only secret keys")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw KeyStoreException("no certificates")
        override fun engineDeleteEntry(alias: String) { entries.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String) = entries.containsKey(alias)
        override fun engineSize() = entries.size
        override fun engineIsKeyEntry(alias: String) = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
    }

    private class AesKeyGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private var random = SecureRandom()

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as? KeyGenParameterSpec ?: throw InvalidAlgorithmParameterException("KeyGenParameterSpec required")
            random?.let { this.random = it }
        }
        override fun engineInit(random: SecureRandom?) = throw InvalidAlgorithmParameterException("KeyGenParameterSpec required")
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw InvalidAlgorithmParameterException("KeyGenParameterSpec required")

        override fun engineGenerateKey(): SecretKey {
            val spec = checkNotNull(spec) { "KeyGenerator not initialised" }
            val bits = if (spec.keySize > 0) spec.keySize else 256
            val key = SecretKeySpec(ByteArray(bits / 8).also(random::nextBytes), "AES")
            entries[spec.keystoreAlias] = key to Date()
            return key
        }
    }
}
