/*
 * Collects non-null, non-empty scopes, and merges collections into an insertion-ordered set
 * without duplicates.
 */
package app.scope

import scopes.Scope
import util.ItemList

object ScopeUtils {

    fun filterScopes(scopes: Iterable<Scope?>): ItemList {
        return ItemList().apply {
            scopes.filterNotNull().filter { it != Scope.Empty }.forEach { add(it) }
        }
    }

    fun <T> merge(
        oldScope: Collection<T>?,
        newScope: Collection<T>,
    ): Collection<T>? {
        return when {
            // An empty newScope returns oldScope as it is, even null; a LinkedHashSet oldScope is
            // changed in place. For example, [a, b] merged with [b, c] gives [a, b, c].
            newScope.isEmpty() -> oldScope
            oldScope == null -> newScope
            oldScope is LinkedHashSet -> {
                oldScope.apply { addAll(newScope) }
            }
            else -> LinkedHashSet(oldScope).apply { addAll(newScope) }
        }
    }
}
