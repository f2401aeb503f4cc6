/*
 * Draws a 3D scene with OpenGL ES 3 into a transparent TextureView from a dedicated HandlerThread
 * that owns the EGL context. When the surface texture becomes available, the view creates that
 * thread and a RenderLoop and posts the loop's start. Resize, play/pause and teardown are posted
 * to the same handler, so every GL call runs on that thread. The loop builds the rig and renderer,
 * draws frames from that thread's Choreographer throttled to a debug frame rate, and reports the
 * first frame to the main thread. Motion and ripe-word count live in volatile fields, so a rig
 * built later picks them up; window touch points are normalized before they reach the rig's
 * behavior.
 */
package com.alveno.wortkessel.ui.components.kessel3d

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.opengl.GLES30
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import android.view.Choreographer
import android.view.TextureView
import com.alveno.wortkessel.ui.components.KesselMotion

/**
 * 3D-Kessel auf OpenGL ES 3.
 *
 *  - `TextureView` mit `isOpaque = false`: die GL-Fläche liegt transparent über dem,
 *    was dahinter gemalt ist.
 *  - Eigener GL-Faden mit eigener EGL-Bindung; gezeichnet wird im Choreographer-Takt
 *    dieses Fadens.
 *  - Erstes Bild → [onFirstFrame], Abbau der Oberfläche → [onSurfaceLost].
 *
 * [setPlaying] hält den Takt an oder setzt ihn fort.
 */
class Kessel3DTextureView(context: Context) :
    TextureView(context), TextureView.SurfaceTextureListener {

    /** Vom Wirt: auf dem Hauptfaden aufgerufen, sobald das erste Bild steht. */
    var onFirstFrame: (() -> Unit)? = null

    /** Vom Wirt: aufgerufen, wenn die Oberfläche abgebaut wird. */
    var onSurfaceLost: (() -> Unit)? = null

    /**
     * Used only to deliver onFirstFrame on the main thread from the GL thread.
     */
    private val main = Handler(Looper.getMainLooper())
    /**
     * thread, handler and loop are set together when the surface appears and cleared together when
     * it is destroyed, so they are non-null only while a surface exists.
     */
    private var thread: HandlerThread? = null
    private var handler: Handler? = null
    private var loop: RenderLoop? = null

    /**
     * Set on the GL thread in start and cleared on the main thread at teardown; volatile so
     * setMotion, setRipeWords and touch see either the live rig or null.
     */
    @Volatile
    private var rig: Kessel3DRig? = null

    /**
     * Kept even without a rig, so start can build the rig in this state and replay it if it
     * changed during the build.
     */
    @Volatile
    private var motion: KesselMotion = KesselMotion.Idle

    /**
     * Starts as true, so the loop begins ticking after its first frame unless it was paused
     * before.
     */
    @Volatile
    private var wantsPlaying = true

    /**
     * Cached so that a rig created later in start receives the current count.
     */
    @Volatile
    private var ripeWords = 0

    init {
        // Transparent, damit dahinter Gemaltes durchscheint.
        isOpaque = false
        // Registering itself as listener ties the GL thread's lifetime to the surface texture
        // callbacks below.
        surfaceTextureListener = this
    }

    /**
     * Ein unveränderter Zustand zieht keine neue Animation nach sich.
     */
    fun setMotion(value: KesselMotion) {
        if (value == motion) return
        motion = value
        // Runs on the caller's thread; without a rig only the field changes, and start replays it.
        rig?.play(value)
    }

    /** Zahl der reifen Wörter, an das Verhalten der Szene durchgereicht. */
    fun setRipeWords(ripeWords: Int) {
        this.ripeWords = ripeWords
        rig?.behavior?.ripeWords = ripeWords
    }

    fun setPlaying(wantsPlaying: Boolean) {
        if (wantsPlaying == this.wantsPlaying) return
        this.wantsPlaying = wantsPlaying
        // Posted because Choreographer.getInstance() is per looper: the loop must register and
        // remove its callback on the GL thread.
        loop?.let { render -> handler?.post { render.setPlaying(wantsPlaying) } }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration with KesselTouchWatch follows window attachment; detach undoes it before
        // the view leaves the window.
        KesselTouchWatch.attach(this)
    }
    override fun onDetachedFromWindow() {
        KesselTouchWatch.detach(this)
        super.onDetachedFromWindow()
    }

    /**
     * Fensterpunkt → auf die Ansicht normierte Koordinaten (0…1), oder null, solange
     * die Ansicht keine Größe hat oder nicht angehängt ist.
     */
    private fun normalized(x: Float, y: Float): Pair<Float, Float>? {
        if (width > 0 && height > 0 && isAttachedToWindow) {
            val windowOrigin = IntArray(2)
            getLocationInWindow(windowOrigin)
            // Example: window origin (100, 200), view 400×800, point (300, 600) gives (0.5, 0.5);
            // points outside the view give values below 0 or above 1, with no clamping.
            return Pair((x - windowOrigin[0]) / width, (y - windowOrigin[1]) / height)
        }
        return null
    }

    /**
     * Berührung am Kessel: gedrückt wird gehalten, beim Loslassen losgelassen und
     * ein Tap an dieser Stelle gemeldet.
     */
    internal fun touch(x: Float, y: Float, down: Boolean) {
        // Returns silently before the rig exists or after the surface is gone.
        val behavior = rig?.behavior ?: return
        val (pushX, pushY) = normalized(x, y) ?: return
        // A down event only holds at the point; only the up event releases and then sends a Tap at
        // the same normalized point.
        if (down) {
            behavior.touch(pushX, pushY)
            return
        }
        behavior.release()
        behavior.send(KesselSignal.Tap, pushX, pushY)
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // A new thread per surface; the Handler is built on its looper so posted work runs there.
        val faden = HandlerThread("Kessel3D").apply { start() }
        val handler = Handler(faden.looper)
        val render = RenderLoop(surface, width, height)
        thread = faden
        this.handler = handler
        loop = render

        // The fields are already set, so resize and setPlaying can post before start has run; the
        // handler is FIFO, so those posts run after start.
        handler.post(render::start)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Das Abbauen gehört auf den GL-Faden, bevor er endet; die Oberfläche wird
        // dort mit freigegeben.
        val render = loop
        // Local copies are captured by the posted block because the fields are cleared right away.
        val ownFaden = thread
        loop = null; thread = null
        // Clearing rig stops setMotion, setRipeWords and touch from reaching the scene from now
        // on.
        rig = null

        // Order on the GL thread: stop unregisters the frame callback and tears down EGL, then the
        // texture is released, then the thread is asked to quit.
        handler?.post {
            render?.stop()
            surface.release()
            ownFaden?.quitSafely()
        }
        handler = null

        // Invoked immediately on the main thread, before the posted teardown has necessarily run.
        onSurfaceLost?.invoke()
        // Returning false tells TextureView not to release the SurfaceTexture itself; the posted
        // block does that.
        return false // freigegeben wird sie auf dem GL-Faden
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        // Before a surface exists there is no loop and the size is ignored; the loop starts with
        // the size passed at creation.
        loop?.let { render ->
            handler?.post { render.resize(width, height) }
        }
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit

    /**
     * Every member is used only on the GL thread; created on the main thread but started through
     * the handler.
     */
    private inner class RenderLoop(
        private val surface: SurfaceTexture,
        private var width: Int,
        private var height: Int,
    ) : Choreographer.FrameCallback {
        private var display: EGLDisplay = EGL14.EGL_NO_DISPLAY
        private var eglContext: EGLContext = EGL14.EGL_NO_CONTEXT
        private var eglSurface: EGLSurface = EGL14.EGL_NO_SURFACE
        private var renderer: Kessel3DRenderer? = null
        private var scene: Kessel3DRig? = null
        /**
         * running is true between a successful start and stop; scheduled means a frame callback is
         * registered.
         */
        private var running = false
        private var scheduled = false

        private var lastFrame = 0L      // 0 = Takt gerade neu begonnen
        /**
         * Sum and count of GPU times read back in the current stats window.
         */
        private var gpuNanos = 0L
        private var gpuSamples = 0

        // GPU-Zeitmessung über GL_EXT_disjoint_timer_query; -1 = nicht verfügbar.
        private var timerQuery = 0
        /**
         * True after glEndQuery until that query's result has been read.
         */
        private var timerPending = false
        /**
         * Stats window counters, reset after each logged window of at least one second.
         */
        private var statFrames = 0
        private var statWork = 0L
        private var statSpan = 0f
        /**
         * Taken at construction on the main thread, so the first-frame log includes EGL and scene
         * setup.
         */
        private val created = System.nanoTime()
        private var firstFrameReported = false

        /**
         * Returns early until start has stored scene and renderer, and again after tearDownEgl
         * clears them.
         */
        private fun frame(dt: Float) {
            val scene = scene ?: return
            val cast = renderer ?: return

            val frameAt = System.nanoTime()
            val stats = Kessel3DDebug.stats

            // The scene advances before drawing, so each image shows the state after dt.
            scene.advance(dt)

            // Timing only when stats are on; beginGpuTimer can also refuse because the previous
            // result is not ready yet.
            val timed = stats && beginGpuTimer()
            cast.draw()
            if (timed) {
                GLES30.glEndQuery(GL_TIME_ELAPSED)
                timerPending = true
            }

            EGL14.eglSwapBuffers(display, eglSurface)

            if (!firstFrameReported) {
                firstFrameReported = true
                // Once per RenderLoop; a new surface creates a new loop and reports again.
                main.post { onFirstFrame?.invoke() }
                if (stats) {
                    Log.i("Kessel3D", "первый кадр через %.0f мс".format((System.nanoTime() - created) / 1e6))
                }
            }

            if (!stats) return

            statFrames++
            statWork += System.nanoTime() - frameAt
            statSpan += dt
            // Example: 60 frames summing to 1.0 s of dt log 60 fps; below one second nothing is
            // logged.
            if (statSpan < 1f) return

            // Average GPU milliseconds over the samples that were ready, or a dash if none were.
            val gpu = if (gpuSamples > 0) "%.2f".format(gpuNanos / 1e6 / gpuSamples) else "—"
            Log.i(
                "Kessel3D",
                "%.0f к/с, процессор %.2f мс на кадр, видеокарта %s мс на кадр (%d×%d)"
                    .format(statFrames / statSpan, statWork / 1e6 / statFrames, gpu, width, height),
            )
            statFrames = 0; statWork = 0; statSpan = 0f; gpuNanos = 0; gpuSamples = 0
        }

        /**
         * Öffnet die GPU-Abfrage, wenn sie auf dieser Hardware einen Wert liefern kann.
         */
        private fun beginGpuTimer(): Boolean {
            // 0 means not yet checked; a missing extension sets -1 for good, so the string search
            // runs once.
            if (timerQuery == 0) {
                val extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS).orEmpty()
                if ("GL_EXT_disjoint_timer_query" !in extensions) {
                    timerQuery = -1
                    return false
                }
                val ids = IntArray(1)
                GLES30.glGenQueries(1, ids, 0)
                timerQuery = ids[0]
            }
            if (timerQuery < 0) return false

            val result = IntArray(1)
            if (timerPending) {
                // Only availability is polled, so the GL thread never blocks on the GPU.
                GLES30.glGetQueryObjectuiv(timerQuery, GLES30.GL_QUERY_RESULT_AVAILABLE, result, 0)
                // Noch nicht fertig ⇒ diesen Frame ohne Messung, nicht warten.
                if (result[0] == 0) return false

                GLES30.glGetQueryObjectuiv(timerQuery, GLES30.GL_QUERY_RESULT, result, 0)
                // The GLuint arrives as a signed Int; masking keeps large values positive, e.g. -1
                // becomes 4294967295 ns.
                gpuNanos += result[0].toLong() and 0xFFFFFFFFL
                gpuSamples++
                timerPending = false
            }
            // One query object is reused, so at most one measurement is in flight.
            GLES30.glBeginQuery(GL_TIME_ELAPSED, timerQuery)
            return true
        }

        /**
         * Gedrosselt auf [Kessel3DDebug.framesPerSecond]: zu frühe Vsyncs werden
         * übersprungen, dt ist höchstens 0,1 s.
         */
        override fun doFrame(frameTimeNanos: Long) {
            // Drops callbacks that arrive after a pause or stop.
            if (!running || !scheduled) return
            val choreographer = Choreographer.getInstance()
            // The first callback after start or resume only records its timestamp, so dt is
            // measured between two real vsyncs.
            if (lastFrame == 0L) {
                lastFrame = frameTimeNanos
                choreographer.postFrameCallback(this)
                return
            }
            val interval = 1_000_000_000L / Kessel3DDebug.framesPerSecond
            val elapsed = frameTimeNanos - lastFrame
            // Example at 30 fps: interval 33,333,333 ns, so a vsync is skipped while elapsed is
            // under 31,333,333 ns, a 2 ms tolerance for jitter.
            if (elapsed < interval - 2_000_000L) {
                choreographer.postFrameCallback(this)
                return
            }
            lastFrame = frameTimeNanos
            // Delay of interval minus 12 ms, floored at 0: at 30 fps 33 − 12 = 21 ms, at 60 fps 16
            // − 12 = 4 ms, skipping vsyncs that would be dropped anyway.
            choreographer.postFrameCallbackDelayed(this, maxOf(0L, interval / 1_000_000L - 12L))
            // dt is capped at 0.1 s: a 250 ms hitch advances the scene by only 0.1 s.
            frame(minOf(0.1f, elapsed / 1e9f))
        }

        fun setPlaying(play: Boolean) {
            // Ignored before start succeeds and after stop; start applies wantsPlaying itself.
            if (!running) return
            if (play && !scheduled) {
                // Den Takt von Null weg neu ansetzen: dt zählt ab dem Pause-Ende,
                // nicht ab dem letzten Bild.
                lastFrame = 0
                scheduled = true
                Choreographer.getInstance().postFrameCallback(this)
                return
            }
            if (!play && scheduled) {
                Choreographer.getInstance().removeFrameCallback(this)
                scheduled = false
            }
        }

        fun start() {
            val assets = K3dAssets.shared(context)
            if (assets == null) { Log.e("Kessel3D", "model data missing"); return }
            if (!setUpEgl()) { Log.e("Kessel3D", "OpenGL ES 3 is not available"); tearDownEgl(); return }

            // Built with the current motion; any exception is logged and EGL torn down instead of
            // crashing the GL thread.
            val built = runCatching { Kessel3DRig(assets, motion) }
            built.onFailure { e ->
                Log.e("Kessel3D", "scene build failed", e)
                tearDownEgl(); return
            }

            val realized = built.getOrThrow()
            realized.behavior.ripeWords = ripeWords

            val cast = Kessel3DRenderer(assets, realized)
            // A failed renderer setup also removes the EGL context, so frame never runs.
            if (!cast.setUp()) { tearDownEgl(); return }

            cast.resize(width, height)
            scene = realized
            renderer = cast
            this@Kessel3DTextureView.rig = realized
            // Falls sich der Modus geändert hat, solange der Faden baute.
            if (motion != realized.emotion) realized.play(motion)
            // running must be true before frame(0f) and setPlaying, because setPlaying ignores
            // calls while not running.
            running = true
            frame(0f)                   // dt 0: nur das Bild, niemand rückt von der Stelle
            setPlaying(wantsPlaying)
        }

        fun stop() {
            running = false
            // Erst den Takt abmelden, dann die Oberfläche abbauen.
            if (scheduled) Choreographer.getInstance().removeFrameCallback(this)
            scheduled = false
            // Also clears scene and renderer, so a stray frame call returns early.
            tearDownEgl()
        }

        fun resize(width: Int, height: Int) {
            this.width = width; this.height = height
            // Without a running tick, the resized image is repainted once below.
            renderer?.resize(width, height)
            // Ohne laufenden Takt das Bild in der neuen Größe einmal neu malen.
            if (running && !scheduled) frame(0f)
        }

        /**
         * Handles are stored in fields step by step, so tearDownEgl can undo a partial setup
         * whenever a step returns false.
         */
        private fun setUpEgl(): Boolean {
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            if (display == EGL14.EGL_NO_DISPLAY) return false
            val version = IntArray(2)
            if (!EGL14.eglInitialize(display, version, 0, version, 1)) return false

            val configs = arrayOfNulls<EGLConfig>(1)
            val numConfigs = IntArray(1)
            // RGBA 8888 with alpha so the non-opaque TextureView can blend the scene over what
            // lies behind it; ES3 renderable, window surface.
            if (!EGL14.eglChooseConfig(display, intArrayOf(
                    EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES3_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT,
                    EGL14.EGL_NONE,
                ), 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] == 0) return false
            val config = configs[0] ?: return false

            eglContext = EGL14.eglCreateContext(
                display, config, EGL14.EGL_NO_CONTEXT,
                intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE), 0)
            if (eglContext == EGL14.EGL_NO_CONTEXT) return false

            eglSurface = EGL14.eglCreateWindowSurface(
                display, config, surface, intArrayOf(EGL14.EGL_NONE), 0)
            if (eglSurface == EGL14.EGL_NO_SURFACE) return false

            // Binding the context to this thread is required before any GLES call in the renderer.
            return EGL14.eglMakeCurrent(display, eglSurface, eglSurface, eglContext)
        }

        private fun tearDownEgl() {
            renderer = null; scene = null
            // With no display there is nothing to release, so a second call returns here.
            if (display == EGL14.EGL_NO_DISPLAY) return
            // The context is unbound from this thread before surface and context are destroyed.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            if (eglSurface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(display, eglSurface)
            if (eglContext != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(display, eglContext)
            eglSurface = EGL14.EGL_NO_SURFACE; eglContext = EGL14.EGL_NO_CONTEXT
            display = EGL14.EGL_NO_DISPLAY
        }
    }

    private companion object {
        // Werte aus Erweiterungen, die EGL14/GLES30 nicht als Konstanten führen.
        const val EGL_OPENGL_ES3_BIT = 0x40
        const val GL_TIME_ELAPSED = 0x88BF
    }
}
