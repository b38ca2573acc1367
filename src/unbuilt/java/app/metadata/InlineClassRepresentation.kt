/*
 * Describes a class backed by one underlying property, reporting that single name and type pair as
 * its only underlying mapping.
 */
package app.metadata

import names.Name
import types.TypeRef

class InlineClassRepresentation(
    val underlyingPropertyName: Name,
    val underlyingType: TypeRef,
): ClassRepresentation() {
    override fun underlyingPropertyNamesToTypes(): List<Pair<Name, TypeRef>> = listOf(underlyingPropertyName to underlyingType)
    override fun toString(): String = "InlineClassRepresentation(underlyingPropertyName=$underlyingPropertyName, underlyingType=$underlyingType)"
}
