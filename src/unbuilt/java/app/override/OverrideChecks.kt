/*
 * Decides whether an interface member is one of the methods of java.lang.Object. hashCode and
 * toString match only with no parameters. equals matches only when its first parameter's type
 * resolves to the class java.lang.Object.
 */
package app.override

fun MemberElement.isObjectOverride(): Boolean {
    return owner().isInterface() && this is MethodElement && isObjectMethod(this)
}

private fun isObjectMethod(function: MethodElement): Boolean {
    // Any other name, or a matching name with the wrong parameters, is not treated as an Object
    // method.
    return when (function.name.asString()) {
        "hashCode", "toString" -> function.valueParameters().isEmpty()
        "equals" -> hasObjectEquals(function)
        else -> false
    }
}

private fun hasObjectEquals(function: MethodElement): Boolean {
    // Any failed cast or missing step gives null. Null does not equal "java.lang.Object", so the
    // result is false.
    val belongs =
        (kotlin.collections.j.a1(function.valueParameters()) as? ParameterElement)
            ?.type
            ?.let { it as? ClassifierTypeElement }
            ?.classifier
            ?.let { it as? ClassElement }
            ?.qualifiedName()
            ?.asString() == "java.lang.Object"
    return belongs
}
