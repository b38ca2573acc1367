/*
 * Maps the type parameters of from, by position, to the default types of the type parameters of
 * to.
 */
package types.params

import descriptors.ClassDescriptor
import types.TypeSubstitutor
import typeutils.asTypeProjection

fun buildSubstitution(from: ClassDescriptor, to: ClassDescriptor): TypeSubstitutor {
    val fromParams = from.getDeclaredTypeParameters()
    val toParams = to.getDeclaredTypeParameters()

    // Kotlin's assert only runs when JVM assertions are enabled.
    assert(fromParams.size <= toParams.size) { "Illegal substitution" }

    val newToTypeEntryList = toParams.map { it.getDefaultType().asTypeProjection() }
    val substitutionMap =
        fromParams.map { it.getTypeConstructor() }.zip(newToTypeEntryList).toMap()

    return TypeSubstitutor.create(substitutionMap)
}
