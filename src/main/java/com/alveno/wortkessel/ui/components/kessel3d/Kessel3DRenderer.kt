/*
 * Renders a Kessel3DRig with OpenGL ES 3.0 in two passes each frame. The shadow quad and every
 * part not hidden go into an offscreen colour texture that has a depth renderbuffer, then one
 * triangle copies that texture to the default framebuffer through the present program. setUp must
 * run first on the GL thread, since it builds the programs, one vertex array per rig draw and the
 * shadow quad. resize must run before draw, because only resize creates the offscreen framebuffer.
 * Each frame, draw reads the rig's matrices, paw value, hidden flags and dirty deform data afresh.
 */
package com.alveno.wortkessel.ui.components.kessel3d

import android.opengl.GLES30
import android.util.Log
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.max
import kotlin.math.min

/**
 * Draws the scene of a [Kessel3DRig] on the GL thread whose context is current: first the shadow
 * and the draws in their order into a linear-colour texture, then that texture onto the surface
 * as sRGB ([Kessel3DShaders.PRESENT_FRAGMENT]).
 */
class Kessel3DRenderer(private val assets: K3dAssets, private val rig: Kessel3DRig) {

    /** GPU side of one draw: its vertex array, the buffers a deform rewrites and one index buffer per element. */
    private class Part(
        val draw: K3dDraw,
        val vao: Int,
        val positions: Int,
        val normals: Int,
        val hasColors: Boolean,
        val elements: List<Pair<Int, Int>>,
    )

    /**
     * One entry per rig draw, in rig.draws order, which is also the drawing order of the scene
     * pass.
     */
    private val parts = ArrayList<Part>()
    /**
     * skin holds 16 floats per bone matrix, so 48 floats give 3 bones. An empty skin still counts
     * as 1, so the count passed to the vertex shader and to the uBones upload is never zero.
     */
    private val boneCount = max(1, rig.skin.size / 16)
    /**
     * Keys are "program/name", so a uniform with the same name in two programs gets two entries. A
     * location of -1 for an unused uniform is cached too, and GL ignores uploads to -1.
     */
    private val locations = HashMap<String, Int>()
    /**
     * The program ids stay 0 until setUp builds them. The offscreen objects below stay 0 until the
     * first resize.
     */
    private var scene = 0
    private var present = 0
    private var shadow = 0
    private var shadowVao = 0
    private var frameBuffer = 0
    private var frameTexture = 0
    private var depthBuffer = 0
    /**
     * Start at 1 and are replaced on each resize. draw uses them for the offscreen viewport.
     */
    private var width = 1
    private var height = 1

    /** Footprint of the model on the ground (min x, min y, max x, max y, lowest z), for the shadow. */
    private val footprint = floatArrayOf(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE)

    /** Compiles the programs and uploads the meshes; false when a program does not build. */
    fun setUp(): Boolean {
        // The scene shader sources are generated from the manifest lights, the rig's light groups
        // and boneCount, so these are fixed for the programs built here.
        val lights = assets.manifest.lights
        scene = program(
            Kessel3DShaders.vertex(lights, rig.lightGroups, boneCount),
            Kessel3DShaders.fragment(lights, rig.lightGroups),
        )
        present = program(Kessel3DShaders.PRESENT_VERTEX, Kessel3DShaders.PRESENT_FRAGMENT)
        shadow = program(Kessel3DShaders.SHADOW_VERTEX, Kessel3DShaders.SHADOW_FRAGMENT)
        // All three programs are built before the check. If any of them is 0, no mesh is uploaded
        // and the caller gets false.
        if (scene == 0 || present == 0 || shadow == 0) return false
        // Parts must be built before shadowQuad, because measure, called from part, fills the
        // footprint that the quad reads.
        for (draw in rig.draws) parts += part(draw)
        shadowVao = shadowQuad()
        // Unbinding the last vertex array stops later element-buffer binds from changing it.
        GLES30.glBindVertexArray(0)
        return true
    }

    /** Sizes the viewport and the offscreen frame to the surface. */
    fun resize(width: Int, height: Int) {
        this.width = width
        this.height = height
        // The GL objects are created on the first call only. Every call then reallocates their
        // storage at the new size.
        if (frameBuffer == 0) {
            frameBuffer = IntArray(1).also { GLES30.glGenFramebuffers(1, it, 0) }[0]
            frameTexture = IntArray(1).also { GLES30.glGenTextures(1, it, 0) }[0]
            depthBuffer = IntArray(1).also { GLES30.glGenRenderbuffers(1, it, 0) }[0]
        }
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, frameTexture)
        // Half floats keep the dark tones of the linear frame where the driver can render to them.
        if ("GL_EXT_color_buffer_float" in GLES30.glGetString(GLES30.GL_EXTENSIONS).orEmpty()) {
            GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA16F, width, height, 0, GLES30.GL_RGBA, GLES30.GL_HALF_FLOAT, null)
        } else {
            // This branch is also taken when the extension string is null, since orEmpty turns it
            // into an empty string.
            GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA8, width, height, 0, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, null)
        }
        // GL's default minification filter uses mipmaps, which this texture lacks, so without this
        // setting the texture would be incomplete. NEAREST also maps one texel to one pixel,
        // because both have the surface size.
        for (parameter in intArrayOf(GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_TEXTURE_MAG_FILTER)) {
            GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, parameter, GLES30.GL_NEAREST)
        }
        GLES30.glBindRenderbuffer(GLES30.GL_RENDERBUFFER, depthBuffer)
        GLES30.glRenderbufferStorage(GLES30.GL_RENDERBUFFER, GLES30.GL_DEPTH_COMPONENT24, width, height)
        // The attachments are made while the framebuffer is bound. It is then unbound, so the
        // surface stays the default target outside draw.
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, frameBuffer)
        GLES30.glFramebufferTexture2D(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0, GLES30.GL_TEXTURE_2D, frameTexture, 0)
        GLES30.glFramebufferRenderbuffer(GLES30.GL_FRAMEBUFFER, GLES30.GL_DEPTH_ATTACHMENT, GLES30.GL_RENDERBUFFER, depthBuffer)
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0)
        GLES30.glViewport(0, 0, width, height)
    }

    /** Draws the rig's current state; the caller swaps the buffers. */
    fun draw() {
        // Offscreen pass. The clear is transparent black, so pixels that no shape covers keep
        // alpha 0 in the texture.
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, frameBuffer)
        GLES30.glViewport(0, 0, width, height)
        GLES30.glClearColor(0f, 0f, 0f, 0f)
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT or GLES30.GL_DEPTH_BUFFER_BIT)
        // Every shader writes premultiplied colour.
        GLES30.glEnable(GLES30.GL_BLEND)
        GLES30.glBlendFunc(GLES30.GL_ONE, GLES30.GL_ONE_MINUS_SRC_ALPHA)

        // The shadow is drawn first with the depth test off, which in GL also stops depth writes,
        // so it never hides a part drawn after it.
        GLES30.glDisable(GLES30.GL_DEPTH_TEST)
        GLES30.glUseProgram(shadow)
        GLES30.glUniformMatrix4fv(location(shadow, "uViewProjection"), 1, false, rig.viewProjection, 0)
        GLES30.glBindVertexArray(shadowVao)
        // Four vertices as a strip make two triangles over the square that shadowQuad built.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, 4)

        GLES30.glEnable(GLES30.GL_DEPTH_TEST)
        GLES30.glUseProgram(scene)
        // Frame-wide uniforms are set once here. Per-part and per-element uniforms follow in the
        // loop.
        GLES30.glUniformMatrix4fv(location(scene, "uViewProjection"), 1, false, rig.viewProjection, 0)
        GLES30.glUniform3fv(location(scene, "uView"), 1, rig.viewDirection, 0)
        // Uploads boneCount matrices from skin, that is, boneCount × 16 floats.
        GLES30.glUniformMatrix4fv(location(scene, "uBones"), boneCount, false, rig.skin, 0)
        for (part in parts) {
            val draw = part.draw
            if (draw.node.worldHidden) continue
            // Only deforms flagged dirty are copied to their buffers, and the flag is then
            // cleared, so an unchanged shape costs no upload in later frames.
            draw.deform?.takeIf { it.dirty }?.let { deform ->
                upload(part.positions, deform.morphed)
                upload(part.normals, deform.morphedNormals)
                deform.dirty = false
            }
            GLES30.glBindVertexArray(part.vao)
            // Without colours, slot 2 is disabled in this vertex array, so the shader reads the
            // current constant value. That value is global rather than per array, so it is reset
            // to opaque white for each such part.
            if (!part.hasColors) GLES30.glVertexAttrib4f(2, 1f, 1f, 1f, 1f)
            // Steam, bubbles and the parts above them blend over the body without hiding each other.
            GLES30.glDepthMask(draw.order < 10)
            val skin = draw.mesh.skin
            GLES30.glUniformMatrix4fv(location(scene, "uModel"), 1, false, draw.node.world, 0)
            GLES30.glUniform1f(location(scene, "uSkinned"), if (skin != null) 1f else 0f)
            // rig.paw reaches only meshes with a paw skin; every other mesh gets 0.
            GLES30.glUniform1f(location(scene, "uPaw"), if (skin?.indicesPaw != null) rig.paw else 0f)
            // index is the element's position in mesh.elements, and draw.materials is read with
            // that same position.
            part.elements.forEachIndexed { index, (buffer, count) ->
                // An element whose material is unknown is not drawn.
                val material = draw.materials[index] ?: return@forEachIndexed
                setMaterial(material)
                GLES30.glBindBuffer(GLES30.GL_ELEMENT_ARRAY_BUFFER, buffer)
                // Offset 0 is used because each element has its own buffer that holds only its
                // indices.
                GLES30.glDrawElements(GLES30.GL_TRIANGLES, count, GLES30.GL_UNSIGNED_INT, 0)
            }
        }
        // The mask must be restored because glClear of the depth buffer obeys the depth mask. Left
        // false, the next frame's clear would keep stale depth.
        GLES30.glDepthMask(true)

        // Present pass to the default framebuffer. Blending is off, so the texture values replace
        // the surface, and depth is off too.
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0)
        GLES30.glDisable(GLES30.GL_DEPTH_TEST)
        GLES30.glDisable(GLES30.GL_BLEND)
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT)
        GLES30.glUseProgram(present)
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, frameTexture)
        GLES30.glUniform1i(location(present, "uFrame"), 0)
        GLES30.glBindVertexArray(0)
        // Draws one triangle of three vertices with no part's vertex array bound.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, 3)
    }

    /**
     * Sends every field on each call, once per drawn element. Only the locations are cached.
     */
    private fun setMaterial(material: K3dMaterialParams) {
        GLES30.glUniform1i(location(scene, "uMode"), material.mode)
        GLES30.glUniform3fv(location(scene, "uBase"), 1, material.base, 0)
        GLES30.glUniform1f(location(scene, "uCoat"), material.coat)
        GLES30.glUniform1f(location(scene, "uCoatSpread"), material.coatSpread)
        GLES30.glUniform1f(location(scene, "uBaseF0"), material.baseF0)
        GLES30.glUniform1f(location(scene, "uBaseSpread"), material.baseSpread)
        GLES30.glUniform1f(location(scene, "uDiffScale"), material.diffScale)
        GLES30.glUniform3fv(location(scene, "uEmission"), 1, material.emission, 0)
        GLES30.glUniform3fv(location(scene, "uGroups"), 1, material.groups, 0)
        GLES30.glUniform1f(location(scene, "uSoftbox"), material.softbox)
        GLES30.glUniform1f(location(scene, "uGain"), material.gain)
        // Unlit materials (softbox 0) get no light from the softboxes in the vertex shader either.
        GLES30.glUniform1f(location(scene, "uLit"), material.softbox)
    }

    /**
     * Binding the new array first makes every attribute pointer set below part of it.
     */
    private fun part(draw: K3dDraw): Part {
        val mesh = draw.mesh
        val deform = draw.deform
        val vao = IntArray(1).also { GLES30.glGenVertexArrays(1, it, 0) }[0]
        GLES30.glBindVertexArray(vao)
        // With a deform, the initial shape is its morphed array, not the stored mesh positions.
        val basePositions = deform?.morphed ?: assets.floatArray(mesh.positions)
        // The footprint uses the node's world matrix as it stands when setUp runs.
        measure(basePositions, draw.node.world)
        // Positions and normals become dynamic buffers only when a deform exists, because only
        // those buffers are rewritten by upload.
        val positions = attribute(0, 3, basePositions, deform != null)
        val normals = attribute(1, 3, deform?.morphedNormals ?: assets.floatArray(mesh.normals), deform != null)
        // Slots are 0 position, 1 normal, 2 colour, 3 skin and 4 paw skin. Colours are added only
        // when the mesh has them.
        mesh.colors?.let { attribute(2, 4, assets.floatArray(it), false) }
        mesh.skin?.let { skin ->
            attribute(3, 4, skinVectors(skin.indices, skin.weights, mesh.vertexCount), false)
            // The paw attribute needs both the paw indices and the paw weights.
            if (skin.indicesPaw != null && skin.weightsPaw != null) {
                attribute(4, 4, skinVectors(skin.indicesPaw, skin.weightsPaw, mesh.vertexCount), false)
            }
        }
        // Index ranges are [byte offset, count] of 32-bit indices in the blob.
        val elements = mesh.elements.map { element ->
            val indices = assets.slice(element.indices[0], element.indices[1] * 4)
            // Example: indices [1024, 300] slices 1200 bytes from byte offset 1024 and draws 300
            // indices.
            buffer(GLES30.GL_ELEMENT_ARRAY_BUFFER, indices, indices.remaining(), GLES30.GL_STATIC_DRAW) to element.indices[1]
        }
        return Part(draw, vao, positions, normals, mesh.colors != null, elements)
    }

    /** Per vertex: two bone numbers and their two weights, as aSkin / aSkinPaw read them. */
    private fun skinVectors(indices: List<Int>, weights: List<Int>, count: Int): FloatArray =
        FloatArray(count * 4) { i ->
            val vertex = i / 4
            // For vertex 5, i runs from 20 to 23. Components 0 and 1 read index entries 10 and 11,
            // and components 2 and 3 read weight entries 10 and 11.
            when (i % 4) {
                0, 1 -> assets.uint(indices[0], vertex * 2 + i % 4).toFloat()
                else -> assets.float(weights[0], vertex * 2 + i % 4 - 2)
            }
        }

    /** Widens [footprint] by the positions placed by [world]. */
    private fun measure(positions: FloatArray, world: FloatArray) {
        // Each vertex is taken as a point with w = 1 through the column-major world matrix. The
        // fourth row is not used.
        for (v in 0 until positions.size / 3) {
            val x = positions[v * 3]; val y = positions[v * 3 + 1]; val z = positions[v * 3 + 2]
            val wx = world[0] * x + world[4] * y + world[8] * z + world[12]
            val wy = world[1] * x + world[5] * y + world[9] * z + world[13]
            val wz = world[2] * x + world[6] * y + world[10] * z + world[14]
            footprint[0] = min(footprint[0], wx); footprint[1] = min(footprint[1], wy)
            footprint[2] = max(footprint[2], wx); footprint[3] = max(footprint[3], wy)
            footprint[4] = min(footprint[4], wz)
        }
    }

    /** A square on the ground under the model, centred on its footprint; aUv spans 0–1 across it. */
    private fun shadowQuad(): Int {
        val cx = (footprint[0] + footprint[2]) / 2f
        val cy = (footprint[1] + footprint[3]) / 2f
        // Half the larger extent makes a square. Footprint x −1..3 and y 0..2 gives centre 1,1 and
        // half 2, so the quad spans −1..3 on both axes.
        val half = max(footprint[2] - footprint[0], footprint[3] - footprint[1]) / 2f
        val z = footprint[4]
        val vao = IntArray(1).also { GLES30.glGenVertexArrays(1, it, 0) }[0]
        GLES30.glBindVertexArray(vao)
        // The corner order (−,−), (+,−), (−,+), (+,+) lets a triangle strip cover the square with
        // two triangles. The uv pairs follow the same order.
        attribute(0, 3, floatArrayOf(cx - half, cy - half, z, cx + half, cy - half, z, cx - half, cy + half, z, cx + half, cy + half, z), false)
        attribute(1, 2, floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f), false)
        return vao
    }

    /** A vertex buffer bound to [slot] of the current vertex array; dynamic ones are rewritten by [upload]. */
    private fun attribute(slot: Int, size: Int, values: FloatArray, dynamic: Boolean): Int {
        // buffer leaves the new buffer bound to GL_ARRAY_BUFFER, and glVertexAttribPointer records
        // that binding in the slot, so this order is required.
        val id = buffer(
            GLES30.GL_ARRAY_BUFFER, direct(values), values.size * 4,
            if (dynamic) GLES30.GL_DYNAMIC_DRAW else GLES30.GL_STATIC_DRAW,
        )
        // Stride 0 means tightly packed vertices of size floats each.
        GLES30.glVertexAttribPointer(slot, size, GLES30.GL_FLOAT, false, 0, 0)
        GLES30.glEnableVertexAttribArray(slot)
        return id
    }

    /**
     * Overwrites from offset 0. values must be no longer than the array the buffer was created
     * with, or GL rejects the write.
     */
    private fun upload(id: Int, values: FloatArray) {
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, id)
        GLES30.glBufferSubData(GLES30.GL_ARRAY_BUFFER, 0, values.size * 4, direct(values))
    }

    /**
     * The buffer stays bound to target on return, which attribute relies on.
     */
    private fun buffer(target: Int, data: Buffer, bytes: Int, usage: Int): Int {
        val id = IntArray(1).also { GLES30.glGenBuffers(1, it, 0) }[0]
        GLES30.glBindBuffer(target, id)
        GLES30.glBufferData(target, bytes, data, usage)
        return id
    }

    /**
     * GL reads from native memory, so the floats go into a direct buffer in native byte order.
     * position(0) rewinds it after put, so GL reads from the start.
     */
    private fun direct(values: FloatArray): Buffer =
        ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer().put(values).position(0)

    private fun location(program: Int, name: String): Int =
        locations.getOrPut("$program/$name") { GLES30.glGetUniformLocation(program, name) }

    /** A linked program, or 0 with the compiler's log when a stage fails. */
    private fun program(vertex: String, fragment: String): Int {
        val vs = shader(GLES30.GL_VERTEX_SHADER, vertex)
        val fs = shader(GLES30.GL_FRAGMENT_SHADER, fragment)
        if (vs == 0 || fs == 0) return 0
        val id = GLES30.glCreateProgram()
        GLES30.glAttachShader(id, vs)
        GLES30.glAttachShader(id, fs)
        GLES30.glLinkProgram(id)
        // Deleting after the link only marks the shaders; they are freed together with the
        // program.
        GLES30.glDeleteShader(vs)
        GLES30.glDeleteShader(fs)
        val status = IntArray(1)
        GLES30.glGetProgramiv(id, GLES30.GL_LINK_STATUS, status, 0)
        // A nonzero link status means the link succeeded.
        if (status[0] != 0) return id
        Log.e("Kessel3D", GLES30.glGetProgramInfoLog(id))
        GLES30.glDeleteProgram(id)
        return 0
    }

    /**
     * Returns 0 after logging when compilation fails, and program then returns 0 without creating
     * a program.
     */
    private fun shader(type: Int, source: String): Int {
        val id = GLES30.glCreateShader(type)
        GLES30.glShaderSource(id, source)
        GLES30.glCompileShader(id)
        val status = IntArray(1)
        GLES30.glGetShaderiv(id, GLES30.GL_COMPILE_STATUS, status, 0)
        if (status[0] != 0) return id
        Log.e("Kessel3D", GLES30.glGetShaderInfoLog(id))
        GLES30.glDeleteShader(id)
        return 0
    }
}
