package metadata.mapper

import descriptors.DeclarationKind
import descriptors.DeclarationModality
import proto.Modality
import proto.ProtoClass
import proto.ProtoType
import proto.ProtoTypeParameter
import types.TypeVariance

/**
 * Maps enum values read from proto metadata onto the descriptor and type enums. The class-kind and
 * modality mappers take nullable input and fall back to CLASS and FINAL for null or unlisted
 * values. The two variance mappers list every case with no fallback, so each input has exactly one
 * outcome.
 */
object MetadataEnumMapper {

    /**
     * OBJECT and COMPANION_OBJECT both become OBJECT, so the result no longer tells a companion
     * apart from a plain object.
     */
    fun toClassKind(kind: ProtoClass.Kind?): DeclarationKind {
        return when (kind) {
            ProtoClass.Kind.CLASS -> DeclarationKind.CLASS
            ProtoClass.Kind.INTERFACE -> DeclarationKind.INTERFACE
            ProtoClass.Kind.ENUM_CLASS -> DeclarationKind.ENUM_CLASS
            ProtoClass.Kind.ENUM_ENTRY -> DeclarationKind.ENUM_ENTRY
            ProtoClass.Kind.ANNOTATION_CLASS -> DeclarationKind.ANNOTATION_CLASS
            ProtoClass.Kind.OBJECT, ProtoClass.Kind.COMPANION_OBJECT -> DeclarationKind.OBJECT
            else -> DeclarationKind.CLASS
        }
    }

    fun toModality(modality: Modality?): DeclarationModality {
        return when (modality) {
            Modality.FINAL -> DeclarationModality.FINAL
            Modality.OPEN -> DeclarationModality.OPEN
            Modality.ABSTRACT -> DeclarationModality.ABSTRACT
            Modality.SEALED -> DeclarationModality.SEALED
            else -> DeclarationModality.FINAL
        }
    }

    /**
     * STAR has no variance counterpart and throws IllegalArgumentException, so callers must deal
     * with star projections before calling; for example, OUT gives OUT_VARIANCE.
     */
    fun projectionToVariance(projection: ProtoType.Argument.Projection): TypeVariance {
        return when (projection) {
            ProtoType.Argument.Projection.IN -> TypeVariance.IN_VARIANCE
            ProtoType.Argument.Projection.OUT -> TypeVariance.OUT_VARIANCE
            ProtoType.Argument.Projection.INV -> TypeVariance.INVARIANT
            ProtoType.Argument.Projection.STAR -> throw IllegalArgumentException(
                "Only IN, OUT and INV are supported. Actual argument: $projection"
            )
        }
    }

    /**
     * Gives the same mapping as projectionToVariance, but this enum has only IN, OUT and INV, so
     * there is no throwing branch.
     */
    fun varianceToVariance(variance: ProtoTypeParameter.Variance): TypeVariance {
        return when (variance) {
            ProtoTypeParameter.Variance.IN -> TypeVariance.IN_VARIANCE
            ProtoTypeParameter.Variance.OUT -> TypeVariance.OUT_VARIANCE
            ProtoTypeParameter.Variance.INV -> TypeVariance.INVARIANT
        }
    }
}
