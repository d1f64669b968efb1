/*
 * Abstract CoroutineScope that declares no members of its own.
 */
package g.q

import kotlinx.coroutines.CoroutineScope

abstract class LifecycleCoroutineScope : CoroutineScope
