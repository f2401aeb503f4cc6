/*
 * Animates a character model each frame from baked pose tracks in a manifest. Construction builds
 * a node tree and a draw list from the manifest nodes and meshes, inverts the bone rest matrices,
 * derives the camera matrices, appends six liquid wave targets, and then runs advance(0f) once.
 * Each advance call samples an interpolated pose at the current clip frame and cross-fades from a
 * snapshot when a fade is running. It then layers blinks, sleepiness, gaze and lean, lid weights,
 * eye-part visibility, spring-driven liquid waves and pooled bubbles on top, and resolves every
 * node. play and triggerBlink only set pending fields, which the next advance consumes. Clip
 * position, fades, wave springs and the bubble pool persist between calls, so advance expects one
 * call per frame with that frame's elapsed seconds.
 */
package com.alveno.wortkessel.ui.components.kessel3d

import com.alveno.wortkessel.ui.components.KesselMotion
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tanh
import kotlin.random.Random

/**
 * Drives the Kessel model: samples the baked pose tracks, blends between
 * emotions and gestures, adds blinks, gaze, liquid sloshing and bubbles, and
 * resolves the node tree once per frame.
 */
class Kessel3DRig(
    private val assets: K3dAssets,
    emotion: KesselMotion = KesselMotion.Idle,
) {

    private val manifest = assets.manifest
    private val tracks = manifest.tracks
    /**
     * Queried once per advance through update(dt), which returns the knobs (attention, sleepiness,
     * energy) and the actions (wake-up, gesture, splash) used for that frame.
     */
    val behavior = KesselBehavior()

    // ── NODES AND DRAWS ────────────────────────────────────────────────────

    val nodes = ArrayList<K3dNode>()
    /**
     * Filled by meshNode while the constructor runs, then sorted once by order; sortBy is stable,
     * so draws with equal order keep their creation order.
     */
    val draws = ArrayList<K3dDraw>()
    /**
     * Every entry also has its shape-key track name in keyTracks; advance skips a deform whose
     * track is missing from the pose.
     */
    val deformables = ArrayList<K3dDeform>()
    /**
     * Distinct groups in order of first appearance; material masks look only at the first three
     * positions of this list.
     */
    val lightGroups: List<String> = manifest.lights.map { it.group }.distinct()

    /**
     * Root node; advance replaces its local matrix with the lean rotation every frame.
     */
    private val model = node("model", null)
    /**
     * Its local matrix becomes the Body bone's skin matrix each frame, so manifest nodes attached
     * to "Body" follow that bone.
     */
    private val face = node("face", model)

    private val boneCount = tracks.bones.size
    /** One 16-float skin matrix per bone, written by advance. */
    val skin = FloatArray(boneCount * 16)
    /**
     * Falls back to bone index 1 when no bone is named "Body".
     */
    private val bodyBone = tracks.bones.indexOf("Body").let { if (it >= 0) it else 1 }
    /**
     * Computed once; advance multiplies each posed bone matrix by its inverse rest to get the skin
     * matrix.
     */
    private val boneRestInverse = tracks.boneRest.map { M4.invert(M4.fromRows12(it.toFloatArray())) }

    private val propIndex: Map<String, Int> = tracks.props.withIndex().associate { (i, n) -> n to i }

    private val materialItems = manifest.materials.associateBy { it.name }
    /**
     * Also caches null results, so an unknown or missing material is looked up once per key.
     */
    private val materialCache = HashMap<String, K3dMaterialParams?>()

    /**
     * parts pairs each mesh node with a flag that is true for the "star" role; advance shows the
     * star parts and the other parts under opposite mood conditions.
     */
    class Iris(val node: K3dNode, val rest: FloatArray, val sign: Float, val parts: List<Pair<K3dNode, Boolean>>)
    class Spiral(val node: K3dNode, val rest: FloatArray, val sign: Float)
    private val irises = ArrayList<Iris>()
    private val spirals = ArrayList<Spiral>()
    private val spiralBowls = ArrayList<K3dNode>()
    private val cheeks = ArrayList<Pair<K3dNode, FloatArray>>()  // node, rest
    private val lids = ArrayList<Pair<Boolean, K3dDeform>>()     // lower?, deform

    /** Deform → name of its shape-key track; rigid track name → node, and which of them are bubbles. */
    private val keyTracks = HashMap<K3dDeform, String>()
    private val rigidNodes = LinkedHashMap<String, K3dNode>()
    private val bubbleTracks = HashSet<String>()
    /**
     * Built lazily on the first updateBubbles call from the rigid nodes whose track names contain
     * the bubble marker.
     */
    private var bubbles: List<Bubble> = emptyList()
    /**
     * Seconds until the next timed spawn; a splash sets it to 0 to spawn at once.
     */
    private var bubbleTimer = 0.6f

    /** Frame where the clip of each motion begins. */
    private val clipStart = HashMap<KesselMotion, Int>()
    /** Frame where the gesture part of a clip ends and its resting loop begins. */
    private val restStart = HashMap<KesselMotion, Int>()

    /**
     * Clip length in frames; clipFrame counts from the clip start and is wrapped back to the rest
     * loop at clipLength - 1.
     */
    private val clipLength = 240f
    var emotion = emotion
        private set
    private var baseEmotion = emotion
    /**
     * 1 means no fade is running; enter resets it to 0 and advance raises it by dt / fadeDuration.
     */
    private var fadeProgress = 1f
    private var fadeDuration = 0.35f
    /**
     * nextBlink and blinkStart are in clock seconds; starting blinkStart at -10 keeps blinkCurve
     * at 0 until the first blink.
     */
    private var nextBlink = 2.2
    private var blinkStart = -10.0

    // ── liquid springs ────────────────────────────────────────────────────────

    private val wave = FloatArray(6)
    /**
     * wave holds the displacement and waveVelocity the velocity of six springs, indexed like the
     * wave targets appended in setUpLiquidWaves: x and y tilt, second x and y tilt, then two
     * bulges.
     */
    private val waveVelocity = FloatArray(6)
    /** Last three world positions of the liquid centre, used to estimate its acceleration. */
    private val liquidPoints = ArrayList<FloatArray>()
    /**
     * Exponentially smoothed and clamped acceleration of the liquid centre, per world axis.
     */
    private val liquidAcceleration = FloatArray(3)
    /** Amplitude of sloshing. */
    var sloshGain = 1f

    private var liquidMesh: K3dDeform? = null
    /**
     * Index of the first appended wave target, equal to the number of authored targets of the
     * liquid mesh.
     */
    private var liquidModeBase = 0
    /**
     * Tilt from the previous slosh step, used to compute the angular rate that drives modes 2 and
     * 3.
     */
    private var lastTiltX = 0f
    private var lastTiltY = 0f

    private var clock = 0.0
    private var reactionEnd: Float? = null
    private var fadeFrom: K3dPose? = null
    /**
     * Fractional frames since the start of the current emotion's clip.
     */
    private var clipFrame = 0f
    /**
     * Clock time at which an eye-shape swap blink began; null when no swap is running.
     */
    private var swapStart: Double? = null
    /**
     * Mood whose eye parts are displayed; during a swap it lags moodTarget until the lids are
     * fully closed.
     */
    private var shownMood = 0
    /**
     * The last blended pose, used as the starting snapshot for the next fade.
     */
    private var lastPose: K3dPose? = null

    var paw = 0f
        private set

    private var lookX = 0f; private var lookY = 0f
    private var leanX = 0f; private var leanY = 0f

    /**
     * Written from any thread by triggerBlink; advance reads it and clears it.
     */
    @Volatile private var pendingBlink: Boolean = false
    /**
     * Guarded by the monitor of this rig, both in play and where advance takes it.
     */
    @Volatile private var pendingEmotion: KesselMotion? = null

    val viewProjection: FloatArray
    val viewDirection: FloatArray

    init {
        // A marker named exactly as a motion key sets that motion's clip start; any other marker
        // is parsed by its first word as a rest marker.
        for (marker in tracks.markers) {
            val emotion = KesselMotion.fromKey(marker.name)
            if (emotion != null) {
                clipStart[emotion] = marker.frame
                continue
            }
            // A marker like "<motion> rest" marks where the motion's resting loop begins.
            val stillness = KesselMotion.fromKey(marker.name.substringBefore(' '))
            if (stillness != null) restStart[stillness] = marker.frame
        }

        for (item in manifest.nodes) {
            // Nodes attached to "Body" hang under face and therefore ride on the body bone; all
            // others hang directly under model.
            val parent = if (item.attach == "Body") face else model
            val n = node(item.name, parent)
            val rest = M4.fromRows16(item.matrix)
            // local gets its own copy because rest is kept unchanged as the base that advance
            // re-poses spirals, irises and cheeks from.
            n.local = rest.copyOf()
            when (item.kind) {
                "spiral" -> {
                    for (mesh in item.meshes) meshNode(mesh, n)
                    spirals += Spiral(n, rest, item.sign ?: 1f)
                }
                "iris" -> {
                    val parts = item.meshes.map { mesh ->
                        val draw = meshNode(mesh, n)
                        draw.node to (mesh.role == "star")
                    }
                    irises += Iris(n, rest, item.sign ?: 1f, parts)
                }
                "lid" -> {
                    for (mesh in item.meshes) {
                        val deform = meshNode(mesh, n).deform ?: continue
                        // A lid counts as lower only when its role contains "lower"; a null role
                        // means upper.
                        lids += (item.role?.contains("lower") ?: false) to deform
                    }
                }
                "cheek" -> {
                    for (mesh in item.meshes) meshNode(mesh, n)
                    cheeks += n to rest
                }
                else -> {
                    for (mesh in item.meshes) {
                        val draw = meshNode(mesh, n)
                        if (mesh.role == "spiral") spiralBowls += draw.node
                    }
                }
            }
        }

        // Draw passes in ascending order
        draws.sortBy { it.order }

        // ── Camera ──
        val cam = manifest.camera
        // Camera world matrix shifted by the lens offset in its own x and y.
        val view = M4.mul(M4.fromRows16(cam.matrix), M4.translation(cam.shiftX, cam.shiftY, 0f))
        val half = cam.orthoScale / 2f
        // Square orthographic volume of orthoScale width with near 0.1 and far 60.
        val projection = M4.ortho(-half, half, -half, half, 0.1f, 60f)
        // Combined clip transform: projection times the inverse of the camera's world matrix.
        viewProjection = M4.mul(projection, M4.invert(view))
        // Viewing direction is the camera's z axis
        val dirLength = sqrt(view[8] * view[8] + view[9] * view[9] + view[10] * view[10])
        // In the column-major layout, indices 8 to 10 are the camera's z axis, normalised here.
        viewDirection = floatArrayOf(view[8] / dirLength, view[9] / dirLength, view[10] / dirLength)

        // Runs once with dt 0 so skin matrices, deforms and node world matrices are filled before
        // the first draw; slosh integration is skipped because dt is under its threshold.
        advance(0f)
    }

    /**
     * nodes stays in creation order, and a parent is always created before its children.
     */
    private fun node(name: String, parent: K3dNode?): K3dNode = K3dNode(name, parent).also { nodes += it }

    /**
     * A prop missing from the track list reads as 0.
     */
    private fun prop(pose: K3dPose, name: String): Float = propIndex[name]?.let { pose.props[it] } ?: 0f

    /**
     * Moods 1 and 7 each have their own eye shape, and every other mood shares kind 0; a change of
     * kind triggers a swap blink.
     */
    private fun eyeKind(emotion: Int): Int = when (emotion) {
        1 -> 1
        7 -> 2
        else -> 0
    }

    /**
     * Length of a motion's gesture part: rest marker minus clip start, for example 540 - 480 = 60
     * frames, or 48 when no rest marker exists.
     */
    private fun gestureFrames(motion: KesselMotion): Float =
        (restStart[motion]?.let { it - (clipStart[motion] ?: 0) } ?: 48).toFloat()

    /**
     * Smoothstep on input clamped to 0..1: 0.25 gives 0.15625 and 0.5 gives 0.5.
     */
    private fun smooth(x: Double): Double {
        val t = max(0.0, min(1.0, x))
        return (3 - 2 * t) * (t * t)
    }

    /**
     * Squares the roughness with a floor: 0.4 gives 0.24, and 0.05 gives 0.00375, which is raised
     * to 0.004.
     */
    private fun spread(roughness: Float): Float = max(0.004f, 1.5f * roughness * roughness)

    /** Shading parameters of a material for a mesh in the given light groups, cached per combination. */
    private fun material(name: String?, lightGroups: List<String>): K3dMaterialParams? =
        materialCache.getOrPut((name ?: "") + "|" + lightGroups.sorted().joinToString(",")) {
            // A null name or a name absent from the manifest yields null for that element.
            val item = name?.let { materialItems[it] } ?: return@getOrPut null
            // Fixed material-name markers select per-material overrides: matches get the factor
            // 0.5 (0.55 for KesselPotion), unlit ones get 0 for the lit factor, and softened ones
            // get 0.96.
            val plum = item.name.contains("Восторг • сливовый")
            val unlit = item.name.contains("Зрачок") || item.name.contains("Восторг • сливовый")
            val softened = item.name == "KesselPotion" || item.name.contains("Склера")
            // Shading mode 2 for kind "steam", 1 for "film", 0 for anything else.
            val shading = if (item.kind == "steam") 2 else if (item.kind == "film") 1 else 0
            K3dMaterialParams(
                shading,
                item.base.toFloatArray(),
                item.coat,
                spread(item.coatRoughness),
                item.specular * 0.08f,
                spread(item.roughness),
                if (item.name == "KesselPotion") 0.55f else if (plum) 0.5f else 1f,
                item.emission.toFloatArray(),
                FloatArray(3) { i -> if (i < this.lightGroups.size && this.lightGroups[i] in lightGroups) 1f else 0f },
                if (unlit) 0f else 1f,
                if (softened) 0.96f else 1f,
            )
        }

    private fun materials(mesh: K3dMesh): List<K3dMaterialParams?> =
        mesh.elements.map { material(it.material, mesh.lightGroups) }

    /**
     * @return the draw of the mesh node itself; draws of its children are added as well.
     */
    private fun meshNode(mesh: K3dMesh, parent: K3dNode): K3dDraw {
        val n = node(mesh.name, parent)
        // Only meshes with morph targets get a deform; their shape-key track is keyed by the mesh
        // name.
        val deform = if (mesh.targets.isNotEmpty()) {
            val created = K3dDeform(
                mesh.vertexCount,
                assets.floatArray(mesh.positions),
                assets.floatArray(mesh.normals),
            )
            for (target in mesh.targets) created.appendTarget(assets.floatArray(target.positions), assets.floatArray(target.normals))
            deformables += created
            keyTracks[created] = mesh.name
            if (mesh.role == "liquid") setUpLiquidWaves(created)
            created
        } else null
        // Pass value stored on the draw: 10 for steam, 20 for bubbles, 0 otherwise; child meshes
        // below get 21 and no deform.
        val pass = when (mesh.role) {
            "steam" -> 10
            "bubble" -> 20
            else -> 0
        }
        // A mesh with a track becomes a rigid node that is driven by its 12-float matrix track.
        mesh.track?.let {
            rigidNodes[it] = n
            if (mesh.role == "bubble") bubbleTracks += it
        }
        val draw = K3dDraw(mesh, n, deform, pass, materials(mesh))
        draws += draw

        for (child in mesh.children ?: emptyList()) {
            draws += K3dDraw(child, node(child.name, n), null, 21, materials(child))
        }
        return draw
    }

    // ── THE POSE CLOCK ─────────────────────────────────────────────────────

    private fun sample(frame: Float): K3dPose {
        // Clamps to the baked range, then blends frame i0 toward i1 by the fraction: frame 12.4
        // reads frames 12 and 13 with t = 0.4; at the last frame both indices coincide.
        val f = max(0f, min((tracks.frames - 1).toFloat(), frame))
        val i0 = f.toInt()
        val i1 = min(tracks.frames - 1, i0 + 1)
        val t = f - i0

        fun <T : Number> mix(values: List<T>, componentsPerFrame: Int): FloatArray {
            val floats = assets.floats
            // The first entry is a byte offset into the float buffer, so it is divided by 4 to get
            // a float index.
            val offset = values[0].toInt() / 4
            val a = i0 * componentsPerFrame + offset
            val b = i1 * componentsPerFrame + offset
            return FloatArray(componentsPerFrame) { j -> val x = floats[a + j]; x + (floats[b + j] - x) * t }
        }

        // Twelve floats per bone per frame.
        val bones = mix(tracks.boneMatrices, boneCount * 12)
        // The first prop is taken from the current frame without interpolation.
        val props = mix(tracks.propValues, tracks.props.size)
        props[0] = assets.float(tracks.propValues[0].toInt(), tracks.props.size * i0)

        return K3dPose(
            bones,
            props,
            tracks.keys.mapValues { (_, values) -> mix(values, values[1].toInt() / tracks.frames) },
            tracks.rigid.mapValues { (_, values) -> mix(values, 12) },
        )
    }

    /**
     * Appends six wave modes of the liquid surface as morph targets after the
     * authored ones: two tilting modes along x and y each, and two
     * axisymmetric modes. Only upward-facing vertices are moved.
     */
    private fun setUpLiquidWaves(mesh: K3dDeform) {
        // liquidModeBase is captured before appending, so the six wave targets sit directly after
        // the authored ones.
        liquidMesh = mesh
        liquidModeBase = mesh.targetCount
        val count = mesh.count
        val base = mesh.base
        val baseN = mesh.baseNormals
        var extent = 0f
        // Extent is the largest horizontal distance of any vertex from the mesh's z axis; a zero
        // extent leaves the mesh without wave targets.
        for (v in 0 until count) extent = max(extent, hypot(base[v * 3], base[v * 3 + 1]))
        if (extent <= 0f) return

        val rMax = extent.toDouble()

        // Radial profile of each mode and its derivative over u = r / rMax.
        val linearMix = 0.18
        // Each profile returns its value and derivative with respect to u; the first tilt blends
        // 18% of a straight ramp into the curved shape.
        val firstTilt = { u: Double ->
            val x = max(u * 3.8317, 1e-6)
            val shape = Bessel.j1(x) / 0.5819
            val slope = (Bessel.j0(x) - Bessel.j1(x) / x) * 3.8317 / 0.5819
            val rest = 1 - linearMix
            (linearMix * u + shape * rest) to (rest * slope + linearMix)
        }
        val secondTilt = { u: Double ->
            val x = max(u * 7.0156, 1e-6)
            (Bessel.j1(x) / 0.5819) to ((Bessel.j0(x) - Bessel.j1(x) / x) * 7.0156 / 0.5819)
        }
        val firstBulge = { u: Double ->
            val x = u * 2.4048
            Bessel.j0(x) to Bessel.j1(x) * -2.4048
        }
        val secondBulge = { u: Double ->
            val x = u * 5.5201
            Bessel.j0(x) to Bessel.j1(x) * -5.5201
        }

        // axis 1 / 2 orients the profile along x / y, 0 keeps it axisymmetric.
        fun addLiquidTarget(profile: (Double) -> Pair<Double, Double>, axis: Int) {
            // dx receives the z displacement of positions and dz the x and y change of normals for
            // the new target.
            val dx = FloatArray(count * 3); val dz = FloatArray(count * 3)
            for (v in 0 until count) {
                val i = v * 3
                // Only vertices with a normal z above 0.35 are moved; all others keep zero deltas.
                if (baseN[i + 2] <= 0.35f) continue     // upper part
                val px = base[i].toDouble(); val py = base[i + 1].toDouble()
                // The floor keeps the division by u finite at the centre vertex.
                val u = max(hypot(px, py), 1e-5)
                val (value, slope) = profile(min(1.0, u / rMax))
                val nx = px / u; val ny = py / u
                val height: Double
                val gx: Double
                val gy: Double
                when (axis) {
                    // Height is value times cos of the angle; gx and gy are its x and y partial
                    // derivatives by the chain rule, with slope / rMax converting d/du into d/dr.
                    1 -> {
                        height = value * nx
                        val radial = slope / rMax * nx
                        val tangential = value / u
                        gx = tangential * ny * ny + radial * nx
                        gy = radial * ny - tangential * nx * ny
                    }
                    2 -> {
                        height = value * ny
                        val radial = slope / rMax
                        val tangential = value / u * nx
                        gx = radial * nx * ny - tangential * ny
                        gy = tangential * nx + radial * ny * ny
                    }
                    else -> {
                        // Axisymmetric mode: the height depends on radius only, so the gradient
                        // points radially.
                        height = value
                        val radial = slope / rMax
                        gx = nx * radial
                        gy = radial * ny
                    }
                }
                // Fades the modes out towards the rim where the surface bends down.
                val amp = min(1.0, max(0.0, baseN[i + 2] - 0.35) / 0.4).toFloat()
                dx[i + 2] = height.toFloat() * amp
                // For a surface z = h(x, y) the normal tilts by the negative gradient, so only the
                // x and y normal components change.
                dz[i] = (-gx).toFloat() * amp; dz[i + 1] = (-gy).toFloat() * amp
            }
            // Targets are appended in the order of the six calls below, matching the spring index
            // order.
            mesh.appendTarget(dx, dz)
        }
        addLiquidTarget(firstTilt, 1)
        addLiquidTarget(firstTilt, 2)
        addLiquidTarget(secondTilt, 1)
        addLiquidTarget(secondTilt, 2)
        addLiquidTarget(firstBulge, 0)
        addLiquidTarget(secondBulge, 0)
    }

    /**
     * worldCenter is column-major: indices 12 to 14 are the origin and 8 to 10 the local z axis.
     */
    private fun sloshLiquid(dt: Float, worldCenter: FloatArray) {
        // World position of the liquid centre above the body origin.
        val peak = floatArrayOf(
            worldCenter[12] + worldCenter[8] * 1.35f,
            worldCenter[13] + worldCenter[9] * 1.35f,
            worldCenter[14] + worldCenter[10] * 1.35f,
        )
        liquidPoints += peak
        // Keeps only the last three points, the minimum for a second difference.
        if (liquidPoints.size > 3) liquidPoints.removeAt(0)
        // Steps too short for a stable second difference change nothing except the stored point
        // history.
        if (dt <= 5e-4f || liquidPoints.size != 3) return

        // Acceleration from the last three positions; clamped and smoothed.
        val ease = min(1f, 10f * dt)
        for (i in 0..2) {
            // Second difference over the squared step, which treats the last three frames as
            // equally spaced.
            val a = ((liquidPoints[2][i] - 2 * liquidPoints[1][i] + liquidPoints[0][i]) / (dt * dt))
                .coerceIn(-40f, 40f)
            // Exponential smoothing: at 60 fps ease is about 0.167 of the gap per frame.
            liquidAcceleration[i] += (a - liquidAcceleration[i]) * ease
        }
        // Apparent gravity direction, tilted by the horizontal acceleration.
        val gx = liquidAcceleration[0] * 0.5f
        val gy = liquidAcceleration[1] * 0.5f
        // A fixed vertical component; horizontal acceleration is halved before it tilts the
        // apparent gravity.
        val gz = 9f
        val norm = sqrt(gx * gx + gy * gy + gz * gz)
        val (bx, by, bz) = Triple(gx / norm, gy / norm, gz / norm)
        // Cosine between the apparent gravity and the given axis column of the body.
        fun along(column: Int): Float {
            val vx = worldCenter[column * 4]; val vy = worldCenter[column * 4 + 1]; val vz = worldCenter[column * 4 + 2]
            return (bx * vx + by * vy + bz * vz) / sqrt(vx * vx + vy * vy + vz * vz)
        }
        val left = along(0); val right = along(1)
        // The floor of 0.3 bounds the tilt ratio when the body leans far over.
        val up = max(0.3f, along(2))
        // Example: horizontal acceleration 4 gives gx 2, norm of about 9.22, and bx of about
        // 0.217; with an upright body, tiltX is about -0.222 and drive[0] about -0.049.
        val tiltX = -left / up; val tiltY = -right / up
        val angularAx = (tiltX - lastTiltX) / dt; val angularAy = (tiltY - lastTiltY) / dt
        lastTiltX = tiltX; lastTiltY = tiltY

        val freq = floatArrayOf(3.6f, 3.6f, 6.4f, 6.4f, 5.2f, 8.8f)
        val damping = floatArrayOf(0.11f, 0.11f, 0.16f, 0.16f, 0.15f, 0.2f)
        val g = sloshGain
        // Tilt drives modes 0 and 1, angular tilt rate drives 2 and 3, and vertical acceleration
        // drives the two bulges with opposite signs.
        val drive = floatArrayOf(
            0.22f * tiltX * g, 0.22f * tiltY * g,
            -0.012f * angularAx * g, -0.012f * angularAy * g,
            -0.0022f * liquidAcceleration[2] * g, 0.0012f * liquidAcceleration[2] * g,
        )
        // Damped springs integrated in sub-steps of at most 8 ms.
        val steps = max(1, ceil(dt / 0.008f).toInt())
        // Example: dt 0.033 gives ceil(4.125) = 5 sub-steps of 0.0066 s each.
        val h = dt / steps
        repeat(steps) {
            for (i in 0 until 6) {
                // Semi-implicit Euler: velocity updates first, then position uses the new
                // velocity; each spring pulls toward its drive value.
                waveVelocity[i] += ((drive[i] - wave[i]) * freq[i] * freq[i] - 2 * waveVelocity[i] * damping[i] * freq[i]) * h
                wave[i] += waveVelocity[i] * h
            }
        }
    }

    // ── reactions ─────────────────────────────────────────────────────

    private fun enter(emotion: KesselMotion, gestureStart: Boolean, duration: Float) {
        // Freezes the last blended pose as the fade origin, so the switch starts from what was on
        // screen.
        fadeFrom = lastPose
        fadeProgress = 0f
        fadeDuration = duration
        this.emotion = emotion
        // gestureStart skips the gesture part and enters straight into the resting loop.
        clipFrame = if (gestureStart) gestureFrames(emotion) else 0f
    }

    /** Whether the clip itself closes the upper lids somewhere around the current frame. */
    private fun authoredBlinkNearby(): Boolean {
        val index = propIndex["Upper closure"] ?: return false
        val start = clipStart[emotion] ?: 0
        // Example: clip start 480 and clipFrame 100 scan frames 550 to 620, clipped to the clip
        // and to the track end.
        val now = clipFrame.toInt() + start
        val from = max(start, now - 30)
        val to = min(start + clipLength.toInt() - 1, min(tracks.frames - 1, now + 40))
        for (frame in from..to) {
            if (assets.float(tracks.propValues[0].toInt(), tracks.props.size * frame + index) > 0.3f) return true
        }
        return false
    }

    // ── ADVANCE ────────────────────────────────────────────────────────────

    fun advance(dt: Float) {
        // Lids close over 0.11 s, stay shut until 0.14 s, and reopen by 0.30 s.
        fun blinkCurve(t: Double): Float = when {
            t < 0.0 || t > 0.3 -> 0f
            t < 0.11 -> smooth(t / 0.11).toFloat()
            t < 0.14 -> 1f
            else -> (1 - smooth((t - 0.14) / 0.16)).toFloat()
        }

        clock += dt
        val (knobs, actions) = behavior.update(dt)
        // Waking forces a blink regardless of mood or fade.
        if (actions.wokeUp) pendingBlink = true
        // Emotion requested through play(): becomes the base emotion.
        synchronized(this) { pendingEmotion.also { pendingEmotion = null } }?.let { requested ->
            baseEmotion = requested
            // During a reaction, remember only; the base returns when the reaction ends.
            if (reactionEnd == null) enter(requested, gestureStart = false, duration = 0.3f)
        }
        // A behaviour gesture starts its clip at frame 0; its end is the gesture length plus the
        // hold in frames, for example 60 + 1.5 s × 24 fps = 96.
        actions.gesture?.let { name ->
            val motion = KesselMotion.fromKey(name)
            if (motion != null) {
                enter(motion, gestureStart = false, duration = 0.3f)
                // A gesture equal to the base emotion does not end as a reaction.
                reactionEnd = if (motion == baseEmotion) null
                else gestureFrames(motion) + actions.gestureHold * tracks.fps
            }
        }

        clipFrame += tracks.fps * dt
        reactionEnd?.let { end ->
            if (clipFrame >= min(end, clipLength - 2)) {
                // The cap at clipLength - 2 ends a reaction before the loop check below can wrap
                // it, and the base emotion resumes in its rest loop with a 0.6 s fade.
                reactionEnd = null
                enter(baseEmotion, gestureStart = true, duration = 0.6f)
            }
        }
        // End of the clip: loop back to the resting part through a fade.
        if (clipFrame >= clipLength - 1f) {
            // The loop target is the current emotion's rest start, so the gesture part plays only
            // once per entry.
            fadeFrom = lastPose; fadeProgress = 0f; fadeDuration = 0.45f
            clipFrame = gestureFrames(emotion)
        }

        val pose = sample((clipStart[emotion] ?: 0) + clipFrame)
        val mixed = fadeFrom?.let { from ->
            fadeProgress = min(1f, fadeProgress + dt / fadeDuration)
            // The fade weight is smoothstepped, so the blend eases in and out.
            val m = from.mixed(pose, smooth(fadeProgress.toDouble()).toFloat())
            if (fadeProgress >= 1f) fadeFrom = null
            m
        } ?: pose
        lastPose = mixed

        // ── Mood and blinking ──
        val moodTarget = prop(mixed, "Emotion").roundToInt()
        var sixUpper = prop(mixed, "Upper closure")
        var sixLower = prop(mixed, "Lower closure")

        // && binds tighter than ||, so a pending blink fires at any time, while a timed blink
        // needs mood 0 and no running fade.
        if (pendingBlink || clock >= nextBlink && moodTarget == 0 && fadeFrom == null) {
            // A scheduled blink is skipped when the clip closes the lids nearby by itself.
            if (pendingBlink || !authoredBlinkNearby()) blinkStart = clock
            pendingBlink = false
            // The next timed blink lands 3.5 to 6.5 s later, even when this one was skipped.
            nextBlink = clock + 3.5 + Random.nextDouble(0.0, 3.0)
        }

        // Eye shape changes are hidden behind a blink.
        if (eyeKind(moodTarget) != eyeKind(shownMood)) { if (swapStart == null) swapStart = clock }
        else shownMood = moodTarget
        swapStart?.let { started ->
            val age = clock - started
            // shownMood switches at 0.11 s, when the swap blink has the lids fully shut, and the
            // swap clears at 0.30 s once they reopen.
            if (age >= 0.11) shownMood = moodTarget
            if (age >= 0.30) swapStart = null
        }

        val blink = max(
            blinkCurve(clock - blinkStart),
            swapStart?.let { blinkCurve(clock - it) } ?: 0f,
        )
        // In mood 6 the closure props stay authored, except during a swap blink.
        if (moodTarget != 6 || swapStart != null) {
            sixUpper = max(sixUpper, blink)
            sixLower = max(sixLower, blink * 0.98f)
        }
        // In mood 0, sleepiness 1 holds the upper lids at least 0.52 closed and the lower lids at
        // least 0.2.
        if (moodTarget == 0) {
            sixUpper = max(sixUpper, knobs.sleepiness * 0.52f)
            sixLower = max(sixLower, knobs.sleepiness * 0.2f)
        }

        // ── Gaze: the model leans slightly towards where it looks. ──
        val eyesLevel = knobs.attention * (1f - knobs.sleepiness * 0.5f)
        // Attention 0.47 across maps to 0; attention 1 gives 0.795, clamped to 0.5.
        val targetX = ((knobs.attentionX - 0.47f) * 1.5f).coerceIn(-0.5f, 0.5f)
        val targetY = ((0.55f - knobs.attentionY) * 1.5f).coerceIn(-0.5f, 0.62f)
        // The look follows its target at rate 12 per second, and the lean follows the look, scaled
        // by eyes level, at the slower rate 4.
        lookX += (targetX - lookX) * min(1f, 12 * dt)
        lookY += (targetY - lookY) * min(1f, 12 * dt)
        leanX += (lookX * eyesLevel - leanX) * min(1f, 4 * dt)
        leanY += (lookY * eyesLevel - leanY) * min(1f, 4 * dt)
        // Lean turns about z and y from the horizontal look and about x from the vertical look.
        model.local = M4.mul(
            M4.mul(M4.rotation(leanX * 0.12f, 0f, 0f, 1f), M4.rotation(leanX * 0.07f, 0f, 1f, 0f)),
            M4.rotation(leanY * 0.05f, 1f, 0f, 0f),
        )

        // ── Bones: skin matrix = posed bone × inverse rest ──
        val paddban = FloatArray(16)
        // Scratch matrices reused across bones; the results are copied out into skin.
        val withoutRest = FloatArray(16)
        for (i in 0 until boneCount) {
            M4.fromRows12(mixed.bones, i * 12, paddban)
            M4.mul(paddban, boneRestInverse[i], withoutRest)
            withoutRest.copyInto(skin, i * 16)
        }
        // A copy, so later writes to face.local cannot alter the skin array.
        val bodyWorld = skin.copyOfRange(bodyBone * 16, bodyBone * 16 + 16)
        face.local = bodyWorld

        this.paw = prop(mixed, "Paw articulation")
        // The liquid sees the body's full world motion, including the lean on model.
        sloshLiquid(dt, M4.mul(model.local, bodyWorld))

        // ── meshes: deformation + rigid nodes + eye groups ─────────────
        for (deform in deformables) {
            val key = keyTracks[deform] ?: continue
            val vector = mixed.keys[key] ?: continue
            // The liquid's wave modes follow the authored weights, each soft-limited by tanh.
            val keys = if (deform === liquidMesh) {
                // Caps bound each mode through cap × tanh(wave / cap): a wave of 0.075 on mode 0
                // gives about 0.057; copyOf pads missing weights with 0.
                val cap = floatArrayOf(0.075f, 0.075f, 0.03f, 0.03f, 0.035f, 0.02f)
                (vector.copyOf(liquidModeBase + 6)).also { padded ->
                    for (i in 0..5) padded[liquidModeBase + i] = cap[i] * tanh(wave[i] / cap[i])
                }
            } else vector
            deform.update(keys)
        }
        for (lid in lids) {
            val (lower, deform) = lid
            // Mood 6 moves the lid weights into the second bank of 12 as the yawning flag.
            deform.update(lidWeights(if (lower) sixLower else sixUpper, lower, moodTarget == 6))
        }

        val gazeUp = prop(mixed, "Gaze up") - knobs.sleepiness * 0.35f
        val gazeInward = prop(mixed, "Gaze inward")
        val gazeSide = prop(mixed, "Gaze side")
        // Both closures above 0.86 count as shut eyes, which hides stars and spirals.
        val bleat = min(sixUpper, sixLower) > 0.86f
        for (eye in irises) {
            val up = -gazeUp - (if (moodTarget == 0) 0.19f else 0f)
            val right = eye.sign * gazeInward * (if (moodTarget != 0) 1f else if (eye.sign > 0) 0.77f else 0.25f) + gazeSide
            // Eyes level blends the authored gaze toward the look target: 0 keeps the authored
            // gaze, 1 uses -lookY and sign × 0.1 + lookX.
            val curlX = up + (-lookY - up) * eyesLevel
            val curlY = right + (eye.sign * 0.1f + lookX - right) * eyesLevel
            val curl = M4.mul(M4.rotation(curlY, 0f, 1f, 0f), M4.rotation(curlX, 1f, 0f, 0f))
            eye.node.local = M4.mul(eye.rest, curl)
            for ((groupNode, starRule) in eye.parts) {
                // Star parts show only in shown mood 1 with open eyes; the other parts hide in
                // shown moods 1 and 7.
                groupNode.hidden = if (starRule) !(shownMood == 1 && !bleat) else
                    shownMood == 1 || shownMood == 7
            }
        }
        val angle = prop(mixed, "Spiral angle")
        for (spiral in spirals) {
            spiral.node.local = M4.mul(spiral.rest, M4.rotation(spiral.sign * angle, 0f, 0f, 1f))
            spiral.node.hidden = shownMood != 7 || bleat
        }
        // Spirals and their bowls show only in shown mood 7 with open eyes.
        for (bowl in spiralBowls) bowl.hidden = shownMood != 7 || bleat
        // The floor keeps the scale matrix non-degenerate, while blush below 0.01 hides the
        // cheeks.
        val raw = max(0.001f, prop(mixed, "Blush"))
        for ((node, rest) in cheeks) {
            node.local = M4.mul(rest, M4.scale(raw))
            node.hidden = raw < 0.01f
        }
        // Runs before updateBubbles, so for pooled bubble nodes the bubble placement and
        // visibility set later win.
        for ((name, node) in rigidNodes) {
            val matrix = mixed.rigid[name] ?: continue
            node.local = M4.fromRows12(matrix)
            // Bubbles scaled down to nothing are hidden.
            if (name in bubbleTracks) node.hidden = node.local.let { it[0] * it[0] + it[1] * it[1] + it[2] * it[2] } < 1e-6f
        }
        // A splash shakes the waves and releases bubbles right away.
        if (actions.splash > 0f) {
            // The bulge spring gets a kick, and both tilt springs get random kicks of up to ±0.125
            // times the splash.
            waveVelocity[4] += 0.45f * actions.splash
            waveVelocity[0] += actions.splash * (Random.nextFloat() * 0.5f - 0.25f)
            waveVelocity[1] += actions.splash * (Random.nextFloat() * 0.5f - 0.25f)
            bubbleTimer = 0f
        }
        // With a splash, the zeroed timer spawns one bubble and the burst adds three more, as long
        // as the pool has free slots.
        updateBubbles(dt, knobs.energy, if (actions.splash > 0f) 3 else 0, modelLocal = bodyWorld)
        // Creation order puts every parent before its children, so each node resolves after its
        // parent.
        for (node in nodes) node.resolve()
    }

    // ── BUBBLES ────────────────────────────────────────────────────────────

    class Bubble(val node: K3dNode) {
        /**
         * age below 0 marks a free pool slot.
         */
        var age = -1f; var life = 1f; var size = 0.045f
        var startX = 0f; var startY = 0f; var driftX = 0f; var driftY = 0f
        var rise = 0.5f; var phase = 0f
    }

    private fun updateBubbles(dt: Float, energy: Float, burst: Int, modelLocal: FloatArray) {
        if (bubbles.isEmpty()) bubbles = rigidNodes.filterKeys { "Воздушный пузырёк" in it }
            .toSortedMap().values.map { Bubble(it) }
        // Spawns per second scale with energy: energy 1 gives 3.68.
        val ratePerSecond = 3.4f * energy + energy * 0.28f
        bubbleTimer -= dt
        // Exponentially distributed gaps from -ln(U) / rate, a Poisson stream; energy 1 gives a
        // mean gap of about 0.27 s.
        if (bubbleTimer <= 0f) { spawnBubble(); bubbleTimer = -ln(max(0.001f, Random.nextFloat()).toDouble()).toFloat() / ratePerSecond }
        repeat(burst) { spawnBubble() }
        for (bubble in bubbles) {
            if (bubble.age < 0f) { bubble.node.hidden = true; continue }
            bubble.age += dt
            val phase = bubble.age / bubble.life
            // A popping bubble frees its slot and pulls the bulge spring down slightly.
            if (phase >= 1f) { bubble.age = -1f; bubble.node.hidden = true; waveVelocity[4] -= 0.03f; continue }
            // Size grows over the first 0.22 s and shrinks to 0 over the last 7% of its life.
            val size = bubble.size * min(1f, bubble.age / 0.22f) * (if (phase > 0.93f) (1f - phase) / 0.07f else 1f)
            val waver = sin((bubble.age * 5 + bubble.phase).toDouble()).toFloat() * 0.018f * phase
            val waverU = cos((bubble.age * 4.2f + bubble.phase).toDouble()).toFloat() * 0.018f * phase
            val x = bubble.startX + bubble.driftX * phase + waver
            val y = bubble.startY + bubble.driftY * phase + waverU
            // Ease-out rise from height 1.4 to 1.4 + rise.
            val eased = 1f - (1f - phase) * (1f - phase)
            val z = 1.4f + bubble.rise * eased
            val local = M4.scale(size)
            // Only the position goes through the given matrix; the scale is left untouched by its
            // rotation.
            local[12] = x * modelLocal[0] + y * modelLocal[4] + z * modelLocal[8] + modelLocal[12]
            local[13] = x * modelLocal[1] + y * modelLocal[5] + z * modelLocal[9] + modelLocal[13]
            local[14] = x * modelLocal[2] + y * modelLocal[6] + z * modelLocal[10] + modelLocal[14]
            bubble.node.local = local
            bubble.node.hidden = false
        }
    }

    private fun spawnBubble() {
        // Reuses the first free slot; a full pool drops the spawn.
        val bubble = bubbles.firstOrNull { it.age < 0f } ?: return
        val angle = Random.nextFloat() * 2f * PI.toFloat()
        // The square root spreads start points evenly over a disc of radius 0.5.
        val radius = sqrt(Random.nextFloat()) * 0.5f
        bubble.age = 0f
        bubble.life = 1.1f + Random.nextFloat() * 0.7f
        bubble.size = 0.028f + Random.nextFloat() * 0.03f
        bubble.startX = cos(angle.toDouble()).toFloat() * radius
        bubble.startY = sin(angle.toDouble()).toFloat() * radius
        bubble.driftX = Random.nextFloat() * 0.24f - 0.12f
        bubble.driftY = Random.nextFloat() * 0.16f - 0.08f
        bubble.rise = 0.32f + Random.nextFloat() * 0.3f
        bubble.phase = Random.nextFloat() * 6.28f
        // Each spawn nudges the second bulge spring.
        waveVelocity[5] += 0.06f
    }

    /** Weights of the 12 closure shape keys of a lid, in the first or second bank of 12. */
    internal fun lidWeights(value: Float, lower: Boolean, yawning: Boolean): FloatArray {
        // Example: upper value 0.5 gives coordinate 6.24, so weight 0.76 lands at index 5 and 0.24
        // at index 6; value 1 puts 1 at index 11.
        val t = max(0f, min(1f, value))
        // The lower lid gets a slightly convex curve, about 0.465 at t = 0.5; at t = 1 both curves
        // exceed 1 and are capped.
        val eased = if (lower) (0.22f * t / 0.962f + 0.78f) * t / 0.962f else t / 0.962f
        val coordinate = min(1f, eased) * 12f
        val bank = if (yawning) 12 else 0
        val weights = FloatArray(24)
        for (k in 1..12) weights[bank + k - 1] = max(0f, 1f - abs(coordinate - k))
        return weights
    }

    /** Queues an emotion; it is applied at the start of the next advance. */
    fun play(emotion: KesselMotion) {
        // Takes the same lock that advance uses when it swaps the request out.
        synchronized(this) { pendingEmotion = emotion }
    }

    /**
     * Consumed by the next advance, where it forces a blink whatever the mood.
     */
    fun triggerBlink() { pendingBlink = true }
}
