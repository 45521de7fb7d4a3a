/*
 * Checks StackTraceTrimmer with a processor that counts its calls and halves the array. A
 * 3000-frame trace goes through the processor once, and the 1500-frame result is cut to its first
 * 512 and last 512 frames. A 1024-frame trace comes back as the same array, without the processor
 * being called.
 */
package app.stacktrace

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class StackTraceTrimmerTest {
    private fun frames(n: Int) = Array(n) { StackTraceElement("C", "m$it", "C.java", it) }

    @Test
    fun longTraceKeepsFirstAndLastHalvesAfterProcessors() {
        var calls = 0
        val halving = object : StackTraceProcessor {
            override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
                calls++
                return elements.copyOf(elements.size / 2).requireNoNulls()
            }
        }
        val trimmer = StackTraceTrimmer(halving)
        val trace = frames(3000)
        val trimmed = trimmer.trim(trace)
        assertEquals(1, calls)
        // After halving there are 1500 frames; the kept ones are indices 0..511 and 988..1499,
        // since 1500 - 512 = 988.
        assertArrayEquals(trace.copyOfRange(0, 512) + trace.copyOfRange(988, 1500), trimmed)

        val short = frames(1024)
        // At 1024 frames nothing is cut and the processor is skipped, so the same array comes back
        // and calls stays at 1.
        assertSame(short, trimmer.trim(short))
        assertEquals(1, calls)
    }
}
