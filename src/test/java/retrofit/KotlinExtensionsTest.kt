/*
 * Checks that suspendAndThrow really suspends before throwing: runBlocking runs the coroutine
 * launched first only once the caller suspends, so otherRan must be true when the IOException is
 * caught.
 */
package retrofit

import java.io.IOException
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class KotlinExtensionsTest {
    @Test
    fun callerSuspendsThenGetsTheException() = runBlocking {
        var otherRan = false
        launch { otherRan = true }
        try {
            suspendAndThrow(IOException("x"))
            fail()
        } catch (e: IOException) {
            assertEquals("x", e.message)
            assertTrue(otherRan)
        }
    }
}
