/*
 * Gates a symmetric cipher behind a check from a Manager. Construction starts the manager, and if
 * the check fails it shows a toast and schedules a process exit on a background thread. It then
 * keys the cipher with the MD5 hash of the manager's password. Encryption runs the check again on
 * every call and yields null when it fails, while decryption goes straight to the cipher.
 */
package com.ixtafen.number.draw.core

import android.widget.Toast
import com.ixtafen.mixcore.Manager
import com.ixtafen.mixcore.TimeUtils
import com.ixtafen.number.draw.R
import analytics2.AesCipher
import me.solvino.common.function.algorithm.security.Hash
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class Killer(app: App) {
    private val notKnowUtils: Manager = TimeUtils()
    private val cipher = AesCipher()

    init {
        notKnowUtils.start(App.inst)
        if (!notKnowUtils.check()) {
            Toast.makeText(app, R.string.illegally, Toast.LENGTH_SHORT).show()
            // The three-second sleep runs off the main thread so the toast can appear before the
            // process ends with status -1. The constructor keeps going meanwhile and still sets
            // the key.
            Thread {
                try {
                    Thread.sleep(3000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                System.exit(-1)
            }.start()
        }
        cipher.setKey(Hash.encode("MD5", notKnowUtils.password))
    }

    /**
     * 加密（简单）
     */
    @Throws(
        InvalidKeyException::class,
        InvalidAlgorithmParameterException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    fun encryptEasy(bytes: ByteArray): ByteArray? {
        // The check is repeated here instead of reusing the init result, so each call follows the
        // manager's current answer.
        val check = notKnowUtils.check()
        return if (!check) {
            null
        } else {
            val pre = cipher.encrypt(bytes)
            pre
        }
    }

    @Throws(
        InvalidKeyException::class,
        InvalidAlgorithmParameterException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class
    )
    fun decryptEasy(bytes: ByteArray): ByteArray {
        val post = cipher.decrypt(bytes)
        return post
    }
}
