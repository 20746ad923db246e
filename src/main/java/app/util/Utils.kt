/*
 * Shared helpers for wrapping a Source under a name, counting Items, building NamedOptions from a
 * navigation argument builder and reading a Reader into a string, plus a fixed retry delay.
 */
package app.util

import app.error.Source
import items.Items
import navigation.NamedOptions
import androidx.navigation.NavArgumentBuilder
import navigation.Options
import navigation.Serializer
import sources.NamedSource
import sources.SourceWrapper
import java.io.Reader
import java.io.StringWriter

object Utils : DelayProvider {



    @JvmStatic
    fun wrapSource(text: String, baseSource: Source) =
        NamedSource(
            text,
            SourceWrapper(baseSource)
        )

    @JvmStatic
    fun Items.countItems(): Int {
        return all().size
    }

    /**
     * Same one-second delay for every attempt; the attempt number is ignored.
     */
    override fun retryDelayMillis(attempt: Int) = 1_000L

    @JvmStatic
    fun buildNamedOptions(label: String, builder: NavArgumentBuilder.() -> Unit): NamedOptions {
        val navArgumentBuilder = NavArgumentBuilder()

        // Runs the caller's configuration before its optionsBuilder is read below.
        navArgumentBuilder.builder()

        val navArgumentOptionsBuilder = navArgumentBuilder.optionsBuilder;

        return NamedOptions(
            label,
            Options(
                navArgumentOptionsBuilder.serializer ?: Serializer.DEFAULT,
                navArgumentOptionsBuilder.nullable,
            )
        )
    }

    @JvmStatic
    fun Reader.readText(): String {
        var writer = StringWriter();
        var cBuf = CharArray(8192)
        var n = this.read(cBuf)
        // Copies up to 8192 chars per read until read returns -1 at end of stream.
        while (n >= 0) {
            writer.write(cBuf, 0, n)
            n = this.read(cBuf)
        }
        return writer.toString()
    }



}
