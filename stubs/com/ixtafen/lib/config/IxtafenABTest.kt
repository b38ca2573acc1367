// Stand-in for the Ixtafen A/B test library (com.ixtafen.lib:config; not served here): the test
// server that puts an install into a test's plan can't be had, so this install is in no test and
// getAllTest() is empty. The values a test fixes (fixValue) are kept and read through RemoteConfig
// for keys the online parameters don't set.
package com.ixtafen.lib.config

import java.util.concurrent.ConcurrentHashMap

object IxtafenABTest {

    class Test(val name: String, val isValid: Boolean)

    private val fixedValues = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun getAllTest(): List<Test> = emptyList()

    /** The plan's full name is "test-plan"; in no test, the test's name alone. */
    @JvmStatic
    fun getPlanFullName(testName: String): String = testName

    @JvmStatic
    fun fixValue(testName: String, values: Map<String, String>) {
        fixedValues.putAll(values)
    }

    @JvmStatic
    fun getFixedValue(key: String): String? = fixedValues[key]
}
