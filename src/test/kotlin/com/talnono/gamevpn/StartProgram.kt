package com.talnono.gamevpn

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: the program as its users run it, under Robolectric, with the
 * stand-ins and the backend stand-in. -Droute=<route> opens a route after the start, and
 * -Dtap="A|B|…" taps each text in turn; after each step the texts on screen are printed, and the
 * last screen is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    @get:Rule
    val program = Program()

    @Test
    fun start() {
        program.start()
        show("started")
        System.getProperty("route")?.takeIf { it.isNotBlank() }?.let { program.open(it); show("opened $it") }
        System.getProperty("tap")?.split('|')?.filter { it.isNotBlank() }?.forEach { program.tap(it); show("tapped $it") }
        program.screenshot(File("target/screen.png"))
    }

    private fun show(step: String) = println(
        "== $step (route: ${MainActivity.appNavController?.currentDestination?.route})\n" + program.texts().joinToString("\n")
    )
}
